package app.svg.core

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Parses an SVG document from a stream with AndroidSVG. A stream that is not SVG fails with
 * IOException, so Glide goes on to the next decoder.
 */
class SvgStreamDecoder : ResourceDecoder<InputStream, SVG> {

    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG>? {
        try {
            val svg = SVG.getFromInputStream(source)
            // Glide's requested size becomes the document size unless it asks for the original.
            if (width > 0) svg.setDocumentWidth(width.toFloat())
            if (height > 0) svg.setDocumentHeight(height.toFloat())
            return SimpleResource(svg)
        } catch (e: SVGParseException) {
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}

/*
 * Configures the app-wide Glide instance. applyOptions picks a bitmap decode format from the
 * device's low-RAM flag and installs it as the default request options through applyDecodeFormat.
 * registerComponents adds an SVG pipeline that decodes input streams into SVG objects and
 * transcodes them into PictureDrawable.
 */
package com.beltelio.vbnnhv

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.caverock.androidsvg.SVG
import java.io.InputStream
import app.svg.core.SvgDrawableTranscoder
import app.svg.core.SvgStreamDecoder

@GlideModule
class GlideConfigModule : AppGlideModule() {
    /**
     * Returning false stops Glide from also scanning the manifest for older-style modules, so only
     * this annotated module applies.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    @SuppressLint("CheckResult")
    override fun applyOptions(
        context: Context,
        builder: GlideBuilder,
    ) {
        val requestOptions = RequestOptions()
        val activityManager = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        // Low-RAM devices get RGB_565 at two bytes per pixel instead of four, so a 1000x1000 image
        // takes about 2 MB instead of 4 MB.
        applyDecodeFormat(requestOptions,if (activityManager.isLowRamDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888,builder)
    }

    @SuppressLint("CheckResult")
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry,
    ) {
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(
                InputStream::class.java,
                SVG::class.java,
                SvgStreamDecoder(),
            )
    }

    @SuppressLint("CheckResult")
    fun applyDecodeFormat(
        options: RequestOptions,
        format: DecodeFormat,
        builder: GlideBuilder,
    ) {
        // These calls ignore their return values and rely on the same options object being changed
        // in place before it becomes the default.
        options.format(format)
        options.disallowHardwareConfig()
        builder.setDefaultRequestOptions(options)
    }
}

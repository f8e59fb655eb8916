/*
 * Checks two behaviours of the app's Glide setup under Robolectric. An SVG file decodes into a
 * PictureDrawable sized from the SVG's width and height attributes. On a low-RAM device, bitmaps
 * default to RGB_565 instead of ARGB_8888.
 */
package app.svg.core

import android.app.ActivityManager
import android.graphics.drawable.PictureDrawable
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AppTestRunner::class)
class SvgGlideTest {

    @Test
    fun glideDecodesSvgFileIntoPictureDrawable() {
        val context = RuntimeEnvironment.getApplication()
        val file = File.createTempFile("icon", ".svg")
        file.writeText("""<svg xmlns="http://www.w3.org/2000/svg" width="40" height="20"><rect width="40" height="20" fill="#f00"/></svg>""")
        val future = Glide.with(context).`as`(PictureDrawable::class.java).load(file).submit()
        val deadline = System.currentTimeMillis() + 20_000
        // Glide decodes on background threads but completes through the main looper, which
        // Robolectric runs only when idled. The loop therefore pumps it every 10 ms for up to 20
        // s.
        while (!future.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val drawable = future.get()
        assertEquals(40, drawable.picture.width)
        assertEquals(20, drawable.picture.height)
    }

    @Test
    fun lowRamDeviceDecodesInRgb565() {
        val context = RuntimeEnvironment.getApplication()
        val format = { Glide.with(context).asBitmap().options.get(Downsampler.DECODE_FORMAT) }
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format())
        // Drops the Glide singleton so the next Glide.with builds it again and reads the low-RAM
        // flag; the final tearDown keeps that setup out of later tests.
        Glide.tearDown()
        shadowOf(context.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        assertEquals(DecodeFormat.PREFER_RGB_565, format())
        Glide.tearDown()
    }
}

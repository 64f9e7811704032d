/*
 * Takes one screenshot of the running app. It starts MainActivity, runs the main looper for two
 * seconds of simulated time, copies the window into a bitmap the size of the decor view, and saves
 * that bitmap as a PNG.
 */
package app.web.jumpei_adachi.soroban

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app as a user does: the real SorobanApplication and MainActivity under Robolectric,
 * the host here. Writes a PNG of the screen and prints its path. Not a test: the README's start
 * command runs it alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Twenty idles of 100 ms give two seconds of looper time, so startup work posted within
        // that span has run before the copy.
        repeat(20) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Hardware rendering draws Compose's layers (shadows, offsets) as a device does.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        // Idling the main looper lets the copy's work posted on that Handler finish before the
        // bitmap is saved; the empty listener ignores the result.
        ShadowLooper.idleMainLooper()
        // The soroban.screen system property overrides the path; the default is relative to the
        // working directory.
        val file = File(System.getProperty("soroban.screen", "target/screen.png")).absoluteFile
        // PNG is lossless, so Bitmap.compress ignores the quality of 100.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of the app written to $file")
    }
}

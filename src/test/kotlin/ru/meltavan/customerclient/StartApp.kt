/*
 * Seeds the shared Collections with three tariffs, two addresses and one contact, then builds
 * MainActivity and idles it. It then draws the window's decor view into a bitmap of the same size
 * and writes it as a PNG. NATIVE graphics mode lets that draw produce real pixels.
 */
package ru.meltavan.customerclient

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.meltavan.customerclient.NewDataSharing.Collections.Collections
import ru.meltavan.customerclient.NewDataSharing.locals_objects.NewTarrif
import ru.meltavan.customerclient.activitys.main_2.MainActivity
import ru.meltavan.customerclient.data.AddressInfo
import ru.meltavan.customerclient.data.Contact

/**
 * The app's start here, not a test: `mvn -q test -Dtest=StartApp` runs MainActivity in Robolectric
 * with the data that the server gives in the full app, and saves the screen to target/main_activity.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * It makes no assertions, so it passes unless setup, drawing or the file write throws.
     */
    @Test
    fun start() {
        Collections.me().tarrifs = arrayListOf(NewTarrif("Economy", 150.0, "₽"), NewTarrif("Comfort", 249.5, "₽"), NewTarrif("Business", 400.0, "₽"))
        Collections.me().addresses = arrayListOf(AddressInfo("Lenina 1"), AddressInfo("Mira 25"))
        Collections.me().contacts = arrayListOf(Contact("Dispatcher", "+78000000000"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling first lets layout finish, so the decor view has its final width and height before
        // the bitmap is sized.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        // ARGB_8888 keeps alpha; createBitmap throws if the width or height is 0.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compress throws, and the target directory must already exist.
        FileOutputStream("target/main_activity.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

package app.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import java.io.File

/** The start: opens the editor on three images, as a share from a gallery does, and writes target/screen.png. */
class Start : EditorTest() {
    @Test
    fun start() {
        launch()
        val root = activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        File("target/screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Opened \"${activity.actionBar!!.title}\": ${activity.getThumbnails().size} slides, screen in target/screen.png")
    }
}

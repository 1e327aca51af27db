package app.editor

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Starts the editor as Android does: a share of images, with a title. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class EditorTest {
    lateinit var controller: ActivityController<SlideShowEditActivity>
    val activity get() = controller.get()

    fun launch(slides: Int = 3) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putExtra(Intent.EXTRA_TITLE, "Trip")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList((1..slides).map { Uri.fromFile(image(it)) }))
        controller = Robolectric.buildActivity(SlideShowEditActivity::class.java, intent).setup()
        idle()
    }

    fun image(i: Int) = File.createTempFile("slide$i", ".png").apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt() + i * 40) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** A user's seek on a SeekBar. */
    fun seek(bar: SeekBar, progress: Int) {
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, progress, true)
        idle()
    }

    /** A finger that goes down at the first x, moves through the others and lifts at the last. */
    fun drag(view: View, vararg xs: Float) = xs.forEachIndexed { i, x ->
        val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xs.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.height / 2f, 0))
    }
}

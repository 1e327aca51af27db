package app.editor

import android.app.Activity
import android.content.Intent
import android.opengl.GLSurfaceView
import android.widget.SeekBar
import android.widget.TextView
import android.view.View
import com.pazagh.mivideo.R
import kotlinx.android.synthetic.main.activity_base_tools_edit.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class ScreenTest : EditorTest() {
    private val timeBar get() = activity.videoControllerView.getChildAt(1) as SeekBar

    @Test
    fun opensWithSlides() {
        launch()
        assertEquals("Trip", activity.actionBar!!.title)
        assertEquals(1, shadowOf(activity).optionsMenu.size())
        assertTrue(activity.slideGlViewContainer.getChildAt(0) is GLSurfaceView)
        assertEquals(activity.resources.displayMetrics.widthPixels / 4, activity.changeFilterTools.width)
        assertEquals(activity.slideBgPreview.width, activity.slideBgPreview.height)
        assertEquals(minOf((activity.slideBgPreview.parent as View).width, (activity.slideBgPreview.parent as View).height), activity.slideBgPreview.width)
        val empty = Robolectric.buildActivity(SlideShowEditActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        assertEquals(empty.getString(R.string.app_name), empty.actionBar!!.title)
    }

    @Test
    fun longPressShowsToolNames() {
        launch()
        with(activity) {
            for ((tool, name) in listOf(changeThemeTools to R.string.theme, changeTransitionTools to R.string.transition,
                changeDurationTools to R.string.duration, changeEffectTools to R.string.effect, changeMusicTools to R.string.music,
                changeStickerTools to R.string.sticker, changeTextTools to R.string.text, changeFilterTools to R.string.filter)) {
                assertTrue(tool.performLongClick())
                assertEquals(getString(name), toast())
            }
        }
    }

    @Test
    fun playPauseAndSeek() {
        launch()
        click(activity.icPlay)
        idle(400)
        val playedTo = activity.getCurrentPosition()
        assertTrue(playedTo > 0)
        assertEquals(playedTo, timeBar.progress)
        click(activity.icPlay)
        idle(400)
        assertEquals(playedTo, activity.getCurrentPosition())
        seek(timeBar, 8000)
        assertEquals("00:08", (activity.videoControllerView.getChildAt(0) as TextView).text)
        click(activity.icPlay)
        idle(2000)
        assertEquals(9000, activity.getCurrentPosition())
        assertEquals(View.VISIBLE, activity.icPlay.visibility)
    }

    @Test
    fun savesTheProject() {
        launch()
        activity.onOptionsItemSelected(shadowOf(activity).optionsMenu.getItem(0))
        val lines = File(activity.filesDir, "Trip.txt").readLines()
        assertEquals(listOf("9000", "null", "1.0", "1.0"), lines.drop(3))
        assertTrue(lines.take(3).all { File(it).exists() })
        assertEquals("Trip.txt", toast())
        launch(0)
        File(activity.filesDir, "Trip.txt").delete()
        activity.onOptionsItemSelected(shadowOf(activity).optionsMenu.getItem(0))
        assertEquals(activity.getString(R.string.no_images), toast())
        assertFalse(File(activity.filesDir, "Trip.txt").exists())
    }
}

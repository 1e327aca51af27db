/*
 * Robolectric tests drive SlideShowEditActivity through its own views. The activity gets three 8
 * by 8 PNG slides and the title Trip, so the show lasts 9000 ms. The action helpers idle the main
 * looper 100 ms after acting, so delayed work such as the tool listeners' runs and the tick has
 * happened before the asserts.
 */
package app.editor

import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.graphics.*
import android.net.Uri
import android.os.Environment.DIRECTORY_MUSIC
import android.os.Looper
import android.view.*
import android.view.View.*
import android.view.inputmethod.InputMethodManager
import android.widget.*
import kotlinx.android.synthetic.main.activity_base_tools_edit.*
import kotlinx.android.synthetic.main.layout_music_tools.view.*
import kotlinx.android.synthetic.main.layout_sticker_tools.view.*
import kotlinx.android.synthetic.main.layout_text_editor.view.*
import kotlinx.android.synthetic.main.layout_text_tools.view.*
import kotlinx.android.synthetic.main.layout_yes_no_dialog.view.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {
  val controller = buildActivity(SlideShowEditActivity::class.java, Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
    .putExtra(Intent.EXTRA_TITLE, "Trip").putExtra(Intent.EXTRA_STREAM, ArrayList((1..3).map {
      Uri.fromFile(File.createTempFile("slide", ".png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, it) } })
    }))).setup()
  val activity = controller.get().also { idle() }
  /**
   * Takes the open tool panel to be toolsAction's first child.
   */
  val panel get() = activity.toolsAction.getChildAt(0)
  val texts = activity.textStickerManager.items
  val text get() = activity.stickerContainer.getChildAt(0) as sticker.TextStickerView

  init {
    // Lets the shadow media player accept any data source, with default media info.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
  }

  fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
  fun click(view: View) = view.performClick().also { idle() }
  /**
   * Triggers the single toolbar item, which runs the current toolbar action.
   */
  fun save() = activity.onOptionsItemSelected(shadowOf(activity).optionsMenu.getItem(0)).also { idle() }
  fun toast() = ShadowToast.getTextOfLatestToast().toString()
  /**
   * Calls the bar's listener directly with fromUser true, as a drag would.
   */
  fun seek(bar: SeekBar, to: Int) = shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, to, true).also { idle() }

  fun touch(view: View, y: Float, vararg xs: Float) = xs.forEachIndexed { i, x ->
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, if (i == 0) 0 else if (i == xs.size - 1) 1 else 2, x, y, 0))
    idle()
  }

  /** Also the start (README). */
  @Test
  fun opensWithSlides() = with(activity) {
    println("Opened ${actionBar!!.title}")
    val screen = window.decorView.run { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) } }
    File("target/screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    assertEquals(listOf("Trip", 1, 1, screen.width / 4, slideBgPreview.width), listOf(actionBar!!.title,
      shadowOf(this).optionsMenu.size(), slideGlViewContainer.childCount, changeRecordTools.width, slideBgPreview.height))
  }

  /**
   * Checks the title, one menu item, one GL view, a record tool a quarter of the screen wide, and
   * a square preview.
   */
  @Test
  fun longPressShowsToolName() = (0..7).forEach {
    val tool = activity.menuItemContainer.getChildAt(it) as TextView
    assertEquals(listOf(true, tool.text), listOf(tool.performLongClick(), toast()))
  }

  /**
   * The idle after the first click lets two 40 ms ticks run, so the pause lands above 0. From 8000
   * ms, two seconds covers the 25 ticks needed, and the clock stops at 9000.
   */
  @Test
  fun playPauseSeek() = with(activity) {
    click(icPlay)
    click(icPlay)
    val paused = getCurrentPosition()
    seek(videoControllerView, 8000)
    val sought = getCurrentPosition()
    click(icPlay)
    idle(2000)
    assertEquals(listOf(true, 8000, 9000), listOf(paused > 0, sought, getCurrentPosition()))
  }

  @Test
  fun saves() {
    save()
    // After the three slide paths come the duration, the music name (null with none chosen) and
    // both volumes. The toast shows the file name.
    assertEquals(listOf("9000", "null", "1.0", "1.0", "Trip.txt"), File(activity.filesDir, "Trip.txt").readLines().drop(3) + toast())
    buildActivity(SlideShowEditActivity::class.java).setup().get().onSaveClicked()
    assertEquals("No images", toast())
  }

  /**
   * Writes an empty song.mp3, opens the picker through the label, taps its first row and feeds the
   * picker's result back.
   */
  fun pickSong() = with(activity) {
    File(getExternalFilesDir(DIRECTORY_MUSIC), "song.mp3").writeText("")
    click(panel.soundNameLabel)
    val request = shadowOf(this).nextStartedActivityForResult
    val picker = buildActivity(SelectMusicActivity::class.java, request.intent).setup().get()
    picker.listView.performItemClick(null, 0, 0)
    shadowOf(this).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
  }

  @Test
  fun musicPanelShowsDefault() {
    click(activity.changeMusicTools)
    assertEquals(listOf("Default", INVISIBLE), listOf(panel.soundNameLabel.text, panel.icDelete.visibility))
  }

  @Test
  fun picksMusic() {
    buildActivity(SelectMusicActivity::class.java).setup()
    // Built before the song exists, so the picker finds no music.
    assertEquals("No music found", toast())
    click(activity.changeMusicTools)
    pickSong()
    val music = activity.selectedMusic
    pickSong()
    // MusicReturnData compares by identity, so this holds only if the second pick leaves the first
    // object selected.
    assertEquals(listOf("song", VISIBLE, music), listOf(panel.soundNameLabel.text, panel.icDelete.visibility, activity.selectedMusic))
  }

  @Test
  fun deletesMusic() {
    click(activity.changeMusicTools)
    pickSong()
    click(panel.icDelete)
    assertEquals("Default", panel.soundNameLabel.text)
  }

  @Test
  fun volumeBars() {
    click(activity.changeMusicTools)
    seek(panel.musicVolumeSeekBar, 40)
    seek(panel.videoVolumeSeekBar, 25)
    save()
    // The last two lines are the music volume then the video volume: 40 gives 0.4, and 25 gives
    // 0.25.
    assertEquals(listOf("0.4", "0.25"), File(activity.filesDir, "Trip.txt").readLines().takeLast(2))
  }

  @Test
  fun records() = with(activity) {
    click(changeRecordTools)
    // The first tap only asks for the permission. After the grant, two taps start and stop a
    // recording.
    assertEquals(listOf(RECORD_AUDIO, null), listOf(shadowOf(this).lastRequestedPermission.requestedPermissions[0], selectedMusic))
    shadowOf(application).grantPermissions(RECORD_AUDIO)
    click(changeRecordTools)
    click(changeRecordTools)
    assertEquals(getExternalFilesDir(DIRECTORY_MUSIC), File(selectedMusic!!.path).parentFile)
  }

  fun addSticker() {
    click(activity.changeStickerTools)
    click(panel.addSticker)
  }

  @Test
  fun addsSticker() {
    addSticker()
    // The clip spans the whole 9000 ms, the list has one row, and the strip holds one thumbnail
    // per slide.
    assertEquals(listOf(9000, 1, 3), listOf(activity.clipManager.items[0].endTime, panel.stickerList.childCount, panel.cropTimeView.thumbnails.size))
  }

  @Test
  fun stripMovesStickerWindow() = with(activity) {
    addSticker()
    val width = panel.cropTimeView.width.toFloat()
    touch(panel.cropTimeView, 1f, 0f, width / 2)
    touch(panel.cropTimeView, 1f, width, -9f, width * 2)
    // In the first drag, the down at 0 is nearer the start, which ends at 4500 and seeks there. In
    // the second, the down at the right edge picks the end; -9 holds it at the start, 4500, and
    // the up past the edge clamps it back to 9000.
    assertEquals(listOf(4500, 9000, 4500), clipManager.items[0].run { listOf(startTime, endTime, getCurrentPosition()) })
  }

  @Test
  fun stickerShowsInItsWindow() = with(activity) {
    addSticker()
    clipManager.items[0].endTime = 200
    click(icPlay)
    idle(300)
    // Playing past 200 ms hides the sticker whose window ended there.
    assertEquals(INVISIBLE, stickerContainer.getChildAt(0).visibility)
  }

  @Test
  fun stickerRowOpensClipEditor() = with(activity) {
    addSticker()
    clipManager.items[0].startTime = 2000
    click(panel.cancelAddSticker)
    val controls = videoControllerView.visibility
    click(panel.stickerList.getChildAt(0))
    click(panel.buttonPlayAndPause)
    val playing = icPlay.visibility
    click(panel.buttonPlayAndPause)
    // Controls come back after cancel. The row's play button hides icPlay while playing, and
    // clicking it again pauses beyond the 2000 ms start.
    assertEquals(listOf(VISIBLE, GONE, VISIBLE, true), listOf(controls, playing, icPlay.visibility, getCurrentPosition() > 2000))
  }

  fun tapText(y: Float, x: Float) = touch(text, y, x, x)
  fun write(value: String) = activity.textEditorView!!.editText.setText(value)

  fun type(value: String) {
    write(value)
    save()
    // Waits up to 2 s of real time for allowUpdates, which another thread sets.
    repeat(100) { if (!activity.allowUpdates) Thread.sleep(20) }
  }

  fun addText() {
    click(activity.changeTextTools)
    click(panel.addText)
    type("Hi")
  }

  @Test
  fun addsText() {
    click(activity.changeTextTools)
    click(panel.addText)
    val title = activity.actionBar!!.title
    type("Hi")
    // While the editor is open the title is Text editor, and the new item is selected and spans
    // the show.
    assertEquals(listOf("Text editor", "Hi", true, 9000), listOf(title, text.mainText, texts[0].isSelected, texts[0].endTime))
  }

  @Test
  fun editsText() {
    addText()
    val view = text
    // Taps near the bottom left, inside the frame but outside the delete corner, so the tap edits.
    tapText(text.frame().bottom - 2, text.frame().left + 2)
    type("Bye")
    assertEquals(listOf(view, "Bye", 1), listOf(text, texts[0].text, texts.size))
  }

  @Test
  fun deletesText() {
    addText()
    // The top right lies in the delete corner, so the tap deletes.
    tapText(text.frame().top + 2, text.frame().right - 2)
    activity.seekTo(5000)
    assertEquals(listOf(0, 0), listOf(texts.size, activity.stickerContainer.childCount))
  }

  @Test
  fun backAsksWhetherToSave() = with(activity) {
    val root = baseRootView
    addText()
    tapText(text.frame().bottom - 2, text.frame().left + 2)
    write("Lost")
    onBackPressed()
    onBackPressed()
    // After two backs the dialog is up: its dim backdrop sits just under its body, and the ad view
    // is hidden. No drops the edit to Lost, Yes keeps a second text, and the last back finishes
    // the activity.
    assertEquals(listOf(root.bgBlackOnYesNo, GONE), listOf(root.getChildAt(root.childCount - 2), root.nativeAdViewInYesNoDialog.visibility))
    click(root.noButton)
    click(panel.addText)
    write("Yes")
    onBackPressed()
    click(root.yesButton)
    onBackPressed()
    assertEquals(listOf("Hi", 2, true), listOf(text.mainText, texts.size, isFinishing))
  }

  @Test
  fun textShowsInItsWindow() = with(activity) {
    addText()
    val width = panel.cropTimeViewInText.width.toFloat()
    // Drags the end handle to width/45, about 9000/45 = 200 ms, which 300 ms of play passes.
    touch(panel.cropTimeViewInText, 1f, width, width / 45)
    click(panel.buttonPlayAndPauseInText)
    idle(300)
    assertEquals(listOf(200, INVISIBLE), listOf(texts[0].endTime, text.visibility))
  }

  @Test
  fun updatesResumeAndKeyboardReturns() = with(activity) {
    click(changeTextTools)
    click(panel.addText)
    textEditorView!!.hideKeyboard()
    controller.pause().resume()
    // Real time covers ShowKeyboardThread's 200 ms sleep, and the idle then runs its post.
    Thread.sleep(400)
    idle()
    assertTrue(shadowOf(getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    type("Hi")
    assertTrue(allowUpdates)
  }
}

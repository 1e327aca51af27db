// ClearColorRenderer, at the end, stands in for the slideshow renderer (not rebuilt here).
package app.editor

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.app.ListActivity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.media.MediaRecorder.*
import android.net.Uri
import android.opengl.GLES20.*
import android.opengl.GLSurfaceView
import android.os.*
import android.view.*
import android.view.animation.*
import android.widget.*
import com.pazagh.mivideo.R
import com.pazagh.mivideo.custom_view.CropVideoTimeView
import com.pazagh.mivideo.data.MusicReturnData
import java.io.File
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlinx.android.synthetic.main.activity_base_tools_edit.*
import kotlinx.android.synthetic.main.layout_music_tools.view.*
import kotlinx.android.synthetic.main.layout_sticker_tools.view.*
import kotlinx.android.synthetic.main.layout_text_tools.view.*
import kotlinx.android.synthetic.main.layout_yes_no_dialog.view.*
import model.StickerItem
import model.TextItem
import sticker.StickerView
import sticker.TextStickerView

/** The start: a slideshow of the images shared to it, 3000 ms each. */
class SlideShowEditActivity : BaseToolsEditActivity() {
  /**
   * Holds the paths of the Uris shared in EXTRA_STREAM. A missing list gives no slides, and a Uri
   * without a path is dropped.
   */
  private val slides by lazy { intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty().mapNotNullTo(ArrayList()) { it.path } }
  /**
   * Shown as the project name and used as the saved file's base name, so the title Trip saves
   * Trip.txt.
   */
  private val name by lazy { intent.getStringExtra(Intent.EXTRA_TITLE) ?: getString(R.string.app_name) }
  private var position = 0
  private var playing = false
  private var videoVolume = 1f
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Advances the clock 40 ms per run and reposts itself every 40 ms until the end, where it stops
   * playback. From 8000 ms in a 9000 ms show, 25 runs reach 9000. allowUpdates gates only the time
   * display; the clock runs either way.
   */
  private val tick = object : Runnable {
    override fun run() {
      position = minOf(position + 40, getDuration())
      if (allowUpdates) updateTimeDisplay()
      if (position < getDuration()) handler.postDelayed(this, 40) else updatePlayState()
    }
  }

  /**
   * Each slide lasts 3000 ms, so three slides last 9000 ms and no slides last 0.
   */
  override fun getDuration() = slides.size * 3000
  override fun getThumbnails() = slides
  override fun isVideoEmpty() = slides.isEmpty()
  override fun isTablet() = resources.configuration.smallestScreenWidthDp >= 600
  override fun getProjectName(): String = name
  override fun getCurrentPosition() = position

  override fun setupPreview() {
    addGlSurface(GLSurfaceView(this).apply { setRenderer(ClearColorRenderer()) })
    icPlay.setOnClickListener {
      // One button toggles. While playing it pauses through updatePlayState; otherwise it
      // schedules the first tick 40 ms out.
      if (playing) updatePlayState() else {
        playing = true
        showPauseIcon()
        handler.postDelayed(tick, 40)
      }
    }
  }

  override fun setupTools() = showMainToolbar()

  // Every pause comes here: the clock stops and the play icon is back.
  override fun updatePlayState() {
    // Returns early when already paused, so a second call leaves the icon and the handler alone.
    if (!playing) return
    playing = false
    handler.removeCallbacks(tick)
    showPlayIcon()
  }

  override fun setupPauseAudio() = mAudioManager.pause()

  override fun onPause() {
    super.onPause()
    setupPauseAudio()
  }

  override fun seekTo(position: Int) {
    // Clamped to the show before the base class is told. In a 9000 ms show, 12000 becomes 9000 and
    // -5 becomes 0.
    this.position = position.coerceIn(0, getDuration())
    seekToPosition(this.position)
  }

  override fun onSeekChanged(position: Int, fromUser: Boolean) {
    if (fromUser) seekTo(position)
  }

  override fun setVideoVolume(volume: Float) {
    videoVolume = volume
  }

  // What the video exporter, not rebuilt here, takes.
  override fun onSaveClicked() {
    // With no slides nothing is written, and a toast says so.
    if (isVideoEmpty()) return Toast.makeText(this, R.string.no_images, Toast.LENGTH_SHORT).show()
    val file = File(filesDir, "$name.txt")
    // Writes one value per line: every slide path, then the duration, the music name, the music
    // volume and the video volume. A null prints as null and a float as 1.0, so three slides give
    // seven lines.
    file.writeText((slides + listOf(getDuration(), getSelectedMusicName(), getMusicVolume(), videoVolume)).joinToString("\n"))
    Toast.makeText(this, file.name, Toast.LENGTH_SHORT).show()
  }
}

class ClearColorRenderer : GLSurfaceView.Renderer {
  /**
   * Each frame is cleared to one fixed colour, and the viewport follows the surface size.
   */
  override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) = glClearColor(0.1f, 0.1f, 0.3f, 1f)
  override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) = glViewport(0, 0, width, height)
  override fun onDrawFrame(gl: GL10?) = glClear(GL_COLOR_BUFFER_BIT)
}

/**
 * onCreate sets the layout first so that setupViews finds its views, then attaches the tool
 * listeners. The toolbar carries one menu item whose icon and click action setToolbarAction swaps.
 */
abstract class BaseActivity : Activity() {
  var isDialogShown = false
  private var actionIcon = 0
  private var action = {}

  abstract fun getLayoutResId(): Int
  abstract fun setupViews()
  abstract fun setupToolListeners()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(getLayoutResId())
    setupViews()
    setupToolListeners()
  }

  fun setToolbarTitle(title: String) {
    actionBar?.title = title
  }

  fun setToolbarAction(iconRes: Int, action: () -> Unit) {
    actionIcon = iconRes
    this.action = action
    // Makes onCreateOptionsMenu run again so the new icon shows.
    invalidateOptionsMenu()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Adds one untitled item showing actionIcon, which is 0 until setToolbarAction runs.
    menu.add("").setIcon(actionIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Every item leads to the single stored action, and true marks the selection handled.
    action()
    return true
  }

  fun showWithAnimation(v: View) = animate(v, TranslateAnimation(0f, 0f, 200f, 0f))
  fun scaleAnimation(v: View) = animate(v, ScaleAnimation(0.8f, 1f, 0.8f, 1f))
  fun alphaInAnimation(v: View) = animate(v, AlphaAnimation(0f, 1f))
  /**
   * All three entry animations last 200 ms: sliding up from 200 px below, growing from 80% size,
   * and fading in.
   */
  private fun animate(v: View, animation: Animation) = v.startAnimation(animation.apply { duration = 200 })
}

class SelectMusicActivity : ListActivity() {
  /**
   * Lists plain files, not folders, in the app's external music folder. A missing folder or a
   * failed listing gives an empty list.
   */
  private val files by lazy { getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.listFiles().orEmpty().filter { it.isFile } }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (files.isEmpty()) Toast.makeText(this, R.string.no_music, Toast.LENGTH_SHORT).show()
    listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, files.map { it.name })
  }

  override fun onListItemClick(list: ListView, view: View?, position: Int, id: Long) {
    val path = files[position].path
    val retriever = MediaMetadataRetriever().apply { setDataSource(path) }
    // Start is 0 and end is the track's length in ms. A file with no duration tag gets an end of
    // 0.
    val music = MusicReturnData(path, 0, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0)
    retriever.release()
    // The caller reads the data under the extra key bundle, then under the Serializable key inside
    // it.
    setResult(RESULT_OK, Intent().putExtra("bundle", Bundle().apply { putSerializable("SelectMusicActivity.MUSIC_RETURN_DATA_KEY", music) }))
    finish()
  }
}

open class ToolLongClickListener(val activity: BaseToolsEditActivity, val name: Int) : View.OnLongClickListener {
  override fun onLongClick(v: View): Boolean {
    Toast.makeText(activity, name, Toast.LENGTH_SHORT).show()
    // Returning true consumes the long press, so no click follows the toast.
    return true
  }
}

class ThemeToolLongClickListener(activity: BaseToolsEditActivity) : ToolLongClickListener(activity, R.string.theme)
class TransitionToolLongClickListener(activity: BaseToolsEditActivity) : ToolLongClickListener(activity, R.string.transition)
class DurationToolLongClickListener(activity: BaseToolsEditActivity) : ToolLongClickListener(activity, R.string.duration)
class EffectToolLongClickListener(activity: BaseToolsEditActivity) : ToolLongClickListener(activity, R.string.effect)
class MusicToolLongClickListener(activity: BaseToolsEditActivity) : ToolLongClickListener(activity, R.string.music)
class StickerToolLongClickListener(activity: BaseToolsEditActivity) : ToolLongClickListener(activity, R.string.sticker)
class TextToolLongClickListener(activity: BaseToolsEditActivity) : ToolLongClickListener(activity, R.string.text)
class FilterToolLongClickListener(activity: BaseToolsEditActivity) : ToolLongClickListener(activity, R.string.filter)

abstract class DelayedClickListener(private val delay: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    // A tap posts run() on the view's queue to happen delay ms later, and each tap posts its own
    // run.
    v.postDelayed(this::run, delay.toLong())
  }

  abstract fun run()
}

open class DialogBackgroundClickListener(val activity: BaseToolsEditActivity) : View.OnClickListener {
  override fun onClick(v: View) = with(activity) {
    // Removes the dim backdrop and the dialog body from the root and marks no dialog shown. The
    // Yes and No listeners do this before their own action.
    baseRootView.removeView(baseRootView.bgBlackOnYesNo)
    baseRootView.removeView(baseRootView.dialogContentOnYesNo)
    isDialogShown = false
  }
}

class DialogNoClickListener(activity: BaseToolsEditActivity, val action: () -> Unit) : DialogBackgroundClickListener(activity) {
  override fun onClick(v: View) {
    super.onClick(v)
    action()
  }
}

class DialogYesClickListener(activity: BaseToolsEditActivity, val action: () -> Unit, val delay: Int) :
  DialogBackgroundClickListener(activity) {
  override fun onClick(v: View) {
    super.onClick(v)
    Handler(Looper.getMainLooper()).postDelayed(action, delay.toLong())
  }
}

class PreviewLayoutListener(val activity: BaseToolsEditActivity) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() = with(activity) {
    // Removes itself from baseRootView's observer, so it acts on the first layout pass only.
    baseRootView.viewTreeObserver.removeOnGlobalLayoutListener(this@PreviewLayoutListener)
    val parent = slideBgPreview.parent as View
    slideBgPreview.layoutParams = slideBgPreview.layoutParams.apply {
      // Makes the preview the largest square that fits its parent: a 1080 by 1500 parent gives
      // 1080 by 1080.
      width = minOf(parent.width, parent.height)
      height = width
    }
  }
}

/**
 * Switches the edit mode, then inflates the panel without a parent and hands it to setToolPanel.
 * Callers wire up the returned panel's views.
 */
fun BaseToolsEditActivity.openToolPanel(mode: Int, layout: Int): View {
  setEditMode(mode)
  return LayoutInflater.from(this).inflate(layout, null).also { setToolPanel(it) }
}

class MusicToolClickListener(val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
  override fun run() = with(activity) {
    val panel = openToolPanel(1, R.layout.layout_music_tools) // mode 1: this panel has no play button
    updateMusicLabel()
    panel.soundNameLabel.setOnClickListener { startActivityForResult(Intent(this, SelectMusicActivity::class.java), 1001) }
    panel.icDelete.setOnClickListener {
      mAudioManager.removeMusic()
      // Clears both the player's track and the activity's selection before the label is redrawn.
      selectedMusic = null
      updateMusicLabel()
    }
    // Progress 0..100 becomes a 0..1 volume, so 40 gives 0.4.
    panel.musicVolumeSeekBar.setOnChangeListener { mAudioManager.setVolume(it / 100) }
    panel.videoVolumeSeekBar.setOnChangeListener { setVideoVolume(it / 100) }
  }
}

/**
 * Each run toggles recording: the first starts a new file, and the next stops it and makes it the
 * selected music. The recorder, its path and its start time live in this listener, so the same
 * instance has to receive both taps.
 */
class RecordToolClickListener(val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
  private var recorder: MediaRecorder? = null
  private var path = ""
  private var startTime = 0L

  override fun run() = with(activity) {
    // Without the microphone permission the tap only asks for it; recording starts on a later tap.
    if (checkSelfPermission(RECORD_AUDIO) != PERMISSION_GRANTED) return requestPermissions(arrayOf(RECORD_AUDIO), 1)
    val current = recorder
    if (current == null) {
      path = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "record_${System.currentTimeMillis()}.m4a").path
      recorder = MediaRecorder().apply {
        // MediaRecorder needs this order: source, then format, then encoder and output file, then
        // prepare before start.
        setAudioSource(AudioSource.MIC)
        setOutputFormat(OutputFormat.MPEG_4)
        setAudioEncoder(AudioEncoder.AAC)
        setOutputFile(path)
        prepare()
        start()
      }
      startTime = SystemClock.elapsedRealtime()
    } else {
      current.stop()
      current.release()
      recorder = null
      // The end time is the recording's length, so 4200 ms between the taps gives an end of 4200.
      selectedMusic = MusicReturnData(path, 0, (SystemClock.elapsedRealtime() - startTime).toInt())
      mAudioManager.setMusic(selectedMusic!!, getCurrentPosition())
    }
  }
}

class StickerToolClickListener(val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
  override fun run() = with(activity) {
    val panel = openToolPanel(8, R.layout.layout_sticker_tools)
    panel.stickerList.adapter = clipManager
    panel.addSticker.setOnClickListener {
      val bitmap = BitmapFactory.decodeResource(resources, R.drawable.sticker)
      val view = StickerView(this, bitmap).apply { id = View.generateViewId() }
      stickerContainer.addView(view)
      // A new clip spans the whole show and keeps the view's generated id, which ties the list row
      // to its overlay.
      val clip = StickerItem(bitmap, 0, getDuration(), view.id)
      clipManager.items.add(clip)
      clipManager.notifyDataSetChanged()
      openClipEditor(clip, false)
    }
    panel.cancelAddSticker.setOnClickListener {
      // Hides the time strip, its play button and this cancel button itself.
      for (view in listOf(panel.cropTimeView, panel.buttonPlayAndPause, it)) view.visibility = View.GONE
      clearStickerEdit()
      showVideoControls()
    }
  }
}

open class PlayClickListener(val activity: BaseToolsEditActivity, val pause: () -> Unit) : View.OnClickListener {
  override fun onClick(v: View) {
    // A hidden icPlay is taken to mean playback is running, so this pauses. Otherwise it starts
    // playback through icPlay's own click.
    if (activity.icPlay.visibility == View.GONE) pause() else activity.icPlay.performClick()
  }
}

class StickerPlayClickListener(activity: BaseToolsEditActivity, panel: View) : PlayClickListener(activity, { activity.handleStickerPlayClick(panel) })

class StickerTimeChangeListener(val activity: BaseToolsEditActivity, val panel: View, val clip: StickerItem) :
  CropVideoTimeView.OnChangeListener {
  override fun onStartChanging(leftProgress: Float) {
    // Each step of a drag calls handleStickerPlayClick first, then stores the handle position
    // truncated to whole units.
    activity.handleStickerPlayClick(panel)
    clip.startTime = leftProgress.toInt()
  }

  override fun onStartChanged(startProgress: Float) {
    onStartChanging(startProgress)
    // Letting go of the start handle also seeks the preview to the new start; letting go of the
    // end handle does not.
    activity.seekTo(clip.startTime)
  }

  override fun onEndChanging(rightProgress: Float) {
    activity.handleStickerPlayClick(panel)
    clip.endTime = rightProgress.toInt()
  }

  override fun onEndChanged(endProgress: Float) = onEndChanging(endProgress)
}

class TextToolClickListener(val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
  override fun run() = with(activity) {
    val panel = openToolPanel(9, R.layout.layout_text_tools)
    panel.textList.adapter = textStickerManager
    // Passing no view makes the editor create a new text sticker.
    panel.addText.setOnClickListener { openTextEditor(null, true) }
    panel.cancelAddTextSticker.setOnClickListener {
      it.visibility = View.GONE
      hideTextTimeEditor()
      clearTextEdit()
    }
  }
}

fun BaseToolsEditActivity.hideTextTimeEditor() {
  // Both views are looked up in getCurrentToolView(), so the text panel must be the one open.
  for (view in getCurrentToolView().run { listOf(cropTimeViewInText, buttonPlayAndPauseInText) }) view.visibility = View.GONE
  showVideoControls()
}

class TextPlayClickListener(activity: BaseToolsEditActivity, panel: View) : PlayClickListener(activity, { activity.handleTextPlayClick(panel) })

class TextStickerDeleteCallback(val activity: BaseToolsEditActivity, val view: TextStickerView, val item: TextItem) :
  TextStickerView.DeleteCallback {
  override fun onDelete() = with(activity) {
    stickerContainer.removeView(view)
    // Items compare by identity, so this removes exactly this entry.
    textStickerManager.items.remove(item)
    textStickerManager.notifyDataSetChanged()
    hideTextTimeEditor()
  }
}

class TextStickerEditCallback(val activity: BaseToolsEditActivity) : TextStickerView.EditCallback {
  override fun onEdit(view: TextStickerView) = activity.openTextEditor(view, true)
}

class TextEditorDoneAction(val activity: BaseToolsEditActivity) : () -> Unit {
  override fun invoke() = with(activity) {
    // Valid only while an editor is open. The editor reference is dropped at the end in both
    // branches.
    val editor = textEditorView!!
    editor.hideKeyboard()
    // Read once, because the getter also takes the view out of the editor's container. That frees
    // the view for addTextSticker to give it a new parent.
    val view = editor.editTextView
    val item = textStickerManager.findById(editor.currentTextView.id)
    if (view != null) {
      item?.text = view.mainText
      addTextSticker(view)
    } else {
      if (item != null) TextStickerDeleteCallback(this, editor.currentTextView, item).onDelete() // an emptied text goes
      showMainToolbar()
    }
    textEditorView = null
  }
}

class TextEditorRunnable(val activity: BaseToolsEditActivity, val delay: Int) : Runnable {
  private val container = activity.fullScreenOtherLayoutContainer // looked up on the UI thread

  override fun run() {
    // Blocks its thread: it waits delay ms, then checks every 50 ms until the full-screen
    // container is empty or the activity is destroyed. Only then does it let tick refresh the time
    // display again.
    Thread.sleep(delay.toLong())
    while (container.childCount > 0 && !activity.isDestroyed) Thread.sleep(50)
    activity.allowUpdates = true
  }
}

package app.editor

import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.BitmapFactory
import android.media.MediaRecorder
import android.media.MediaRecorder.*
import android.os.*
import android.view.*
import android.widget.Toast
import com.pazagh.mivideo.R
import com.pazagh.mivideo.custom_view.CropVideoTimeView
import com.pazagh.mivideo.data.MusicReturnData
import java.io.File
import kotlinx.android.synthetic.main.activity_base_tools_edit.*
import kotlinx.android.synthetic.main.layout_music_tools.view.*
import kotlinx.android.synthetic.main.layout_sticker_tools.view.*
import kotlinx.android.synthetic.main.layout_text_tools.view.*
import kotlinx.android.synthetic.main.layout_yes_no_dialog.view.*
import model.StickerItem
import model.TextItem
import sticker.StickerView
import sticker.TextStickerView

open class ToolLongClickListener(val activity: BaseToolsEditActivity, val name: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        Toast.makeText(activity, name, Toast.LENGTH_SHORT).show()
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
        v.postDelayed(this::run, delay.toLong())
    }

    abstract fun run()
}

open class DialogBackgroundClickListener(val activity: BaseToolsEditActivity) : View.OnClickListener {
    override fun onClick(v: View) = with(activity) {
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
        baseRootView.viewTreeObserver.removeOnGlobalLayoutListener(this@PreviewLayoutListener)
        val parent = slideBgPreview.parent as View
        slideBgPreview.layoutParams = slideBgPreview.layoutParams.apply {
            width = minOf(parent.width, parent.height)
            height = width
        }
    }
}

class MusicToolClickListener(val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
    override fun run() = with(activity) {
        setEditMode(1) // this panel has no play button
        val panel = LayoutInflater.from(this).inflate(R.layout.layout_music_tools, null)
        setToolPanel(panel)
        updateMusicLabel()
        panel.soundNameLabel.setOnClickListener { startActivityForResult(Intent(this, SelectMusicActivity::class.java), 1001) }
        panel.icDelete.setOnClickListener {
            mAudioManager.removeMusic()
            selectedMusic = null
            updateMusicLabel()
        }
        panel.musicVolumeSeekBar.setOnChangeListener { mAudioManager.setVolume(it / 100) }
        panel.videoVolumeSeekBar.setOnChangeListener { setVideoVolume(it / 100) }
    }
}

class RecordToolClickListener(val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
    private var recorder: MediaRecorder? = null
    private var path = ""
    private var startTime = 0L

    override fun run() = with(activity) {
        if (checkSelfPermission(RECORD_AUDIO) != PERMISSION_GRANTED) return requestPermissions(arrayOf(RECORD_AUDIO), 1)
        val current = recorder
        if (current == null) {
            path = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "record_${System.currentTimeMillis()}.m4a").path
            recorder = MediaRecorder().apply {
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
            selectedMusic = MusicReturnData(path, 0, (SystemClock.elapsedRealtime() - startTime).toInt())
            mAudioManager.setMusic(selectedMusic!!, getCurrentPosition())
        }
    }
}

class StickerToolClickListener(val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
    override fun run() = with(activity) {
        setEditMode(8)
        val panel = LayoutInflater.from(this).inflate(R.layout.layout_sticker_tools, null)
        setToolPanel(panel)
        panel.stickerList.adapter = clipManager
        panel.addSticker.setOnClickListener {
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.sticker)
            val view = StickerView(this, bitmap).apply { id = View.generateViewId() }
            stickerContainer.addView(view)
            val clip = StickerItem(bitmap, 0, getDuration(), view.id)
            clipManager.items.add(clip)
            clipManager.notifyDataSetChanged()
            openClipEditor(clip, false)
        }
        panel.cancelAddSticker.setOnClickListener {
            for (view in listOf(panel.cropTimeView, panel.buttonPlayAndPause, it)) view.visibility = View.GONE
            clearStickerEdit()
            showVideoControls()
        }
    }
}

class StickerPlayClickListener(val activity: BaseToolsEditActivity, val panel: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.icPlay.visibility == View.GONE) activity.handleStickerPlayClick(panel) else activity.icPlay.performClick()
    }
}

class StickerTimeChangeListener(val activity: BaseToolsEditActivity, val panel: View, val clip: StickerItem) :
    CropVideoTimeView.OnChangeListener {
    override fun onStartChanging(leftProgress: Float) {
        activity.handleStickerPlayClick(panel)
        clip.startTime = leftProgress.toInt()
    }

    override fun onStartChanged(startProgress: Float) {
        onStartChanging(startProgress)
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
        setEditMode(9)
        val panel = LayoutInflater.from(this).inflate(R.layout.layout_text_tools, null)
        setToolPanel(panel)
        panel.textList.adapter = textStickerManager
        panel.addText.setOnClickListener { openTextEditor(null, true) }
        panel.cancelAddTextSticker.setOnClickListener {
            it.visibility = View.GONE
            hideTextTimeEditor()
            clearTextEdit()
        }
    }
}

fun BaseToolsEditActivity.hideTextTimeEditor() {
    for (view in getCurrentToolView().run { listOf(cropTimeViewInText, buttonPlayAndPauseInText) }) view.visibility = View.GONE
    showVideoControls()
}

class TextPlayClickListener(val activity: BaseToolsEditActivity, val panel: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.icPlay.visibility == View.GONE) activity.handleTextPlayClick(panel) else activity.icPlay.performClick()
    }
}

class TextStickerDeleteCallback(val activity: BaseToolsEditActivity, val view: TextStickerView, val item: TextItem) :
    TextStickerView.DeleteCallback {
    override fun onDelete() = with(activity) {
        stickerContainer.removeView(view)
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
        textEditorView?.hideKeyboard()
        val view = textEditorView?.editTextView
        if (view != null) {
            textStickerManager.findById(view.id)?.text = view.mainText
            addTextSticker(view)
        } else showMainToolbar()
        textEditorView = null
    }
}

class TextEditorRunnable(val activity: BaseToolsEditActivity, val delay: Int) : Runnable {
    private val container = activity.fullScreenOtherLayoutContainer // looked up on the UI thread

    override fun run() {
        Thread.sleep(delay.toLong())
        while (container.childCount > 0 && !activity.isDestroyed) Thread.sleep(50)
        activity.allowUpdates = true
    }
}

/*
 * A base editing screen that hosts a video preview with a GL surface, movable sticker and text
 * overlays, and swappable tool panels, while subclasses supply playback, seeking, duration,
 * thumbnails, saving and the tools themselves. setupViews sizes the menu and preview, and
 * setupToolListeners wires the tool buttons before calling setupTools. Each tool panel is placed
 * as the only child of toolsAction, and many methods treat the last child there as the current
 * panel. Sticker and text entries live in two adapters whose start and end times are edited
 * through a CropVideoTimeView, and updateTimeDisplay shows or hides each overlay for the current
 * position. editMode picks which play button showPlayIcon and showPauseIcon restyle, and those
 * methods also pause or play the shared audio manager.
 */
package app.editor

import android.content.Intent
import android.opengl.GLSurfaceView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.get

import adapter.StickerAdapter
import adapter.TextAdapter
import adapter.ToolItemAdapter
import ads.AdUtils
import model.StickerItem
import model.TextItem
import sticker.ShowKeyboardThread
import sticker.StickerView
import sticker.TextEditorView
import sticker.TextStickerView
import utils.ScreenUtils

import com.pazagh.mivideo.R
import com.pazagh.mivideo.application.VideoMakerApplication
import com.pazagh.mivideo.custom_view.CropVideoTimeView
import com.pazagh.mivideo.custom_view.RippleTextView
import com.pazagh.mivideo.custom_view.SeekBarWithText
import com.pazagh.mivideo.data.MusicReturnData
import com.pazagh.mivideo.modules.audio_manager_v3.AudioManagerV3

import kotlinx.android.synthetic.main.activity_base_tools_edit.*
import kotlinx.android.synthetic.main.layout_yes_no_dialog.view.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

import kotlin.math.roundToInt

/**
 * Subclasses must implement the abstract hooks below; the concrete methods here call them to
 * refresh play state, seek and read timing.
 */
abstract class BaseToolsEditActivity : BaseActivity(), KodeinAware {

    /**
     * The DI container is taken from the nearest Kodein found through the context, and
     * mAudioManager is resolved from it on first access.
     */
    override val kodein by closestKodein()

    /**
     * Shared audio state used throughout: current music and its name, music volume, play, pause
     * and seek.
     */
    val mAudioManager: AudioManagerV3 by instance()

    override fun getLayoutResId() = R.layout.activity_base_tools_edit

    // 8: sticker panel is open, 9: text panel is open
    private var editMode = 1
    /**
     * Only read by updateMusicLabel, where it is scaled by 100 for the video volume bar, so 1f
     * shows as 100.
     */
    private var volume = 1f

    abstract fun setVideoVolume(volume: Float)

    abstract fun getProjectName(): String

    abstract fun getCurrentPosition(): Int

    abstract fun isTablet(): Boolean

    /**
     * Set to true by hideVideoControls before it calls updatePlayState, so that call already sees
     * the new value.
     */
    var videoControllerHidden = false


    /**
     * On phones each menu item gets a quarter of the screen width, so a 1080px wide screen gives
     * 270px items. setupPreview runs before the preview is sized.
     */
    override fun setupViews() {
        if (!isTablet()) {
            for (i in 0 until menuItemContainer.childCount) {
                menuItemContainer[i].layoutParams.width =
                    resources.displayMetrics.widthPixels / 4
            }
        }

        setupPreview()

        // The preview is a square whose side is the preview size times the scale, truncated by
        // toInt, so 300.7 becomes 300px.
        val p = ScreenUtils.getPreviewSize(this) * ScreenUtils.getScale()
        slideBgPreview.layoutParams.width = p.toInt()
        slideBgPreview.layoutParams.height = p.toInt()
        baseRootView.viewTreeObserver.addOnGlobalLayoutListener(PreviewLayoutListener(this))
    }


    /**
     * Holds the last accepted music result; onActivityResult compares against it so an unchanged
     * pick does not reset the audio manager.
     */
    var selectedMusic: MusicReturnData? = null
    var textEditorView: TextEditorView? = null
    private var isFirstRun = true

    /**
     * Volatile so that the false written in openTextEditor is visible to the background thread it
     * starts right afterwards.
     */
    @Volatile
    var allowUpdates = true

    fun getSelectedMusicName() = mAudioManager.getSelectedMusic()
    fun getMusicVolume() = mAudioManager.getVolume()

    /**
     * Long presses are wired for eight tools and clicks for music, sticker, text and record;
     * setupTools runs last, after the toolbar save action is set.
     */
    override fun setupToolListeners() {
        changeThemeTools.setOnLongClickListener(ThemeToolLongClickListener(this))
        changeTransitionTools.setOnLongClickListener(TransitionToolLongClickListener(this))
        changeDurationTools.setOnLongClickListener(DurationToolLongClickListener(this))
        changeEffectTools.setOnLongClickListener(EffectToolLongClickListener(this))
        changeMusicTools.setOnLongClickListener(MusicToolLongClickListener(this))
        changeStickerTools.setOnLongClickListener(StickerToolLongClickListener(this))
        changeTextTools.setOnLongClickListener(TextToolLongClickListener(this))
        changeFilterTools.setOnLongClickListener(FilterToolLongClickListener(this))
        changeMusicTools.setOnClickListener(MusicToolClickListener(this, 0))
        changeStickerTools.setOnClickListener(StickerToolClickListener(this, 0))
        changeTextTools.setOnClickListener(TextToolClickListener(this, 1))
        changeRecordTools.setOnClickListener(RecordToolClickListener(this, 0))
        // The keyboard is hidden after onSaveClicked, so a text edit in progress is closed as the
        // save starts.
        setToolbarAction(R.drawable.ic_save_vector) {
            Log.d("TTT", "initActions: ")
            onSaveClicked()
            textEditorView?.hideKeyboard()
        }
        setupTools()
    }


    /**
     * Tapping a sticker in the list opens its clip editor and seeks to the sticker's start time.
     */
    val clipManager = StickerAdapter(object : StickerAdapter.OnItemClickListener {
        override fun onItemClick(clip: StickerItem) {
            openClipEditor(clip, true)
        }
    })

    /**
     * Tapping a text entry opens its timing editor and seeks to its start time.
     */
    val textStickerManager = TextAdapter(object : TextAdapter.OnItemClickListener {
        override fun onItemClick(item: TextItem) {
            editTextItem(item, true)
        }
    })

    val toolItemAdapter = ToolItemAdapter()

    /**
     * Resets the sticker panel's button to the play icon, then lets the subclass refresh the play
     * state.
     */
    fun handleStickerPlayClick(panel: View) {
        panel.findViewById<AppCompatImageView>(R.id.buttonPlayAndPause)
            .setImageResource(R.drawable.ic_play)
        updatePlayState()
    }

    fun handleTextPlayClick(panel: View) {
        panel.findViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText)
            .setImageResource(R.drawable.ic_play)
        updatePlayState()
    }

    /**
     * Attaches a finished text view to the preview and reveals the cancel button on the current
     * panel. A view id not yet in the adapter creates a TextItem spanning the whole video (0 to
     * getDuration, e.g. 0..15000) that becomes the only selected entry; a known id just reselects
     * its item. The item then goes to editTextItem without seeking, and the main toolbar is
     * restored.
     */
    fun addTextSticker(view: TextStickerView) {
        stickerContainer.addView(view)
        view.isAttached = true
        view.invalidate()
        getCurrentToolView().findViewById<AppCompatImageView>(R.id.cancelAddTextSticker).visibility =
            View.VISIBLE
        val item: TextItem
        // The id lookup tells a sticker coming back from the editor apart from a brand new one, so
        // re-adding never duplicates the list entry.
        if (textStickerManager.findById(view.id) == null) {
            item = TextItem(view.mainText, true, 0, getDuration(), view.id)
            textStickerManager.selectedItem?.isSelected = false
            textStickerManager.items.add(item)
            textStickerManager.selectedItem = item
            textStickerManager.notifyDataSetChanged()
        } else {
            item = textStickerManager.findById(view.id)!!
            item.isSelected = true
            textStickerManager.notifyDataSetChanged()
        }
        editTextItem(item, false)
        view.setDeleteCallback(TextStickerDeleteCallback(this, view, item))
        view.setEditCallback(TextStickerEditCallback(this))
        showMainToolbar()
    }

    /**
     * Opens the full-screen text editor, optionally around an existing sticker. Updates are paused
     * and all edit and selection state is cleared first; an existing view is taken off the preview
     * and marked in edit before it is handed to the editor. The toolbar switches to a check
     * action, and showPlayIcon pauses audio.
     */
    fun openTextEditor(view: TextStickerView?, showKeyboard: Boolean) {
        allowUpdates = false
        clearTextEdit()
        textStickerManager.clearSelection()
        if (view != null) {
            view.isAttached = false
            view.invalidate()
            // A view can have only one parent, so it must leave stickerContainer before it can be
            // placed elsewhere.
            stickerContainer.removeView(view)
            view.setInEdit(true)
        }
        textEditorView = TextEditorView(this, view)
        updatePlayState()
        val layout = fullScreenOtherLayoutContainer
        layout.removeAllViews()
        layout.addView(textEditorView)
        showWithAnimation(layout)
        setToolbarAction(R.drawable.ic_check, TextEditorDoneAction(this))
        setToolbarTitle(getString(R.string.text_editor))
        showPlayIcon()
        if (showKeyboard) {
            textEditorView?.showKeyboard()
        }
        Thread(TextEditorRunnable(this, 0)).start()
    }

    /**
     * Opens the timing editor for a sticker on the current panel. On phones the thumbnail strip
     * width is the screen width minus 76dp; at 1080px and density 3 that is 1080 - 228 = 852px.
     * The crop range starts at the sticker's times and is capped at the video duration.
     */
    fun openClipEditor(clip: StickerItem, seek: Boolean) {
        if (seek) seekTo(clip.startTime)
        val panel = toolsAction.getChildAt(toolsAction.childCount - 1)
        panel.findViewById<CropVideoTimeView>(R.id.cropTimeView).visibility = View.VISIBLE
        panel.findViewById<AppCompatImageView>(R.id.buttonPlayAndPause).apply {
            visibility = View.VISIBLE
            setOnClickListener(StickerPlayClickListener(this@BaseToolsEditActivity, panel))
        }
        // The cancel button is only offered when at least one sticker exists.
        if (clipManager.itemCount > 0) {
            panel.findViewById<AppCompatImageView>(R.id.cancelAddSticker).visibility = View.VISIBLE
        }
        with(panel.findViewById<CropVideoTimeView>(R.id.cropTimeView)) {
            if (!isTablet())
                setThumbnails(
                    getThumbnails(),
                    this@BaseToolsEditActivity.resources.displayMetrics.widthPixels -
                            (76 * this@BaseToolsEditActivity.resources.displayMetrics.density).roundToInt()
                )
            else
                setThumbnails(
                    getThumbnails()
                )
            setMax(getDuration())
            setRange(
                clip.startTime,
                clip.endTime
            )
        }
        panel.findViewById<CropVideoTimeView>(R.id.cropTimeView)
            .setOnChangeListener(StickerTimeChangeListener(this, panel, clip))
        hideVideoControls()
        clearStickerEdit()
        // The first view whose bitmap equals the clip's is put in edit mode and moved to the
        // front; the method returns right after, so no later view is touched.
        for (index in 0 until stickerContainer.childCount) {
            val child = stickerContainer.getChildAt(index)
            if (child is StickerView && child.bitmap == clip.bitmap) {
                child.setInEdit(true)
                stickerContainer.removeView(child)
                // Removing and re-adding makes the child the last one, so it draws on top and gets
                // touches first.
                stickerContainer.addView(child)
                return
            }
        }
    }

    /**
     * Same flow as openClipEditor for a text item, but the range listener is built inline and the
     * method carries on to reset the play button.
     */
    fun editTextItem(item: TextItem, seek: Boolean) {
        val panel = toolsAction.getChildAt(toolsAction.childCount - 1)
        if (seek) seekTo(item.startTime)
        panel.findViewById<CropVideoTimeView>(R.id.cropTimeViewInText).visibility = View.VISIBLE
        panel.findViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText).apply {
            visibility = View.VISIBLE
            setOnClickListener(TextPlayClickListener(this@BaseToolsEditActivity, panel))
        }
        with(panel.findViewById<CropVideoTimeView>(R.id.cropTimeViewInText)) {
            if (!isTablet())
                setThumbnails(
                    getThumbnails(),
                    this@BaseToolsEditActivity.resources.displayMetrics.widthPixels -
                            (76 * this@BaseToolsEditActivity.resources.displayMetrics.density).roundToInt()
                )
            else
                setThumbnails(
                    getThumbnails()
                )
            setMax(getDuration())
            setRange(
                item.startTime,
                item.endTime
            )
            // Each drag pauses the preview through handleTextPlayClick and truncates the float
            // position, so 1234.9 stores 1234. Only a finished start drag seeks, so the preview
            // lands on the new first frame.
            setOnChangeListener(object : CropVideoTimeView.OnChangeListener {
                override fun onStartChanging(leftProgress: Float) {
                    handleTextPlayClick(panel)
                    item.startTime = leftProgress.toInt()
                }

                override fun onStartChanged(startProgress: Float) {
                    handleTextPlayClick(panel)
                    item.startTime = startProgress.toInt()
                    seekTo(item.startTime)
                }

                override fun onEndChanged(endProgress: Float) {
                    handleTextPlayClick(panel)
                    item.endTime = endProgress.toInt()
                }

                override fun onEndChanging(rightProgress: Float) {
                    handleTextPlayClick(panel)
                    item.endTime = rightProgress.toInt()
                }

            })
        }

        hideVideoControls()
        clearTextEdit()
        for (index in 0 until stickerContainer.childCount) {
            val child = stickerContainer.getChildAt(index)
            if (child is TextStickerView) {
                if (child.id == item.viewId) {
                    child.setInEdit(true)
                    stickerContainer.removeView(child)
                    stickerContainer.addView(child)
                    // Unlike the sticker loop this uses break, so the play button reset and
                    // showPlayIcon below still run.
                    break
                }
            }
        }
        panel.findViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText)
            .setImageResource(R.drawable.ic_play)
        updatePlayState()
        showPlayIcon()
    }

    /**
     * Ranges are inclusive: an item with 1000..3000 shows at 3000 and hides at 3001. INVISIBLE
     * keeps the view's layout space, and visibility is only written when it actually changes.
     */
    private fun updateVisibilityAt(time: Int) {
        for (clip in clipManager.items) {
            if (time in (clip.startTime..clip.endTime)) {
                findViewById<View>(clip.viewId).apply {
                    if (visibility != View.VISIBLE)
                        visibility = View.VISIBLE
                }
            } else {
                findViewById<View>(clip.viewId).apply {
                    if (visibility == View.VISIBLE)
                        visibility = View.INVISIBLE
                }
            }
        }
        for (item in textStickerManager.items) {
            if (time in (item.startTime..item.endTime)) {
                findViewById<View>(item.viewId).apply {
                    if (visibility != View.VISIBLE)
                        visibility = View.VISIBLE
                }
            } else {
                findViewById<View>(item.viewId).apply {
                    if (visibility == View.VISIBLE)
                        visibility = View.INVISIBLE
                }
            }
        }
    }

    abstract fun setupPreview()

    abstract fun setupTools()

    /**
     * Only a successful result for request 1001 is handled. The music is stored and passed to the
     * audio manager at the current position only when its path, start or end differs; the label is
     * refreshed in every handled case, and super always runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data != null) {
                val music =
                    data.getBundleExtra("bundle")?.getSerializable("SelectMusicActivity.MUSIC_RETURN_DATA_KEY") as MusicReturnData
                if (selectedMusic?.path != music.path ||
                    selectedMusic?.startTime != music.startTime ||
                    selectedMusic?.endTime != music.endTime
                ) {
                    selectedMusic = music
                    mAudioManager.setMusic(music, getCurrentPosition())
                }
                updateMusicLabel()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    abstract fun updatePlayState()

    abstract fun setupPauseAudio()

    abstract fun seekTo(position: Int)

    abstract fun onSeekChanged(position: Int, fromUser: Boolean)

    /**
     * Back closes layers in order: the partial overlay first, then the full-screen editor behind a
     * save prompt, and only with neither open does the default back run.
     */
    override fun onBackPressed() {
        textEditorView?.hideKeyboard()
        if (otherLayoutContainer.childCount > 0) {
            otherLayoutContainer.removeAllViews()
            return
        } else if (fullScreenOtherLayoutContainer.childCount > 0) {
            val title = getString(R.string.do_you_want_to_save)
            // Saving only acts in text mode, putting the edited view back onto the preview through
            // addTextSticker, which also restores the main toolbar.
            val saveEditAction = {
                if (editMode == 9) {
                    val editTextView = textEditorView?.editTextView
                    if (editTextView != null) {
                        addTextSticker(editTextView)
                    }
                }
            }
            // When discarding an edit of an existing sticker, its saved attributes are restored
            // and the view is pulled out of the editor's container so it can be re-added to the
            // preview. A new text, or an edit with no saved attributes, is dropped.
            val discardEditAction = {
                showMainToolbar()
                if (editMode == 9) {
                    textEditorView?.let { editor ->
                        editor.hideKeyboard()
                        val editTextView = if (editor.isEditing) {
                            val attr = editor.textAttr
                            if (attr != null) {
                                editor.currentTextView.setAttr(attr)
                                editor.findViewById<LinearLayout>(R.id.textContainer)
                                    .removeView(editor.currentTextView)
                                editor.currentTextView.clearFocus()
                                editor.currentTextView
                            } else {
                                null
                            }
                        } else {
                            editor.currentTextView.clearFocus()
                            null
                        }
                        if (editTextView != null) {
                            addTextSticker(editTextView)
                        }
                    }
                    textEditorView = null
                }
            }
            // The isDialogShown flag stops repeated back presses from stacking dialogs. With
            // attachToRoot set to true, inflate returns baseRootView itself, so the lookups below
            // search the whole root for the dialog's views.
            if (!isDialogShown) {
                val view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_yes_no_dialog, baseRootView, true)
                view.dialogTitle.text = title
                view.noButton.setOnClickListener(DialogNoClickListener(this, discardEditAction))
                view.yesButton.setOnClickListener(DialogYesClickListener(this, saveEditAction, 0))
                view.bgBlackOnYesNo.setOnClickListener(DialogBackgroundClickListener(this))
                // The ad area is shown only when the application already holds a loaded native ad;
                // otherwise it is GONE and takes no space.
                val nativeAd = VideoMakerApplication.getInstance().nativeAd
                if (nativeAd != null) {
                    AdUtils.populateNativeAdView(
                        nativeAd,
                        view.nativeAdViewInYesNoDialog
                    )
                    view.nativeAdViewInYesNoDialog.visibility = View.VISIBLE
                } else {
                    view.nativeAdViewInYesNoDialog.visibility = View.GONE
                }
                scaleAnimation(view.dialogContentOnYesNo)
                alphaInAnimation(view.bgBlackOnYesNo)
                isDialogShown = true
            }
        } else
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        textEditorView?.hideKeyboard()
    }

    /**
     * When an editor is still open on return, a thread is started to bring the keyboard back.
     */
    override fun onResume() {
        super.onResume()
        textEditorView?.let { ShowKeyboardThread(it).start() }
    }

    /**
     * Removes the full-screen content and restores the save action and the project name as the
     * title.
     */
    fun showMainToolbar() {
        fullScreenOtherLayoutContainer.removeAllViews()
        setToolbarTitle("")
        setToolbarAction(R.drawable.ic_save_vector) {
            onSaveClicked()
            textEditorView?.hideKeyboard()
        }
        setToolbarTitle(getProjectName())
    }

    /**
     * Values other than 8 or 9 make showPlayIcon and showPauseIcon skip the panel buttons, but
     * audio is still paused or played.
     */
    fun setEditMode(mode: Int) {
        this.editMode = mode
    }

    /**
     * setToolPanel leaves exactly one child in toolsAction, so the last child is the active panel.
     */
    fun getCurrentToolView(): View {
        return toolsAction.getChildAt(toolsAction.childCount - 1)
    }

    /**
     * Moves the controller's time display and refreshes overlay visibility for the same position.
     */
    fun updateTimeDisplay() {
        videoControllerView.setCurrentDuration(getCurrentPosition())
        updateVisibilityAt(getCurrentPosition())
    }


    abstract fun getDuration(): Int

    /**
     * Seeks the audio manager only, then refreshes the time display and overlays for the position
     * it now reports.
     */
    fun seekToPosition(time: Int) {
        mAudioManager.seekTo(time)
        updateTimeDisplay()
    }


    fun addGlSurface(view: GLSurfaceView) {
        // The GL view fills its container.
        slideGlViewContainer.addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    /**
     * All sticker and text edit flags and list selections are cleared before the swap, so no
     * overlay stays in edit mode for a panel that no longer controls it.
     */
    fun setToolPanel(view: View) {
        showVideoControls()
        clearStickerEdit()
        clearTextEdit()
        clipManager.clearSelection()
        textStickerManager.clearSelection()
        toolsAction.removeAllViews()
        toolsAction.addView(view, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        showWithAnimation(view)
    }

    /**
     * Leaves every sticker image out of edit mode; text overlays are untouched.
     */
    fun clearStickerEdit() {
        for (index in 0 until stickerContainer.childCount) {
            val child = stickerContainer.getChildAt(index)
            if (child is StickerView) {
                child.setInEdit(false)
            }
        }
    }

    /**
     * The same reset for text overlays only.
     */
    fun clearTextEdit() {
        for (index in 0 until stickerContainer.childCount) {
            val child = stickerContainer.getChildAt(index)
            if (child is TextStickerView) {
                child.setInEdit(false)
            }
        }
    }

    abstract fun onSaveClicked()

    abstract fun getThumbnails(): ArrayList<String>

    abstract fun isVideoEmpty(): Boolean

    /**
     * The flag is set before updatePlayState runs. The play icon is hidden through alpha, which is
     * separate from the visibility toggled by showPlayIcon and showPauseIcon.
     */
    fun hideVideoControls() {
        videoControllerHidden = true
        updatePlayState()
        videoControllerView.visibility = View.GONE
        icPlay.alpha = 0f
    }

    fun showVideoControls() {
        videoControllerHidden = false
        videoControllerView.visibility = View.VISIBLE
        icPlay.alpha = 1f
    }


    /**
     * A music name of "none" hides the delete button and shows the default label. Volumes are
     * scaled by 100 for the bars, so a music volume of 0.4 shows 40.
     */
    fun updateMusicLabel() {
        val musicControllerPanel = toolsAction.getChildAt(toolsAction.childCount - 1)
        if (mAudioManager.getMusicName() == "none") {
            musicControllerPanel.findViewById<AppCompatImageView>(R.id.icDelete).visibility =
                View.INVISIBLE
            musicControllerPanel.findViewById<RippleTextView>(R.id.soundNameLabel).text =
                getString(R.string.default_)
        } else {
            musicControllerPanel.findViewById<AppCompatImageView>(R.id.icDelete).visibility =
                View.VISIBLE
            musicControllerPanel.findViewById<RippleTextView>(R.id.soundNameLabel).text =
                mAudioManager.getMusicName()
        }
        musicControllerPanel.findViewById<SeekBarWithText>(R.id.musicVolumeSeekBar)
            .setProgress(mAudioManager.getVolume() * 100)
        musicControllerPanel.findViewById<SeekBarWithText>(R.id.videoVolumeSeekBar)
            .setProgress(volume * 100)
    }

    /**
     * Restyles the active panel's button for editMode, pauses the audio and shows the central play
     * icon.
     */
    fun showPlayIcon() {
        if (editMode == 8) {
            getCurrentToolView().findViewById<AppCompatImageView>(R.id.buttonPlayAndPause)
                .setImageResource(R.drawable.ic_play)
        } else if (editMode == 9) {
            getCurrentToolView().findViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText)
                .setImageResource(R.drawable.ic_play)
        }
        mAudioManager
            .pause()
        icPlay.visibility = View.VISIBLE
    }

    /**
     * The mirror of showPlayIcon: pause styling on the panel button, audio playing and the central
     * icon GONE.
     */
    fun showPauseIcon() {
        if (editMode == 8) {
            getCurrentToolView().findViewById<AppCompatImageView>(R.id.buttonPlayAndPause)
                .setImageResource(R.drawable.ic_pause)
        } else if (editMode == 9) {
            getCurrentToolView().findViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText)
                .setImageResource(R.drawable.ic_pause)
        }
        mAudioManager
            .play()
        icPlay.visibility = View.GONE
    }


}

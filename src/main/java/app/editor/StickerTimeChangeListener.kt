package app.editor

import android.view.View
import com.pazagh.mivideo.custom_view.CropVideoTimeView
import model.StickerItem

/** Dragging a handle of the sticker's time strip moves the clip's start or end. */
class StickerTimeChangeListener(
    private val activity: BaseToolsEditActivity,
    private val panel: View,
    private val clip: StickerItem
) : CropVideoTimeView.OnChangeListener {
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

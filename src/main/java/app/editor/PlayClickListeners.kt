package app.editor

import android.view.View
import kotlinx.android.synthetic.main.activity_base_tools_edit.*

/** A panel's play button: pauses while the preview plays (its play icon GONE), else plays. */
class StickerPlayClickListener(private val activity: BaseToolsEditActivity, private val panel: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.icPlay.visibility == View.GONE) activity.handleStickerPlayClick(panel) else activity.icPlay.performClick()
    }
}

class TextPlayClickListener(private val activity: BaseToolsEditActivity, private val panel: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.icPlay.visibility == View.GONE) activity.handleTextPlayClick(panel) else activity.icPlay.performClick()
    }
}

package app.editor

import android.view.LayoutInflater
import android.view.View
import com.pazagh.mivideo.R
import kotlinx.android.synthetic.main.layout_text_tools.view.*

class TextToolClickListener(private val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
    override fun run() {
        activity.setEditMode(9)
        val panel = LayoutInflater.from(activity).inflate(R.layout.layout_text_tools, null)
        activity.setToolPanel(panel)
        panel.textList.adapter = activity.textStickerManager
        panel.addText.setOnClickListener { activity.openTextEditor(null, true) }
        panel.cancelAddTextSticker.setOnClickListener {
            panel.cropTimeViewInText.visibility = View.GONE
            panel.buttonPlayAndPauseInText.visibility = View.GONE
            it.visibility = View.GONE
            activity.clearTextEdit()
            activity.showVideoControls()
        }
    }
}

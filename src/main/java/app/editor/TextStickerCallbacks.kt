package app.editor

import android.view.View
import kotlinx.android.synthetic.main.activity_base_tools_edit.*
import kotlinx.android.synthetic.main.layout_text_tools.view.*
import model.TextItem
import sticker.TextStickerView

/** The delete corner of a text: the text and its item go, with the text's time editor. */
class TextStickerDeleteCallback(
    private val activity: BaseToolsEditActivity,
    private val view: TextStickerView,
    private val item: TextItem
) : TextStickerView.DeleteCallback {
    override fun onDelete() {
        activity.stickerContainer.removeView(view)
        activity.textStickerManager.items.remove(item)
        activity.textStickerManager.notifyDataSetChanged()
        val panel = activity.getCurrentToolView()
        panel.cropTimeViewInText.visibility = View.GONE
        panel.buttonPlayAndPauseInText.visibility = View.GONE
        activity.showVideoControls()
    }
}

class TextStickerEditCallback(private val activity: BaseToolsEditActivity) : TextStickerView.EditCallback {
    override fun onEdit(view: TextStickerView) = activity.openTextEditor(view, true)
}

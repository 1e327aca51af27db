package app.editor

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import com.pazagh.mivideo.R
import kotlinx.android.synthetic.main.activity_base_tools_edit.*
import kotlinx.android.synthetic.main.layout_sticker_tools.view.*
import model.StickerItem
import sticker.StickerView

class StickerToolClickListener(private val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
    override fun run() {
        activity.setEditMode(8)
        val panel = LayoutInflater.from(activity).inflate(R.layout.layout_sticker_tools, null)
        activity.setToolPanel(panel)
        panel.stickerList.adapter = activity.clipManager
        panel.addSticker.setOnClickListener {
            val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.sticker)
            val view = StickerView(activity, bitmap).apply { id = View.generateViewId() }
            activity.stickerContainer.addView(view)
            val clip = StickerItem(bitmap, 0, activity.getDuration(), view.id)
            activity.clipManager.items.add(clip)
            activity.clipManager.notifyDataSetChanged()
            activity.openClipEditor(clip, false)
        }
        panel.cancelAddSticker.setOnClickListener {
            panel.cropTimeView.visibility = View.GONE
            panel.buttonPlayAndPause.visibility = View.GONE
            it.visibility = View.GONE
            activity.clearStickerEdit()
            activity.showVideoControls()
        }
    }
}

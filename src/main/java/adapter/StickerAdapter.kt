package adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import model.StickerItem

/** The sticker panel's list; a tap selects a sticker. */
class StickerAdapter(private val listener: OnItemClickListener) : RecyclerView.Adapter<StickerAdapter.Holder>() {
    interface OnItemClickListener {
        fun onItemClick(clip: StickerItem)
    }

    class Holder(val view: ImageView) : RecyclerView.ViewHolder(view)

    val items = ArrayList<StickerItem>()
    private var selected: StickerItem? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(parent.height, parent.height) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val clip = items[position]
        holder.view.setImageBitmap(clip.bitmap)
        holder.view.setBackgroundColor(if (clip == selected) Color.LTGRAY else Color.TRANSPARENT)
        holder.view.setOnClickListener {
            selected = clip
            notifyDataSetChanged()
            listener.onItemClick(clip)
        }
    }

    fun clearSelection() {
        selected = null
        notifyDataSetChanged()
    }
}

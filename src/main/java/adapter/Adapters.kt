/*
 * Two RecyclerView adapters list sticker clips and text items. Each draws the chosen row on a
 * light grey background and passes each tapped item to a listener. StickerAdapter keeps its choice
 * in a private field and compares items by identity, since StickerItem does not override equals.
 * TextAdapter keeps the choice in both selectedItem and the item's own isSelected flag, and its
 * clearSelection resets both. Callers fill the public items lists themselves and must notify the
 * adapter afterwards.
 */
package adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.StickerItem
import model.TextItem

class ToolItemAdapter

class StickerAdapter(private val listener: OnItemClickListener) : RecyclerView.Adapter<StickerAdapter.Holder>() {
  interface OnItemClickListener {
    fun onItemClick(clip: StickerItem)
  }

  class Holder(val row: ImageView) : RecyclerView.ViewHolder(row)

  val items = ArrayList<StickerItem>()
  private var selected: StickerItem? = null

  override fun getItemCount() = items.size
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context))

  override fun onBindViewHolder(holder: Holder, position: Int) {
    val clip = items[position]
    holder.row.setImageBitmap(clip.bitmap)
    holder.row.setBackgroundColor(if (clip == selected) Color.LTGRAY else 0)
    holder.row.setOnClickListener {
      selected = clip
      // Rebinding every row is what takes the grey off the row chosen before.
      notifyDataSetChanged()
      listener.onItemClick(clip)
    }
  }

  fun clearSelection() {
    selected = null
    notifyDataSetChanged()
  }
}

class TextAdapter(private val listener: OnItemClickListener) : RecyclerView.Adapter<TextAdapter.Holder>() {
  interface OnItemClickListener {
    fun onItemClick(item: TextItem)
  }

  class Holder(val row: TextView) : RecyclerView.ViewHolder(row)

  val items = ArrayList<TextItem>()
  var selectedItem: TextItem? = null

  override fun getItemCount() = items.size
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

  override fun onBindViewHolder(holder: Holder, position: Int) {
    val item = items[position]
    holder.row.text = item.text
    holder.row.setBackgroundColor(if (item.isSelected) Color.LTGRAY else 0)
    holder.row.setOnClickListener {
      // clearSelection unflags the old item and asks for a rebind. The rows are rebound on a later
      // layout pass, so they see the flag set just below.
      clearSelection()
      item.isSelected = true
      selectedItem = item
      listener.onItemClick(item)
    }
  }

  fun clearSelection() {
    selectedItem?.isSelected = false
    selectedItem = null
    notifyDataSetChanged()
  }

  fun findById(viewId: Int) = items.find { it.viewId == viewId }
}

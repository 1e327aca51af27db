package adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.TextItem

/** The text panel's list; a tap selects a text. */
class TextAdapter(private val listener: OnItemClickListener) : RecyclerView.Adapter<TextAdapter.Holder>() {
    interface OnItemClickListener {
        fun onItemClick(item: TextItem)
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    val items = ArrayList<TextItem>()
    var selectedItem: TextItem? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.view.text = item.text
        holder.view.setBackgroundColor(if (item.isSelected) Color.LTGRAY else Color.TRANSPARENT)
        holder.view.setOnClickListener {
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

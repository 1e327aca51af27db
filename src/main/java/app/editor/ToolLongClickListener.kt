package app.editor

import android.view.View
import android.widget.Toast
import com.pazagh.mivideo.R

/** A long press on a tool shows its name. */
open class ToolLongClickListener(private val activity: BaseToolsEditActivity, private val name: Int) : View.OnLongClickListener {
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

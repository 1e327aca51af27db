package app.editor

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.android.synthetic.main.activity_base_tools_edit.*

/** Once laid out, the preview becomes the largest square its parent holds. */
class PreviewLayoutListener(private val activity: BaseToolsEditActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.baseRootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val parent = activity.slideBgPreview.parent as View
        val side = minOf(parent.width, parent.height)
        activity.slideBgPreview.layoutParams = activity.slideBgPreview.layoutParams.apply {
            width = side
            height = side
        }
    }
}

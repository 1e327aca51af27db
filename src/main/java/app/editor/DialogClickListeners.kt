package app.editor

import android.os.Handler
import android.os.Looper
import android.view.View
import kotlinx.android.synthetic.main.activity_base_tools_edit.*
import kotlinx.android.synthetic.main.layout_yes_no_dialog.view.*

/** Closes the yes/no dialog. */
open class DialogBackgroundClickListener(private val activity: BaseToolsEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.baseRootView.run {
            removeView(bgBlackOnYesNo)
            removeView(dialogContentOnYesNo)
        }
        activity.isDialogShown = false
    }
}

class DialogNoClickListener(activity: BaseToolsEditActivity, private val action: () -> Unit) : DialogBackgroundClickListener(activity) {
    override fun onClick(v: View) {
        super.onClick(v)
        action()
    }
}

class DialogYesClickListener(activity: BaseToolsEditActivity, private val action: () -> Unit, private val delay: Int) :
    DialogBackgroundClickListener(activity) {
    override fun onClick(v: View) {
        super.onClick(v)
        Handler(Looper.getMainLooper()).postDelayed(action, delay.toLong())
    }
}

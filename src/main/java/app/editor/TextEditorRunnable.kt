package app.editor

import kotlinx.android.synthetic.main.activity_base_tools_edit.*

/** On its own thread: once the text editor has closed, time updates run again. */
class TextEditorRunnable(private val activity: BaseToolsEditActivity, private val delay: Int) : Runnable {
    private val container = activity.fullScreenOtherLayoutContainer // looked up on the UI thread

    override fun run() {
        Thread.sleep(delay.toLong())
        while (container.childCount > 0 && !activity.isDestroyed) Thread.sleep(50)
        activity.allowUpdates = true
    }
}

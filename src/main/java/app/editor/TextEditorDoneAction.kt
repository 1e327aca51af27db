package app.editor

/** The text editor's check: a text goes onto the preview, a blank one nowhere. */
class TextEditorDoneAction(private val activity: BaseToolsEditActivity) : () -> Unit {
    override fun invoke() {
        activity.textEditorView?.hideKeyboard()
        val view = activity.textEditorView?.editTextView
        if (view != null) activity.addTextSticker(view) else activity.showMainToolbar()
        activity.textEditorView = null
    }
}

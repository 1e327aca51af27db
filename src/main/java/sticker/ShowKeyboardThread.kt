package sticker

/** Waits a moment for the editor to be shown again, then shows the keyboard. */
class ShowKeyboardThread(private val editor: TextEditorView) : Thread() {

    override fun run() {
        sleep(200)
        editor.post { editor.showKeyboard() }
    }
}

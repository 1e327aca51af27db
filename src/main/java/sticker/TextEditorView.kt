package sticker

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import com.pazagh.mivideo.R
import kotlinx.android.synthetic.main.layout_text_editor.view.*

/** The full-screen text editor: the text view it edits follows the EditText. */
class TextEditorView(activity: Activity, view: TextStickerView?) : FrameLayout(activity) {
    val isEditing = view != null
    val currentTextView = view ?: TextStickerView(activity).apply { id = View.generateViewId() }
    val textAttr = view?.mainText
    private val inputMethodManager = activity.getSystemService(InputMethodManager::class.java)

    init {
        View.inflate(activity, R.layout.layout_text_editor, this)
        textContainer.addView(currentTextView)
        editText.doAfterTextChanged { currentTextView.mainText = it.toString() }
        editText.setText(textAttr)
    }

    /** The edited text view, taken out of the editor; null when the text is blank. */
    val editTextView: TextStickerView?
        get() {
            if (currentTextView.mainText.isBlank()) return null
            textContainer.removeView(currentTextView)
            return currentTextView
        }

    fun showKeyboard() {
        editText.requestFocus()
        inputMethodManager.showSoftInput(editText, 0)
    }

    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}

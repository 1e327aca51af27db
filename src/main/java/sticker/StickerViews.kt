/*
 * StickerView and TextStickerView draw a centred bitmap or text and outline it while in edit.
 * TextStickerView also turns a tap inside its frame into a delete or an edit callback.
 * TextEditorView mirrors typed text into a TextStickerView and hands it back detached when done.
 * ShowKeyboardThread opens the keyboard a moment later.
 */
package sticker

import android.app.Activity
import android.content.Context
import android.graphics.*
import android.view.*
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import com.pazagh.mivideo.R
import kotlinx.android.synthetic.main.layout_text_editor.view.*

class StickerView(context: Context, val bitmap: Bitmap) : View(context) {
  private var inEdit = false
  private val frame = Paint().apply {
    style = Paint.Style.STROKE
    color = Color.WHITE
  }

  fun setInEdit(inEdit: Boolean) {
    this.inEdit = inEdit
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    // Drawn centred at natural size, with no scaling.
    val left = (width - bitmap.width) / 2f
    val top = (height - bitmap.height) / 2f
    canvas.drawBitmap(bitmap, left, top, null)
    if (inEdit) canvas.drawRect(left, top, left + bitmap.width, top + bitmap.height, frame)
  }
}

class TextStickerView(context: Context) : View(context) {
  interface DeleteCallback {
    fun onDelete()
  }

  interface EditCallback {
    fun onEdit(view: TextStickerView)
  }

  var mainText = ""
    set(value) {
      field = value
      invalidate()
    }
  /**
   * Until this is set, touches are not taken and no frame is drawn.
   */
  var isAttached = false
  private var inEdit = false
  private var deleteCallback: DeleteCallback? = null
  private var editCallback: EditCallback? = null
  private val paint = Paint().apply {
    color = Color.WHITE
    textSize = 60f
    textAlign = Paint.Align.CENTER
  }

  fun setInEdit(inEdit: Boolean) {
    this.inEdit = inEdit
    invalidate()
  }

  fun setDeleteCallback(callback: DeleteCallback) {
    deleteCallback = callback
  }

  fun setEditCallback(callback: EditCallback) {
    editCallback = callback
  }

  fun setAttr(attr: String) {
    mainText = attr
  }

  fun frame() = Rect().let {
    paint.getTextBounds(mainText, 0, mainText.length, it)
    // Text bounds are measured about the baseline origin, then moved so their centre is the view's
    // centre. They are then padded by 30 px on each side.
    it.offset(width / 2 - it.centerX(), height / 2 - it.centerY())
    RectF(it.left - 30f, it.top - 30f, it.right + 30f, it.bottom + 30f)
  }

  /**
   * A 50 px square in the frame's top right corner.
   */
  private fun RectF.deleteCorner() = RectF(right - 50, top, right, top + 50)

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val frame = frame()
    if (!isAttached || !frame.contains(event.x, event.y)) return false
    if (event.action == MotionEvent.ACTION_UP) {
      // Acts on the up event only; down and move are still consumed so the up arrives. A tap in
      // the corner deletes only while in edit; otherwise it edits.
      if (inEdit && frame.deleteCorner().contains(event.x, event.y)) deleteCallback?.onDelete() else editCallback?.onEdit(this)
    }
    return true
  }

  override fun onDraw(canvas: Canvas) {
    val frame = frame()
    // Puts the baseline at the bottom of the measured text, 30 px above the frame's bottom.
    canvas.drawText(mainText, width / 2f, frame.bottom - 30, paint)
    if (!isAttached || !inEdit) return
    canvas.drawRect(frame.deleteCorner(), paint)
    paint.style = Paint.Style.STROKE
    canvas.drawRect(frame, paint)
    // The paint is shared with drawText, so fill is restored.
    paint.style = Paint.Style.FILL
  }
}

class TextEditorView(activity: Activity, view: TextStickerView?) : FrameLayout(activity) {
  val isEditing = view != null
  val currentTextView = view ?: TextStickerView(activity).apply { id = View.generateViewId() }
  val textAttr = view?.mainText
  private val keyboard = activity.getSystemService(InputMethodManager::class.java)

  init {
    View.inflate(activity, R.layout.layout_text_editor, this)
    // A view passed in must have no parent at this point, since a view can have only one.
    textContainer.addView(currentTextView)
    // The listener is set before setText, so the starting text also reaches the view. A null text
    // gives an empty one.
    editText.doAfterTextChanged { currentTextView.mainText = it.toString() }
    editText.setText(textAttr)
  }

  /**
   * Each read while the text is non-blank also takes the view out of textContainer.
   */
  val editTextView get() = currentTextView.takeIf { it.mainText.isNotBlank() }?.also { textContainer.removeView(it) }

  fun showKeyboard() {
    editText.requestFocus()
    keyboard.showSoftInput(editText, 0)
  }

  fun hideKeyboard() = keyboard.hideSoftInputFromWindow(editText.windowToken, 0)
}

class ShowKeyboardThread(private val editor: TextEditorView) : Thread() {
  override fun run() {
    sleep(200)
    // Waits 200 ms on its own thread, then shows the keyboard on the view's thread.
    editor.post { editor.showKeyboard() }
  }
}

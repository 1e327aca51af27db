package sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/**
 * A text in the middle of the preview. While attached and in edit it has a frame and a delete
 * corner (top right): a tap there deletes the text, a tap elsewhere on it edits it.
 */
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
    var isAttached = false
    private var inEdit = false
    private var deleteCallback: DeleteCallback? = null
    private var editCallback: EditCallback? = null
    private val corner = 24 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = corner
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

    /** The frame: the text's bounds and a margin. */
    fun frame(): RectF {
        val bounds = Rect()
        paint.getTextBounds(mainText, 0, mainText.length, bounds)
        bounds.offset(width / 2 - bounds.centerX(), height / 2 - bounds.centerY())
        return RectF(bounds).apply { inset(-corner / 2, -corner / 2) }
    }

    private fun deleteCorner() = frame().run { RectF(right - corner, top, right, top + corner) }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isAttached || !frame().contains(event.x, event.y)) return false
        if (event.action == MotionEvent.ACTION_UP) {
            if (inEdit && deleteCorner().contains(event.x, event.y)) deleteCallback?.onDelete() else editCallback?.onEdit(this)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawText(mainText, width / 2f, frame().centerY() - (paint.ascent() + paint.descent()) / 2, paint)
        if (isAttached && inEdit) {
            paint.style = Paint.Style.STROKE
            canvas.drawRect(frame(), paint)
            paint.style = Paint.Style.FILL
            canvas.drawRect(deleteCorner(), paint)
        }
    }
}

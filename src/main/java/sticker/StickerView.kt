package sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/** A sticker: its bitmap in the middle of the preview, framed while in edit. */
class StickerView(context: Context, val bitmap: Bitmap) : View(context) {
    private var inEdit = false
    private val framePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    fun setInEdit(inEdit: Boolean) {
        this.inEdit = inEdit
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val left = (width - bitmap.width) / 2f
        val top = (height - bitmap.height) / 2f
        canvas.drawBitmap(bitmap, left, top, null)
        if (inEdit) canvas.drawRect(left, top, left + bitmap.width, top + bitmap.height, framePaint)
    }
}

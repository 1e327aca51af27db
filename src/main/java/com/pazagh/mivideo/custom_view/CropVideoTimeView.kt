package com.pazagh.mivideo.custom_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/** A strip of thumbnails with two handles that mark a time window between 0 and max (ms). */
class CropVideoTimeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    interface OnChangeListener {
        fun onStartChanging(leftProgress: Float)
        fun onStartChanged(startProgress: Float)
        fun onEndChanging(rightProgress: Float)
        fun onEndChanged(endProgress: Float)
    }

    var thumbnails = listOf<Bitmap>()
        private set
    private var max = 0f
    private var start = 0f
    private var end = 0f
    private var listener: OnChangeListener? = null
    private var draggingStart = false
    private val paint = Paint().apply { color = Color.YELLOW }

    fun setThumbnails(paths: List<String>, width: Int = layoutParams.width) {
        layoutParams.width = width
        thumbnails = paths.mapNotNull { BitmapFactory.decodeFile(it) }
        requestLayout()
    }

    fun setMax(max: Int) {
        this.max = max.toFloat()
        setRange(start, end)
    }

    fun setRange(start: Int, end: Int) = setRange(start.toFloat(), end.toFloat())

    private fun setRange(start: Float, end: Float) {
        this.end = end.coerceIn(0f, max)
        this.start = start.coerceIn(0f, this.end)
        invalidate()
    }

    fun setOnChangeListener(listener: OnChangeListener) {
        this.listener = listener
    }

    // The handle nearer the touch follows it; releasing it ends the change.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val progress = (event.x / width * max).coerceIn(0f, max)
        if (event.action == MotionEvent.ACTION_DOWN) draggingStart = abs(progress - start) <= abs(progress - end)
        val up = event.action == MotionEvent.ACTION_UP
        if (draggingStart) {
            setRange(progress, end)
            if (up) listener?.onStartChanged(start) else listener?.onStartChanging(start)
        } else {
            setRange(start, maxOf(progress, start))
            if (up) listener?.onEndChanged(end) else listener?.onEndChanging(end)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        thumbnails.forEachIndexed { i, bitmap ->
            canvas.drawBitmap(bitmap, null, Rect(i * width / thumbnails.size, 0, (i + 1) * width / thumbnails.size, height), null)
        }
        for (x in listOf(start * width / max, end * width / max)) canvas.drawRect(x - 4, 0f, x + 4, height.toFloat(), paint)
    }
}

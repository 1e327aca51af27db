package com.pazagh.mivideo.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar
import kotlin.math.roundToInt

/** A SeekBar from 0 to 100 that shows its value. */
class SeekBarWithText(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 12 * resources.displayMetrics.density }

    init {
        max = 100
    }

    fun setProgress(progress: Float) = setProgress(progress.roundToInt())

    /** The listener gets the value that a user moves the bar to. */
    fun setOnChangeListener(listener: (Float) -> Unit) = setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) listener(progress.toFloat())
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText("$progress", paddingLeft.toFloat(), paint.textSize, paint)
    }
}

package com.pazagh.mivideo.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.editor.BaseToolsEditActivity

/** The preview's time and a SeekBar over the whole video; a user's seek moves the preview. */
class VideoControllerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val activity = context as BaseToolsEditActivity
    private val timeText = TextView(context).apply { setPadding(16, 0, 16, 0) }
    private val seekBar = SeekBar(context)

    init {
        addView(timeText)
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                activity.onSeekChanged(progress, fromUser)

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        setCurrentDuration(0)
    }

    fun setCurrentDuration(ms: Int) {
        timeText.text = "%02d:%02d".format(ms / 60000, ms / 1000 % 60)
        seekBar.max = activity.getDuration()
        seekBar.progress = ms
    }
}

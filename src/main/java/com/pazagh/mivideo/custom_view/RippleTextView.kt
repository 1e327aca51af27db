package com.pazagh.mivideo.custom_view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.widget.TextView

/** A TextView that ripples when touched. */
class RippleTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        background = RippleDrawable(ColorStateList.valueOf(Color.LTGRAY), null, ColorDrawable(Color.WHITE))
    }
}

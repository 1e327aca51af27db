/*
 * SeekBarWithText draws its own text label and reports only user changes, as floats.
 * VideoControllerView builds on it to show and set the preview clock of its BaseToolsEditActivity.
 * CropVideoTimeView draws a strip of thumbnails with two handles and reports start and end, in
 * units of its max, while they are dragged and when released.
 */
package com.pazagh.mivideo.custom_view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.*
import android.graphics.drawable.*
import android.util.AttributeSet
import android.view.*
import android.widget.SeekBar
import android.widget.TextView
import app.editor.BaseToolsEditActivity
import kotlin.math.abs
import kotlin.math.roundToInt

class RippleTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
  init {
    // A light grey ripple with no content layer, bounded by a solid mask.
    background = RippleDrawable(ColorStateList.valueOf(Color.LTGRAY), null, ColorDrawable(Color.WHITE))
  }
}

open class SeekBarWithText(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {
  /**
   * 12 dp converted to pixels.
   */
  private val paint = Paint().apply { textSize = 12 * resources.displayMetrics.density }

  init {
    max = 100
  }

  open fun label() = "$progress"

  fun setProgress(progress: Float) = setProgress(progress.roundToInt())

  fun setOnChangeListener(listener: (Float) -> Unit) = setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
      if (fromUser) listener(progress.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
  })

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // The baseline sits at one text height, so the label appears at the top left.
    canvas.drawText(label(), paddingLeft.toFloat(), paint.textSize, paint)
  }
}

class VideoControllerView(context: Context, attrs: AttributeSet?) : SeekBarWithText(context, attrs) {
  /**
   * Inflating this view anywhere but in a BaseToolsEditActivity fails on this cast.
   */
  private val activity = context as BaseToolsEditActivity

  init {
    setOnChangeListener { activity.onSeekChanged(it.toInt(), true) }
    setCurrentDuration(0)
  }

  /**
   * Progress is in ms, so 75000 shows 01:15.
   */
  override fun label() = "%02d:%02d".format(progress / 60000, progress / 1000 % 60)

  fun setCurrentDuration(ms: Int) {
    // The max is refreshed before progress, since SeekBar clamps progress to the current max.
    max = activity.getDuration()
    progress = ms
  }
}

class CropVideoTimeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
  interface OnChangeListener {
    fun onStartChanging(leftProgress: Float)
    fun onStartChanged(startProgress: Float)
    fun onEndChanging(rightProgress: Float)
    fun onEndChanged(endProgress: Float)
  }

  var thumbnails = listOf<Bitmap>()
    private set
  private var max = 0
  private var start = 0
  private var end = 0
  private var listener: OnChangeListener? = null
  private var movingStart = false
  private val paint = Paint().apply { color = Color.YELLOW }

  fun setThumbnails(paths: List<String>, width: Int = layoutParams.width) {
    layoutParams.width = width
    // Files that fail to decode are skipped.
    thumbnails = paths.mapNotNull { BitmapFactory.decodeFile(it) }
    requestLayout()
  }

  fun setMax(max: Int) {
    this.max = max
    setRange(start, end)
  }

  fun setRange(start: Int, end: Int) {
    // Keeps 0 ≤ start ≤ end ≤ max. With max 9000, (5000, 12000) becomes (5000, 9000) and (7000,
    // 3000) becomes (3000, 3000).
    this.end = end.coerceIn(0, max)
    this.start = start.coerceIn(0, this.end)
    invalidate()
  }

  fun setOnChangeListener(listener: OnChangeListener) {
    this.listener = listener
  }

  // The nearer handle follows the finger until it lifts.
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Maps finger x to a value: 450 px across a 900 px strip with max 9000 gives 4500. Points off
    // the strip are clamped by setRange.
    val at = (event.x * max / width).toInt()
    val up = event.action == MotionEvent.ACTION_UP
    // The handle is chosen on the down event only, and a tie goes to the start.
    if (event.action == MotionEvent.ACTION_DOWN) movingStart = abs(at - start) <= abs(at - end)
    if (movingStart) {
      setRange(at, end)
      if (up) listener?.onStartChanged(start.toFloat()) else listener?.onStartChanging(start.toFloat())
    } else {
      // The end cannot be dragged below the start.
      setRange(start, maxOf(at, start))
      if (up) listener?.onEndChanged(end.toFloat()) else listener?.onEndChanging(end.toFloat())
    }
    // Consumes every event, so the rest of the gesture keeps arriving.
    return true
  }

  override fun onDraw(canvas: Canvas) {
    // Thumbnails share the width in equal whole-pixel slices. maxOf(1, …) avoids dividing by zero
    // when there are no thumbnails or max is 0.
    val w = width / maxOf(1, thumbnails.size)
    thumbnails.forEachIndexed { i, it -> canvas.drawBitmap(it, null, Rect(i * w, 0, i * w + w, height), null) }
    for (x in listOf(start, end).map { it * width / maxOf(1, max) }) canvas.drawRect(x - 4f, 0f, x + 4f, height.toFloat(), paint)
  }
}

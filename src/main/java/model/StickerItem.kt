package model

import android.graphics.Bitmap

/** A sticker on the preview, shown from startTime to endTime (ms). */
class StickerItem(val bitmap: Bitmap, var startTime: Int, var endTime: Int, val viewId: Int)

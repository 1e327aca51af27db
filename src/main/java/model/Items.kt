/*
 * Holders for an overlay's content, time window and view id.
 */
package model

import android.graphics.Bitmap

class StickerItem(val bitmap: Bitmap, var startTime: Int, var endTime: Int, val viewId: Int)

class TextItem(var text: String, var isSelected: Boolean, var startTime: Int, var endTime: Int, val viewId: Int)

package model

/** A text on the preview, shown from startTime to endTime (ms). */
class TextItem(val text: String, var isSelected: Boolean, var startTime: Int, var endTime: Int, val viewId: Int)

package utils

import android.content.Context
import android.content.res.Resources

object ScreenUtils {

    /** The screen width in dp. */
    fun getPreviewSize(context: Context) = context.resources.configuration.screenWidthDp

    /** Pixels per dp. */
    fun getScale() = Resources.getSystem().displayMetrics.density
}

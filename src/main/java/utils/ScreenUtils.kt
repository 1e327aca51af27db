/*
 * Reads the screen width in dp from a context and the system display density.
 */
package utils

import android.content.Context
import android.content.res.Resources

object ScreenUtils {
  fun getPreviewSize(context: Context) = context.resources.configuration.screenWidthDp
  fun getScale() = Resources.getSystem().displayMetrics.density
}

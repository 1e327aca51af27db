// Stand-in for Kodein 6's Android module, which is not served here: the Kodein of the application.
package org.kodein.di.android

import android.content.Context

import org.kodein.di.KodeinAware

/**
 * Always uses the application's Kodein, unlike Kodein, which first checks the receiving context
 * itself.
 */
fun Context.closestKodein() = lazy { (applicationContext as KodeinAware).kodein }

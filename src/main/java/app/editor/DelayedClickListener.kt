package app.editor

import android.view.View

/** Runs the click's work after a delay in ms. */
abstract class DelayedClickListener(private val delay: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        v.postDelayed(this::run, delay.toLong())
    }

    abstract fun run()
}

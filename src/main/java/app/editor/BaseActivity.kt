package app.editor

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.*

abstract class BaseActivity : Activity() {
    var isDialogShown = false
    private var actionIcon = 0
    private var action = {}

    abstract fun getLayoutResId(): Int
    abstract fun setupViews()
    abstract fun setupToolListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        setupViews()
        setupToolListeners()
    }

    fun setToolbarTitle(title: String) {
        actionBar?.title = title
    }

    fun setToolbarAction(iconRes: Int, action: () -> Unit) {
        actionIcon = iconRes
        this.action = action
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add("").setIcon(actionIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        action()
        return true
    }

    fun showWithAnimation(v: View) = animate(v, TranslateAnimation(0f, 0f, 200f, 0f))
    fun scaleAnimation(v: View) = animate(v, ScaleAnimation(0.8f, 1f, 0.8f, 1f))
    fun alphaInAnimation(v: View) = animate(v, AlphaAnimation(0f, 1f))
    private fun animate(v: View, animation: Animation) = v.startAnimation(animation.apply { duration = 200 })
}

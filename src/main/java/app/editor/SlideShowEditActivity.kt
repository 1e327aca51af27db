package app.editor

import android.content.Intent
import android.net.Uri
import android.opengl.GLES20.*
import android.opengl.GLSurfaceView
import android.os.*
import android.widget.Toast
import com.pazagh.mivideo.R
import kotlinx.android.synthetic.main.activity_base_tools_edit.*
import java.io.File
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/** The start: a slideshow of the images shared to it, 3000 ms each. */
class SlideShowEditActivity : BaseToolsEditActivity() {
    private val slides by lazy { intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty().mapNotNullTo(ArrayList()) { it.path } }
    private val name by lazy { intent.getStringExtra(Intent.EXTRA_TITLE) ?: getString(R.string.app_name) }
    private var position = 0
    private var playing = false
    private var videoVolume = 1f
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            position = minOf(position + 40, getDuration())
            if (allowUpdates) updateTimeDisplay()
            if (position < getDuration()) handler.postDelayed(this, 40) else updatePlayState()
        }
    }

    override fun getDuration() = slides.size * 3000
    override fun getThumbnails() = slides
    override fun isVideoEmpty() = slides.isEmpty()
    override fun isTablet() = resources.configuration.smallestScreenWidthDp >= 600
    override fun getProjectName(): String = name
    override fun getCurrentPosition() = position

    override fun setupPreview() {
        addGlSurface(GLSurfaceView(this).apply { setRenderer(ClearColorRenderer()) })
        icPlay.setOnClickListener {
            if (playing) updatePlayState() else {
                playing = true
                showPauseIcon()
                handler.postDelayed(tick, 40)
            }
        }
    }

    override fun setupTools() = showMainToolbar()

    // Every pause comes here: the clock stops and the play icon is back.
    override fun updatePlayState() {
        if (!playing) return
        playing = false
        handler.removeCallbacks(tick)
        showPlayIcon()
    }

    override fun setupPauseAudio() = mAudioManager.pause()

    override fun onPause() {
        super.onPause()
        setupPauseAudio()
    }

    override fun seekTo(position: Int) {
        this.position = position.coerceIn(0, getDuration())
        seekToPosition(this.position)
    }

    override fun onSeekChanged(position: Int, fromUser: Boolean) {
        if (fromUser) seekTo(position)
    }

    override fun setVideoVolume(volume: Float) {
        videoVolume = volume
    }

    // What the video exporter, not rebuilt here, takes.
    override fun onSaveClicked() {
        if (isVideoEmpty()) return Toast.makeText(this, R.string.no_images, Toast.LENGTH_SHORT).show()
        val file = File(filesDir, "$name.txt")
        file.writeText((slides + listOf(getDuration(), getSelectedMusicName(), getMusicVolume(), videoVolume)).joinToString("\n"))
        Toast.makeText(this, file.name, Toast.LENGTH_SHORT).show()
    }
}

// Stand-in for the slideshow renderer, not rebuilt here: it clears the preview to one colour.
class ClearColorRenderer : GLSurfaceView.Renderer {
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) = glClearColor(0.1f, 0.1f, 0.3f, 1f)
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) = glViewport(0, 0, width, height)
    override fun onDrawFrame(gl: GL10?) = glClear(GL_COLOR_BUFFER_BIT)
}

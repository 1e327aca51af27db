package app.editor

import android.content.Intent
import android.view.LayoutInflater
import com.pazagh.mivideo.R
import kotlinx.android.synthetic.main.layout_music_tools.view.*

class MusicToolClickListener(private val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
    override fun run() {
        activity.setEditMode(1) // this panel has no play button
        val panel = LayoutInflater.from(activity).inflate(R.layout.layout_music_tools, null)
        activity.setToolPanel(panel)
        activity.updateMusicLabel()
        panel.soundNameLabel.setOnClickListener {
            activity.startActivityForResult(Intent(activity, SelectMusicActivity::class.java), 1001)
        }
        panel.icDelete.setOnClickListener {
            activity.mAudioManager.removeMusic()
            activity.selectedMusic = null
            activity.updateMusicLabel()
        }
        panel.musicVolumeSeekBar.setOnChangeListener { activity.mAudioManager.setVolume(it / 100) }
        panel.videoVolumeSeekBar.setOnChangeListener { activity.setVideoVolume(it / 100) }
    }
}

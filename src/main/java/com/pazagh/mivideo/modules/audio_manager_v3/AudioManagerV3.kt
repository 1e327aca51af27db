package com.pazagh.mivideo.modules.audio_manager_v3

import android.content.Context
import android.media.MediaPlayer
import com.pazagh.mivideo.data.MusicReturnData
import java.io.File

/** Plays the project's music beside the video, in one MediaPlayer. */
class AudioManagerV3(context: Context) {
    private val player = MediaPlayer()
    private var music: MusicReturnData? = null
    private var volume = 1f

    fun setMusic(music: MusicReturnData, position: Int) {
        player.reset()
        player.setDataSource(music.path)
        player.prepare()
        player.setVolume(volume, volume)
        this.music = music
        seekTo(position)
    }

    fun removeMusic() {
        player.reset()
        music = null
    }

    // A video position, taken inside the music's trim.
    fun seekTo(position: Int) {
        val music = music ?: return
        player.seekTo(music.startTime + position % maxOf(1, music.endTime - music.startTime))
    }

    fun play() {
        if (music != null) player.start()
    }

    fun pause() {
        if (player.isPlaying) player.pause()
    }

    fun getMusicName() = music?.let { File(it.path).nameWithoutExtension } ?: "none"
    fun getSelectedMusic() = music?.path
    fun getVolume() = volume

    fun setVolume(volume: Float) {
        this.volume = volume
        player.setVolume(volume, volume)
    }
}

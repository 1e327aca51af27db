/*
 * Wraps one MediaPlayer for the background track. setMusic resets and prepares it synchronously,
 * reapplies the remembered volume and seeks. Seeking and playing do nothing until a track is set.
 */
package com.pazagh.mivideo.modules.audio_manager_v3

import android.content.Context
import android.media.MediaPlayer
import com.pazagh.mivideo.data.MusicReturnData
import java.io.File

class AudioManagerV3(context: Context) {
  private val player = MediaPlayer()
  private var music: MusicReturnData? = null
  private var volume = 1f

  fun setMusic(music: MusicReturnData, position: Int) {
    player.reset()
    player.setDataSource(music.path)
    player.prepare()
    this.music = music
    setVolume(volume)
    seekTo(position)
  }

  fun removeMusic() {
    player.reset()
    music = null
  }

  fun seekTo(position: Int) {
    val music = music ?: return
    // Positions are relative to the show: a track starting at 2000 ms, asked for 500, plays from
    // 2500.
    player.seekTo(music.startTime + position)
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

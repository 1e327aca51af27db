/*
 * Stores itself for getInstance in onCreate and builds, on first use, a Kodein container with one
 * AudioManagerV3 shared across the app. It also holds a slot for a native ad.
 */
package com.pazagh.mivideo.application

import android.app.Application
import com.google.android.gms.ads.nativead.NativeAd
import com.pazagh.mivideo.modules.audio_manager_v3.AudioManagerV3
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.*

class VideoMakerApplication : Application(), KodeinAware {
  override val kodein = Kodein.lazy {
    bind<AudioManagerV3>() with singleton { AudioManagerV3(this@VideoMakerApplication) }
  }

  var nativeAd: NativeAd? = null

  override fun onCreate() {
    super.onCreate()
    instance = this
  }

  companion object {
    private lateinit var instance: VideoMakerApplication
    fun getInstance() = instance
  }
}

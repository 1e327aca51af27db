// Stand-in for Google's ads SDK, which is not served here: an ad, which no service loads, and the frame it shows in.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class NativeAd

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  private var nativeAd: NativeAd? = null

  /**
   * Only stores the ad, unlike Google's SDK, which also tracks impressions and clicks.
   */
  fun setNativeAd(ad: NativeAd) {
    nativeAd = ad
  }
}

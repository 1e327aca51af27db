/*
 * Binds a loaded native ad to the NativeAdView that displays it.
 */
package ads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object AdUtils {

  fun populateNativeAdView(ad: NativeAd, adView: NativeAdView) = adView.setNativeAd(ad)
}

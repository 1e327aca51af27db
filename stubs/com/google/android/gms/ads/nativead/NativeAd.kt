// Stand-in for Google's ads SDK, which is not served here: an ad that no service loads.
package com.google.android.gms.ads.nativead

abstract class NativeAd

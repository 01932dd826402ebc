// Stand-in for the ad networks behind AdManager, which are not rebuilt: no ad is loaded or shown,
// and each show call goes straight on to the given intent.
package com.dorritix.vpnxnxbrowser.utils

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout

object AdManager {
    var isloadFbAd = false
    var adCounter = 0

    fun initAd(activity: Activity) {}
    fun loadBannerAd(activity: Activity, container: LinearLayout) {}
    fun loadInterAd(activity: Activity) {}
    fun initMAX(activity: Activity) {}
    fun maxBanner(activity: Activity, container: LinearLayout) {}
    fun maxInterstital(activity: Activity) {}

    fun showInterAd(activity: Activity, intent: Intent?, reqCode: Int) {
        if (intent != null) activity.startActivityForResult(intent, reqCode)
    }

    fun showMaxInterstitial(activity: Activity, intent: Intent?, reqCode: Int) {
        showInterAd(activity, intent, reqCode)
    }
}

/*
 * Shows the free server list and fills a banner container with ads. setupRecyclerView binds
 * adapterFree to PrefsUtils.getFreeServers() before any ad work. onCreate then initialises one of
 * two ad paths, chosen by AdManager.isloadFbAd.
 */
package com.dorritix.vpnxnxbrowser.activity

import android.os.Bundle
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorritix.vpnxnxbrowser.R
import com.dorritix.vpnxnxbrowser.adapter.AdapterServer
import com.dorritix.vpnxnxbrowser.base.BaseActivity
import com.dorritix.vpnxnxbrowser.utils.AdManager
import com.dorritix.vpnxnxbrowser.utils.PrefsUtils
import com.dorritix.xxxvpnprivate.databinding.ProxyactivityBinding

import spencerstudios.com.bungeelib.Bungee

class ProxyActivity : BaseActivity<ProxyactivityBinding>() {
    private var adapterPremium = AdapterServer()
    private var adapterFree = AdapterServer()
    private var booleanConsent: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupRecyclerView()
        val llBanner = findViewById<LinearLayout>(R.id.banner_container)
        // In each branch the SDK init call comes before the banner and interstitial loads, and
        // llBanner is found by id rather than through binding.
        if (!AdManager.isloadFbAd) {
            AdManager.initAd(this)
            AdManager.loadBannerAd(this, llBanner)
            AdManager.loadInterAd(this)
        } else {
            AdManager.initMAX(this)
            AdManager.maxBanner(this, llBanner)
            AdManager.maxInterstital(this)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Bungee.slideRight(this)
    }

    private fun setupRecyclerView() {
        binding.recyclerViewFree.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewFree.adapter = adapterFree
        // The data is set after the adapter is attached, so the list shows whatever PrefsUtils
        // holds when the activity is created.
        adapterFree.setupData(PrefsUtils.getFreeServers())
    }

}

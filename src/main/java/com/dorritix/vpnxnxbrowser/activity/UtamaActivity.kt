/*
 * The main screen of a VPN client. It shows the selected server, starts or stops an OpenVPN
 * tunnel, reports the connection state and the public IP, and hosts a sliding side menu with
 * banner and interstitial ads. onCreate wires up the menu, the server label, the buttons and the
 * ads, then fetches the IP before any tunnel exists. A connection starts from the connect button
 * or from the server picker's result and goes through connectVpn, which asks for VPN permission
 * when needed and ends in startVpn. States arrive as "connectionState" local broadcasts, which are
 * received only between onResume and onPause, and setStatus turns them into view changes and IP
 * polling against currentIp.
 */
package com.dorritix.vpnxnxbrowser.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.bumptech.glide.Glide
import com.dorritix.vpnxnxbrowser.App
import com.dorritix.vpnxnxbrowser.R
import com.dorritix.vpnxnxbrowser.base.BaseActivity
import com.dorritix.vpnxnxbrowser.utils.AdManager
import com.dorritix.vpnxnxbrowser.utils.PrefsUtils
import com.dorritix.xxxvpnprivate.databinding.UtamaactivityBinding
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder

import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNThread
import de.blinkt.openvpn.core.VpnStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import spencerstudios.com.bungeelib.Bungee

/**
 * Implements VpnStatus.StateListener so it can be added in onResume and removed in onPause. Its
 * callback bodies do no view work; the broadcast receiver updates the screen.
 */
class UtamaActivity : BaseActivity<UtamaactivityBinding>(), VpnStatus.StateListener {
    private lateinit var slidingNavigation: SlidingRootNav
    /**
     * Set to true when the user starts a connection, from the button or the server picker, and set
     * back to false when CONNECTED arrives.
     */
    private var isButtonClicked = false
    private var booleanConsent = true
    /**
     * Runs when the server picker returns RESULT_OK. The picked server is then expected in
     * PrefsUtils, so the label and flag are refreshed before connecting. Any other result code
     * leaves everything as it was.
     */
    private val serverLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            isButtonClicked = true
            setupView()
            connectVpn()
        }
    }


    /**
     * Handles the result of the system VPN consent dialog. The tunnel starts only on approval; a
     * refusal shows a toast and stays disconnected.
     */
    private val vpnResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                startVpn()
            } else {
                App.toast("Permission Deny !! ")
            }
        }


    /**
     * Both branches count the attempt in AdManager.adCounter, and isloadFbAd picks which ad
     * network's interstitial is shown. The intent and reqCode are passed through; openServer
     * passes null and 0.
     */
    fun startActivityes( intent: Intent?, reqCode: Int) {
        if(!AdManager.isloadFbAd){
            AdManager.adCounter++
            AdManager.showInterAd(this, intent,reqCode)
        }else {
            AdManager.adCounter++
            AdManager.showMaxInterstitial(
                this,
                intent,
                reqCode,
            )
        }
    }

    private fun setupMenu(savedInstanceState: Bundle?) {
        // Injects the drawer around the activity's root view, and withSavedState restores whether
        // it was open across recreation. Each menu item below runs its action and then closes the
        // menu with animation.
        slidingNavigation = SlidingRootNavBuilder(this)
            .withDragDistance(300)
            .withRootViewScale(1f)
            .withRootViewElevation(10)
            .withMenuLayout(R.layout.draweractivity)
            .withSavedState(savedInstanceState)
            .inject()

        slidingNavigation.layout.findViewById<FrameLayout>(R.id.menuHome).setOnClickListener {
            slidingNavigation.closeMenu(true)
        }
        slidingNavigation.layout.findViewById<FrameLayout>(R.id.email).setOnClickListener {
            email()
            slidingNavigation.closeMenu(true)
        }

        slidingNavigation.layout.findViewById<FrameLayout>(R.id.menuShare).setOnClickListener {
            shareApp()
            slidingNavigation.closeMenu(true)
        }


        slidingNavigation.layout.findViewById<FrameLayout>(R.id.menuRate).setOnClickListener {
            rate()
            slidingNavigation.closeMenu(true)
        }

        slidingNavigation.layout.findViewById<FrameLayout>(R.id.menuMore).setOnClickListener {
            more()
            slidingNavigation.closeMenu(true)
        }
        slidingNavigation.layout.findViewById<FrameLayout>(R.id.menuPrivacy)
            .setOnClickListener {
                openUrl(getString(R.string.privacy_policy))
                slidingNavigation.closeMenu(true)
            }
    }

    /**
     * Any exception from opening the in-app browser is swallowed, so a failing URL does nothing
     * visible.
     */
    private fun openUrl(url: String) {
        try {
            BrowActivity.open(this, url)
        } catch (ignored: Exception) {
        }
    }

    private fun shareApp() {
        try {
            // The shared text is the share string followed by a store link built from this app's
            // package name.
            val shareMessage = ("${resources.getString(R.string.share_text)} https://play.google.com/store/apps/details?id=${application.packageName}"
                .trimIndent())
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                resources.getString(R.string.app_name)
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, "Choose"))
        } catch (ignored: Exception) {
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps. The address, subject
     * and body come from string resources.
     */
    private fun email() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.developer_email)))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            getString(R.string.help_to_improve_us_email_subject)
        )
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.help_to_improve_us_body))
        try {
            startActivity(Intent.createChooser(intent, "send mail"))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, "No mail app found!!!", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(this, "Unexpected Error!!!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupButton() {
        binding.btnMenu.setOnClickListener { slidingNavigation.openMenu(true) }
        binding.buttonServer.setOnClickListener { openServer() }

        // A tap toggles. With a tunnel up it stops the OpenVPN thread; otherwise it connects to
        // the saved server, or opens the picker first when none is saved.
        binding.buttonConnect.setOnClickListener {
            if (VpnStatus.isVPNActive()) OpenVPNThread.stop() else {
                isButtonClicked = true
                if (PrefsUtils.containsServer()) stopVpn()
                else openServer()
            }
        }
        binding.buttonBrowser.setOnClickListener {
            BrowActivity.open(this, "https://google.com/")
        }
    }

    private fun rate() {
        // Tries the market: scheme first, and if no app handles it, falls back to the web page for
        // the same package. The flags open the store in a separate task that is not kept in the
        // back stack.
        val uri = Uri.parse("market://details?id=" + application.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + application.packageName)
                )
            )
        }
    }

    private fun more() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.developer))))
    }

    /**
     * Opens the server picker for a result and applies a slide-left transition. It then asks
     * AdManager for an interstitial with no follow-up intent.
     */
    private fun openServer() {
        serverLauncher.launch(Intent(this, ProxyActivity::class.java))
        Bungee.slideLeft(this)
        startActivityes(null, 0)
    }

    /**
     * Does nothing when no server is saved, so the label and flag keep whatever they showed
     * before.
     */
    private fun setupView() {
        if (PrefsUtils.containsServer()) {
            val server = PrefsUtils.getServer()
            binding.name.text = server.name as CharSequence
            Glide.with(this).asBitmap().load(server.flag).into(binding.flag)
        }
    }

    // Connects when no tunnel is active, otherwise stops the running one.
    private fun stopVpn() {
        try {
            if (VpnStatus.isVPNActive()) OpenVPNThread.stop() else connectVpn()
        } catch (_: Exception) {
            connectVpn()
        }
    }

    private fun connectVpn() {
        // prepare returns null once this app already holds VPN permission, so connecting goes on
        // directly. Otherwise the consent intent it returns is launched, and vpnResultLauncher
        // continues from there.
        val intent = VpnService.prepare(this)
        if (intent != null) vpnResultLauncher.launch(
            intent
        )
        else if (PrefsUtils.containsServer()) startVpn()
        else openServer()
    }

    /**
     * Spaces are removed from the saved username and password before they go to OpenVpnApi with
     * the server's config and name. Both must be non-null, or the !! throws.
     */
    private fun startVpn() {
        val server = PrefsUtils.getServer()
        OpenVpnApi.startVpn(
            this,
            server.config,
            server.name,
            server.username!!.replace(" ", ""),
            server.password!!.replace(" ", "")
        )
    }

    override fun setConnectedVPN(uuid: String) {

    }

    override fun updateState(
        state: String,
        logmessage: String,
        localizedResId: Int,
        level: ConnectionStatus,
        intent: Intent
    ) {

        CoroutineScope(Dispatchers.Main).launch {
        }
    }


    /**
     * The order matters: the menu must be injected before setupButton, because the menu button's
     * listener uses slidingNavigation. getIpAddress records the IP from before the tunnel, which
     * getIpAddressConnected later compares against.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupMenu(savedInstanceState)
        setupView()
        setupButton()
        getIpAddress()

        val adBannerContainer: LinearLayout = findViewById(R.id.banner_container)
        // The same isloadFbAd flag that startActivityes reads picks the network here, so the
        // banner and the interstitials load from the network whose ads will be shown.
        if(!AdManager.isloadFbAd){
            AdManager.initAd(this)
            AdManager.loadBannerAd(this, adBannerContainer)
            AdManager.loadInterAd(this)
        }else{
            AdManager.initMAX(this)
            AdManager.maxBanner(this, adBannerContainer)
            AdManager.maxInterstital(this)
        }
    }

    /**
     * Receives "connectionState" broadcasts. A missing state extra makes the !! throw; the
     * exception is printed and the status views stay as they were.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                setStatus(intent.getStringExtra("state")!!)
            } catch (exception: Exception) {
                try {
                    exception.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            try {
                val byteIn = intent.getStringExtra("byteIn")
                val byteOut = intent.getStringExtra("byteOut")
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun onResume() {
        // Because the receiver is registered here and unregistered in onPause, state changes that
        // happen while the screen is hidden are not delivered. The next broadcast after resume
        // updates the views.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("connectionState"))
        VpnStatus.addStateListener(this)
        super.onResume()
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        VpnStatus.removeStateListener(this)
        super.onPause()
    }

    private fun setStatus(connectionState: String) {
        // DISCONNECTED fetches the IP again and hides the connected badge. CONNECTED shows the
        // badge and starts polling for the changed IP unless a poll is already running. Any other
        // state string starts the ripple animation.
        if (connectionState == "DISCONNECTED"){

            getIpAddress()
            binding.layoutNetwork.visibility = View.VISIBLE
            binding.textStatusTop.text = getString(R.string.you_are_disconnected)
            binding.circleBlur.visibility = View.VISIBLE
            binding.buttonConnect.stopRippleAnimation()
            binding.on.visibility = View.GONE

        }else if (connectionState == "CONNECTED") {


            binding.layoutNetwork.visibility = View.VISIBLE
            binding.textStatusTop.text = getString(R.string.you_are_connected)
            binding.circleBlur.visibility = View.VISIBLE
            binding.buttonConnect.stopRippleAnimation()
            binding.on.visibility = View.VISIBLE
            if(isButtonClicked) {
                isButtonClicked = false
            }
            if (!isCheckingIp) getIpAddressConnected()
        } else {
            binding.buttonConnect.startRippleAnimation()
        }

    }

    /**
     * Holds the last public IP seen. getIpAddress sets it, and getIpAddressConnected waits for a
     * different value.
     */
    private var currentIp = ""
    private var isCheckingIp = false

    // Keeps asking, a second apart, until the public IP differs from the one seen before
    // connecting. The loop ends when the tunnel goes down or the screen is destroyed, and while it
    // runs isCheckingIp keeps another CONNECTED state from starting a second one.
    private fun getIpAddressConnected() {
        // This check runs again on every retry, so a dropped tunnel or a destroyed activity ends
        // the chain and clears the flag in the same step.
        isCheckingIp = VpnStatus.isVPNActive() && !isDestroyed
        if (!isCheckingIp) return

        AndroidNetworking.get("https://checkip.amazonaws.com/")
            .setPriority(Priority.HIGH)
            .build().getAsString(object :
                StringRequestListener {
                override fun onResponse(response: String) {
                    if (currentIp != response) {
                        currentIp = response
                        binding.textIp.text = response
                        isCheckingIp = false
                    } else {
                        binding.root.postDelayed({ getIpAddressConnected() }, 1000)
                    }
                }

                // Errors also retry every second, with no limit, as long as the tunnel stays up.
                override fun onError(anError: ANError) {
                    App.log(anError.message!!)
                    binding.root.postDelayed({ getIpAddressConnected() }, 1000)
                }
            })
    }

    /**
     * Unlike the connected variant, this accepts any response and stores it without comparing it
     * to currentIp.
     */
    private fun getIpAddress() {

        AndroidNetworking.get("https://checkip.amazonaws.com/")
            .setPriority(Priority.HIGH)
            .build().getAsString(object :
                StringRequestListener {
                override fun onResponse(response: String) {
                    currentIp = response
                    binding.textIp.text = response
                }

                override fun onError(anError: ANError) {
                    App.log(anError.message!!)
                    // Errors retry a second later, with no limit.
                    binding.root.postDelayed({ getIpAddress() }, 1000)
                }
            })
    }

}

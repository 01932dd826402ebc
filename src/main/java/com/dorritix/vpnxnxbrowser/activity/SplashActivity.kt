/*
 * Fetches the server list off the main thread, wraps the outcome in a Resource and handles it back
 * on the main thread. On success it stores the list and replaces itself with UtamaActivity; on
 * failure it shows a toast and stays open.
 */
package com.dorritix.vpnxnxbrowser.activity

import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity

import com.dorritix.vpnxnxbrowser.App
import com.dorritix.vpnxnxbrowser.network.Resource
import com.dorritix.vpnxnxbrowser.network.RetrofitBuilder
import com.dorritix.vpnxnxbrowser.network.Status
import com.dorritix.vpnxnxbrowser.utils.PrefsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the free servers from the API, stores them and opens the main screen.
 */
class SplashActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a new scope, not bound to the activity's lifecycle, and its block resumes on the
        // main thread, where startActivity and the toast must run.
        CoroutineScope(Dispatchers.Main).launch {
            // Any Exception from building the client or making the call becomes an error Resource
            // with no data, so a failed request lands in the else branch instead of crashing.
            val resource = try {
                Resource.success(withContext(Dispatchers.IO) { RetrofitBuilder.build().getServerFree() })
            } catch (e: Exception) {
                Resource.error(null)
            }
            if (resource.status == Status.SUCCESS) {
                // Relies on a success Resource carrying the fetched list.
                PrefsUtils.saveFreeServers(resource.data!!)
                startActivity(Intent(this@SplashActivity, UtamaActivity::class.java))
                // Finishing removes the splash from the back stack, so Back from the main screen
                // does not return to it.
                finish()
            } else {
                // The splash stays on screen after this toast.
                App.toast("Cannot load the servers")
            }
        }
    }
}

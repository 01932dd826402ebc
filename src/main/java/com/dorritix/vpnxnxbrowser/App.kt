/*
 * Runs once at process start and keeps itself in a static field, so the companion helpers can
 * reach a Context; it also opens private preferences named after the package for Prefs and starts
 * AndroidNetworking.
 */
package com.dorritix.vpnxnxbrowser

import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.Toast

import com.androidnetworking.AndroidNetworking
import com.pixplicity.easyprefs.library.Prefs

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .build()
        AndroidNetworking.initialize(this)
    }

    companion object {
        private lateinit var instance: App

        fun log(message: String?) {
            // A null message is logged as the text "null".
            Log.d("App", message.toString())
        }

        fun toast(message: String) {
            // Needs onCreate to have run first; before that, instance is unset and reading it
            // throws.
            Toast.makeText(instance, message, Toast.LENGTH_SHORT).show()
        }
    }
}

// Stand-in for EasyPrefs (com.pixplicity.easyprefs), which no registry serves with getString(key):
// the members this app calls, over one SharedPreferences file.
package com.pixplicity.easyprefs.library

import android.content.Context
import android.content.SharedPreferences

object Prefs {
    private lateinit var prefs: SharedPreferences

    class Builder {
        private lateinit var context: Context
        private var mode = Context.MODE_PRIVATE
        private var name = ""

        fun setContext(context: Context) = apply { this.context = context }
        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setPrefsName(name: String) = apply { this.name = name }
        fun build() {
            prefs = context.getSharedPreferences(name, mode)
        }
    }

    /**
     * A missing key gives null here, whereas EasyPrefs' getString takes a default value and
     * returns that instead.
     */
    fun getString(key: String): String? = prefs.getString(key, null)
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun contains(key: String): Boolean = prefs.contains(key)
}

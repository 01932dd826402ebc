// Stand-in for the OpenVPN library's state hub (de.blinkt.openvpn), which no registry serves: the
// tunnel is a device and is not rebuilt. Each state goes to the state listeners and out as a
// LocalBroadcastManager broadcast "connectionState" with the extra "state".
package de.blinkt.openvpn.core

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

object VpnStatus {
    interface StateListener {
        fun updateState(
            state: String, logmessage: String, localizedResId: Int, level: ConnectionStatus,
            intent: Intent
        )

        fun setConnectedVPN(uuid: String)
    }

    private val listeners = ArrayList<StateListener>()
    private var level = ConnectionStatus.LEVEL_NOTCONNECTED
    internal var context: Context? = null

    @JvmStatic
    fun isVPNActive() = level != ConnectionStatus.LEVEL_NOTCONNECTED

    @JvmStatic
    fun addStateListener(listener: StateListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeStateListener(listener: StateListener) {
        listeners.remove(listener)
    }

    internal fun updateState(state: String, level: ConnectionStatus) {
        this.level = level
        val intent = Intent("connectionState").putExtra("state", state)
        for (listener in listeners.toList()) listener.updateState(state, state, 0, level, intent)
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
    }
}

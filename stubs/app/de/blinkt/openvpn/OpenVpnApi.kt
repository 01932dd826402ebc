// Stand-in for the OpenVPN library's entry point (de.blinkt.openvpn), which no registry serves:
// the tunnel is a device, so startVpn keeps what it is given and reports CONNECTING, then
// CONNECTED.
package de.blinkt.openvpn

import android.content.Context

import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.VpnStatus

object OpenVpnApi {
    var config: String? = null
    var name: String? = null
    var username: String? = null
    var password: String? = null

    @JvmStatic
    fun startVpn(context: Context, config: String?, name: String?, username: String, password: String) {
        this.config = config
        this.name = name
        this.username = username
        this.password = password
        VpnStatus.context = context.applicationContext
        VpnStatus.updateState("CONNECTING", ConnectionStatus.LEVEL_CONNECTING)
        VpnStatus.updateState("CONNECTED", ConnectionStatus.LEVEL_CONNECTED)
    }
}

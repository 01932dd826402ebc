// Stand-in for the OpenVPN library's tunnel thread (de.blinkt.openvpn), which no registry serves:
// stopping the tunnel reports DISCONNECTED.
package de.blinkt.openvpn.core

object OpenVPNThread {
    @JvmStatic
    fun stop() {
        VpnStatus.updateState("DISCONNECTED", ConnectionStatus.LEVEL_NOTCONNECTED)
    }
}

// Stand-in for the OpenVPN library's connection levels (de.blinkt.openvpn), which no registry
// serves.
package de.blinkt.openvpn.core

enum class ConnectionStatus { LEVEL_CONNECTING, LEVEL_CONNECTED, LEVEL_NOTCONNECTED }

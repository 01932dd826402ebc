package com.dorritix.vpnxnxbrowser.model

/**
 * The API's list of servers, as JSON.
 */
class ItemServer : ArrayList<ItemServer.ItemServerItem>() {

    data class ItemServerItem(
        val name: String? = null,
        val flag: String? = null,
        val config: String? = null,
        val username: String? = null,
        val password: String? = null
    )
}

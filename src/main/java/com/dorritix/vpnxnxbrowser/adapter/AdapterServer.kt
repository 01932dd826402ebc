/*
 * Keeps a replaceable list of server items: setupData swaps in a whole list and redraws every row.
 * Each bound row gets its own click handler, which writes that row's item through
 * PrefsUtils.saveServer and then finishes the hosting activity, so the caller reads the choice
 * from preferences, not from the result.
 */
package com.dorritix.vpnxnxbrowser.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorritix.vpnxnxbrowser.R
import com.dorritix.vpnxnxbrowser.model.ItemServer
import com.dorritix.vpnxnxbrowser.utils.PrefsUtils

/**
 * Shows each server's name and flag; a tapped row becomes the saved server and closes the list's
 * activity with RESULT_OK.
 */
class AdapterServer : RecyclerView.Adapter<AdapterServer.ViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setupData is called.
     */
    private var servers = ArrayList<ItemServer.ItemServerItem>()

    fun setupData(list: ArrayList<ItemServer.ItemServerItem>) {
        // Keeps the caller's list object itself, so later edits to it appear only after another
        // notify call.
        servers = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_server, parent, false)
        )
    }

    override fun getItemCount(): Int = servers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val server = servers[position]
        holder.name.text = server.name
        // Glide ties the image request to the row view, so a recycled row replaces the earlier
        // request.
        Glide.with(holder.itemView).load(server.flag).into(holder.flag)
        // The listener is set again on every bind, so a recycled row saves the server it now shows
        // and not one it showed before.
        holder.itemView.setOnClickListener {
            PrefsUtils.saveServer(server)
            // Assumes the row's context is an Activity; the cast throws otherwise.
            val activity = holder.itemView.context as Activity
            // RESULT_OK carries no Intent data; the chosen server is only in PrefsUtils.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val flag: ImageView = view.findViewById(R.id.flag)
    }
}

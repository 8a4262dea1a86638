/*
 * Network callback that forwards availability changes to a Boolean callback on the UI thread: true
 * when a network becomes available, false when one is lost.
 */
package com.symera.hwsappandroid.chat

import android.net.ConnectivityManager
import android.net.Network
import androidx.activity.ComponentActivity
import util.ActivityUtils

class NetworkStateCallback(private val activity: ComponentActivity, private val callback: (Boolean) -> Unit) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Events that arrive for an activity ActivityUtils reports as not alive are dropped.
        if (!ActivityUtils.isAlive(activity)) {
            return
        }

        activity.runOnUiThread { callback(true) }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        if (!ActivityUtils.isAlive(activity)) {
            return
        }

        activity.runOnUiThread { callback(false) }
    }
}

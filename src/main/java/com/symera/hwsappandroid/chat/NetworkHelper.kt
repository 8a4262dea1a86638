/*
 * Gives network checks for the chat screens: a one-off check of the active network, and a watcher
 * that reports gained and lost networks to a callback until the activity is destroyed.
 */
package com.symera.hwsappandroid.chat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.symera.hwsappandroid.MainApplication

object NetworkHelper {
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            MainApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // When there is no active network the info is null, and that case is reported as false.
        return activeNetworkInfo?.isAvailable ?: false
    }

    // 监听网络变化，页面销毁时注销监听
    fun observeNetworkState(activity: ComponentActivity, callback: (Boolean) -> Unit) {
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkCallback = NetworkStateCallback(activity, callback)

        connectivityManager.requestNetwork(
            NetworkRequest.Builder().build(),
            networkCallback
        )

        // Unregistering on destroy ends the callback's hold on the activity; each call to
        // observeNetworkState registers its own callback and its own observer.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        })
    }
}

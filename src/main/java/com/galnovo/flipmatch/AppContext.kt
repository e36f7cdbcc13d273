/*
 * Application start-up runs in a fixed order: first the base class's onCreate, then onInitialize,
 * then onConfigure. onInitialize sets up routing and passes default-network changes on to the
 * shared listeners list. onConfigure starts the statistics tracker and its uploader thread.
 */
package com.galnovo.flipmatch

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import app.network.VersionCheckNetworkCallback
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.EventUploader
import app.stats.JsonSerializer
import app.stats.UploadWorker
import com.alibaba.android.arouter.launcher.ARouter
import com.galnovo.common.CommonAppContext
import com.galnovo.filppark.statisticslib.AfTemplateImpl

// The application: sets up routing, the network listeners and the event statistics.
class AppContext : CommonAppContext() {

    override fun onCreate() {
        super.onCreate()
        onInitialize()
        onConfigure()
    }

    override fun onInitialize() {
        ARouter.init(this)
        // Uses ARouter.getInstance, so it has to follow ARouter.init.
        AppRoutes.register()
        // Added before the system callback is registered, so it also gets the first events, sent
        // as soon as registration takes place.
        listeners.add(VersionCheckNetworkCallback(this))
        // The system's default-network events reach every listener on the main thread.
        val connectivity = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // toList copies the list first, so a listener that adds or removes listeners
                // during the call does not disturb the loop.
                listeners.toList().forEach { it.onAvailable(network) }
            }

            override fun onLost(network: Network) {
                listeners.toList().forEach { it.onLost(network) }
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                listeners.toList().forEach { it.onCapabilitiesChanged(network, networkCapabilities) }
            }
        }, Handler(Looper.getMainLooper()))
    }

    // Statistics events are batched and posted to the server's upload path.
    override fun onConfigure() {
        // A null versionName is sent as an empty string.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        EventTracker.init(this, JsonSerializer(), EventUploader(), AfTemplateImpl(this),
                getString(R.string.app_name), version, 0, AppSession.serverHost + "/stats/upload")
        // A daemon thread does not keep the process alive. It reads the uploader that
        // EventTracker.init has just set, so it has to start after that call.
        UploadWorker(EventTracker.uploader, null).apply { isDaemon = true }.start()
    }
}

package app.sync

import android.net.ConnectivityManager
import android.net.Network

class NetworkAvailabilityCallback(@JvmField val owner: UploadCache) : ConnectivityManager.NetworkCallback() {

    /**
     * Only onAvailable notifies the owner's uploader; onLost does nothing beyond reading the
     * network.
     */
    override fun onAvailable(network: Network) {
        network.toString()
        // Verfuegbares Netzwerk mit Unit an uploader melden, falls gesetzt.
        owner.uploader?.complete(Unit)
    }

    override fun onLost(network: Network) {
        network.toString()
    }
}

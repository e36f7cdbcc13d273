/*
 * Reverse-geocodes one latitude/longitude pair using the default locale. It then passes the
 * coordinates and the first address, or null when none is returned, to
 * MainActivity.uploadLocation. An IOException is only printed, in which case no upload happens.
 */
package app.callback2

import android.location.Address
import android.location.Geocoder
import com.galnovo.main.activity.MainActivity
import java.io.IOException
import java.util.Locale

class GeocodeRunnable(val activity: MainActivity, val latitude: Double, val longitude: Double) : Runnable {
    override fun run() {
        val geoCoder = Geocoder(activity, Locale.getDefault())
        var addresses: MutableList<Address>? = null
        try {
            addresses = geoCoder.getFromLocation(latitude, longitude, 1)
            activity.uploadLocation(latitude, longitude, if (addresses?.size ?: 0 > 0) addresses?.get(0) else null)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

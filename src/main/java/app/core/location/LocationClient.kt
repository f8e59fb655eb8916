/*
 * A request runs from startLocation, which checks permission and enabled providers, to onFix,
 * which geocodes the first fix, and ends in post or finish. The running flag, the timeout runnable
 * and the shared updates listener make up the state, and stopLocation clears all three. So
 * whichever comes first ends the request: a fix, the timeout or a stopLocation call. The listener
 * is read only when a result is delivered, so a result goes nowhere if none is set by then.
 */
package app.core.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocationClientOption

import java.util.Locale

/**
 * The app's location client: one fix per startLocation from Android's LocationManager (GPS and network
 * providers, whichever answers first), then city, district and area code from Android's Geocoder. The
 * result (or an error) goes to the listener on the main thread.
 */
class LocationClient(context: Context) {

    fun interface Listener {
        fun onLocationChanged(location: Result?)
    }

    /** One location answer; errorCode 0 means located. */
    class Result(
        private val errorCode: Int,
        private val errorInfo: String,
        private val location: Location?,
        private val address: Address?
    ) {
        fun getErrorCode() = errorCode
        fun getErrorInfo() = errorInfo
        fun getLatitude() = location?.latitude ?: 0.0
        fun getLongitude() = location?.longitude ?: 0.0
        fun getAccuracy() = location?.accuracy ?: 0f

        /** Address text: the geocoder's first address line, else province/city/district/street joined. */
        fun getAddress(): String {
            val a = address ?: return ""
            a.getAddressLine(0)?.let { if (it.isNotEmpty()) return it }
            // distinct keeps a repeated name once, so a municipality whose province and city share
            // a name does not show it twice.
            return listOfNotNull(a.adminArea, a.locality, a.subLocality, a.thoroughfare).distinct().joinToString("")
        }

        /** Area code: the address's postal code, else its country/region code (Hong Kong and Macau have no postal code). */
        fun getAdCode(): String = address?.postalCode?.takeIf { it.isNotEmpty() } ?: address?.countryCode ?: ""

        /** City: locality, else the province (municipalities and Hong Kong/Macau come back that way). */
        fun getCity(): String = address?.locality ?: address?.adminArea ?: ""
    }

    private val appContext = context.applicationContext
    val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val geocoder = Geocoder(appContext, Locale.CHINA)
    private val handler = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    private var option = AMapLocationClientOption()
    /**
     * True from the moment updates are requested until stopLocation; while it is set,
     * startLocation does nothing and later fixes are used.
     */
    private var running = false

    private val updates = LocationListener { onFix(it) }
    /**
     * Runs on the main handler, so finish can deliver the timeout result directly without another
     * post.
     */
    private val timeout = Runnable { finish(Result(ERROR_TIMEOUT, "定位超时", null, null)) }

    fun setLocationListener(listener: Listener) {
        this.listener = listener
    }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun startLocation() {
        if (running) return
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(appContext, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            post(Result(ERROR_PERMISSION, "缺少定位权限", null, null))
            return
        }
        // A provider counts only if the device has it and it is switched on; with neither, the
        // request ends before running is set.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.allProviders.contains(it) && locationManager.isProviderEnabled(it) }
        if (providers.isEmpty()) {
            post(Result(ERROR_DISABLED, "定位服务未开启", null, null))
            return
        }
        running = true
        try {
            // Zero interval and zero distance ask for fixes as soon as possible; callbacks arrive
            // on the main looper, where onFix runs.
            providers.forEach { locationManager.requestLocationUpdates(it, 0L, 0f, updates, Looper.getMainLooper()) }
        } catch (e: SecurityException) {
            // finish, not post: stopLocation undoes any provider already registered, and the
            // listener hears of it synchronously inside startLocation.
            finish(Result(ERROR_PERMISSION, "缺少定位权限", null, null))
            return
        }
        // The option's HTTP timeout is used as milliseconds; for example, 30000 gives the first
        // fix 30 seconds before ERROR_TIMEOUT.
        handler.postDelayed(timeout, option.getHttpTimeOut())
    }

    /**
     * Also called from onFix and finish, so each way a request ends clears the flag, the timeout
     * and both providers' updates together.
     */
    fun stopLocation() {
        running = false
        handler.removeCallbacks(timeout)
        locationManager.removeUpdates(updates)
    }

    private fun onFix(location: Location) {
        // A second provider's fix can already be queued when the first one stopped updates;
        // running being false drops it.
        if (!running) return
        stopLocation()
        if (!Geocoder.isPresent()) {
            post(Result(ERROR_GEOCODE, "无法解析地址", location, null))
            return
        }
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(location.latitude, location.longitude, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) = post(geocoded(location, addresses))

                override fun onError(errorMessage: String?) =
                    post(Result(ERROR_GEOCODE, errorMessage ?: "无法解析地址", location, null))
            })
        } else {
            // The blocking call runs on its own thread to keep it off the main thread; post brings
            // the result back.
            Thread {
                val result = try {
                    @Suppress("DEPRECATION")
                    geocoded(location, geocoder.getFromLocation(location.latitude, location.longitude, 1))
                } catch (e: Exception) {
                    Result(ERROR_GEOCODE, e.message ?: "无法解析地址", location, null)
                }
                post(result)
            }.start()
        }
    }

    private fun geocoded(location: Location, addresses: List<Address>?): Result {
        // A null or empty address list is a geocode error that still carries the location.
        val address = addresses?.firstOrNull() ?: return Result(ERROR_GEOCODE, "无法解析地址", location, null)
        return Result(0, "success", location, address)
    }

    private fun post(result: Result) {
        handler.post { listener?.onLocationChanged(result) }
    }

    private fun finish(result: Result) {
        stopLocation()
        listener?.onLocationChanged(result)
    }

    companion object {
        const val ERROR_PERMISSION = 12
        const val ERROR_DISABLED = 13
        const val ERROR_GEOCODE = 14
        const val ERROR_TIMEOUT = 15
    }
}

package app.location

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import app.core.location.LocationClient
import com.amap.api.location.AMapLocationClientOption
import com.cccgfg.etdggf.LocationInfo
import com.beltelio.vbnnhv.MainApplication

import java.util.Observable
import java.util.Observer

import kotlin.LazyThreadSafetyMode

class LocationHelper: Observable() {

    lateinit var locationClient:LocationClient
    lateinit var locationOption:AMapLocationClientOption

    /**
     * One shared LocationInfo is updated in place on every result, and notifyObservers() is called
     * with no argument, so observers must read this field to see the latest state.
     */
    val state: LocationInfo = LocationInfo()

    /**
     * Runs from the init block, so the lateinit client and option exist before any other method
     * can use them.
     */
    fun init(){
        locationClient = LocationClient(MainApplication.getContextHolder())
        locationClient.setLocationListener(locationListener)
        locationOption = AMapLocationClientOption()
        //高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        locationOption.항법측항(true)
        locationOption.항항항항관관관관항항(true)
        locationOption.항관측관항관법측(true)
        // 10*1000L gives a 10000 ms HTTP timeout.
        locationOption.setHttpTimeOut(10*1000L)
        locationClient.setLocationOption(locationOption)
    }
    fun registerObserver(observer: Observer){
        addObserver(observer)
    }
    /**
     * Stopping before starting restarts any request still running, so repeated calls do not stack
     * up.
     */
    fun startLocating(){
        if (locationClient != null){
            locationClient.stopLocation()
            locationClient.startLocation()
        }
    }
    private val locationListener :LocationClient.Listener =
        LocationClient.Listener { location ->
            if (null != location) {
                // Any non-zero error code goes to the else branch, which marks the state as 0
                // without touching the coordinates.
                if (location.getErrorCode() == 0) {
                    Log.e("LocationUtils", "province:" + location.getLatitude() + "=city:" + location.getLongitude() + "=district" + location.getAddress())
                    // With an empty ad code the state becomes 0, and the stored coordinates and
                    // city are left as they were.
                    if (TextUtils.isEmpty(location.getAdCode())){
                        state.setState(0)
                        // Observable only notifies observers once setChanged() has been called, so
                        // each notifyObservers() here is paired with it.
                        setChanged()
                        notifyObservers()
                    }else {
                        // A city name containing either of these two strings gets a fixed code in
                        // place of the location's own ad code.
                        if (location.getCity().contains("香港", false)) {
                            state.setState(1)
                            state.setCode("810000")
                        } else if (location.getCity().contains("澳门", false)) {
                            state.setState(1)
                            state.setCode("820000")
                        } else {
                            state.setState(1)
                            state.setCode(location.getAdCode())
                        }
                        state.let {
                            it.setLatitude(location.getLatitude())
                            it.setLongitude(location.getLongitude())
                            it.setCity(location.getCity())
                            it.setAddrStr(location.getAddress())
                            it.setRadius(location.getAccuracy())
                            it.setLongitude(location.getLongitude())
                        }
                        setChanged()
                        notifyObservers()
                    }
                } else {
                    Log.e("LocationUtils", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo())
                    state.setState(0)
                    setChanged()
                    notifyObservers()
                }
            }
            // The client is stopped after every callback, so each startLocating() call yields at
            // most one result.
            if (null != locationClient) {
                locationClient.stopLocation()
            }
        }

    init {
        init()
    }

    companion object {
        /**
         * The instance is created once on first access, even if threads race to reach it, and its
         * construction builds the client.
         */
        val locationHelper : LocationHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationHelper()
        }
        // message 1 marks the location as unavailable, message 2 as available
        private val mConditionHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            when (msg.what) {
                1 ->{
                    locationHelper.state.setState(0)
                    locationHelper.setChanged()
                    locationHelper.notifyObservers()
                }
                2 -> {
                    locationHelper.state.setState(1)
                    locationHelper.setChanged()
                    locationHelper.notifyObservers()
                }
            }
            // Returning true tells the Handler the message is handled.
            true
        })

    }

}

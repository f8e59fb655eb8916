/*
 * Lets the user pick a start and a destination through keyword suggestions, then plans and shows a
 * route for one of three modes held in pageMode. Drive mode (1) goes through the navi SDK's route
 * plan manager, which answers on routeHandler; message 1002 makes refreshRouteItems fill up to
 * three route cards. Bike mode (2) and walk mode (3) rebuild a MapView and init the matching
 * engine. On success they send a RoutePlanSearch request, whose result fills a single card, and
 * draw the engine's plan on the map. Every handler reads and writes the shared start/end
 * coordinates, names, pageMode and editTarget, and a point counts as "my location" only when both
 * its coordinates exactly equal myLatitude/myLongitude. The companion object holds pure formatters
 * for durations and lengths.
 */
package com.mirorel.fgxxzz.rtfggf

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidx.kernel.KernelTool
import com.baidu.location.BDLocation
import com.baidu.mapapi.bikenavi.BikeNavigateHelper
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam
import com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapLanguage
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteLine
import com.baidu.mapapi.search.route.BikingRoutePlanOption
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.IntegralRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.baidu.mapapi.walknavi.WalkNavigateHelper
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem
import com.baidu.platform.comapi.wnplatform.option.EngineOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.rtfggf.llldff.SuggestionAdapter
import com.mirorel.fgxxzz.rtfggf.tyghfg.NaviType
import com.mirorel.fgxxzz.uuuerf.BaseFragment

import app.permission.ui.PermissionUtils
import common.util.core.ClickBinder
import app.util.core.PrefsStore
import common.util.core.StatusBarHelper
import app.search.util.history.store.SearchHistory
import lib.support.core.launch.ActivityStarter

/**
 * Navi route planning fragment: suggests destinations, plans driving/bike/walk routes,
 * renders routes on a MapView, then launches navigation.
 */
class NaviRoutePlanFragment : BaseFragment(), OnGetSuggestionResultListener,
    OnGetRoutePlanResultListener {

    /**
     * Created in initViews. The text watcher and onDestroy dereference it with !!, so both require
     * initViews to have run first.
     */
    private var suggestionSearch: SuggestionSearch? = null
    /**
     * Holds either suggestion results or search history. onAddressItemClick casts whatever item
     * was tapped to SuggestionResult.SuggestionInfo.
     */
    private var suggestionAdapter: SuggestionAdapter? = null
    /**
     * Null until bike or walk mode first builds one. showBikeMap/showWalkMap replace it on every
     * call, and lifecycle calls use ?. so drive mode, which has no MapView, skips them.
     */
    private var mapView: MapView? = null

    // current location (from arguments)
    private var myLatitude = 0.0
    /**
     * Stays 0.0 when no "currentLocation" argument is given. Start and end labels compare against
     * this pair to decide whether to show "我的位置".
     */
    private var myLongitude = 0.0

    // start point
    private var startLatitude = 0.0
    /**
     * Seeded from the current location in initViews, replaced by a tapped suggestion when
     * editTarget is 1, and exchanged with the end values by the swap button.
     */
    private var startLongitude = 0.0
    /**
     * Used as the start field label and as the name and description of the drive plan's start
     * node.
     */
    private var startName = ""
    /**
     * Route tab infos taken from the plan manager after a drive plan. Null until then;
     * selectRouteTab(2) dereferences it with !!.
     */
    private var routePlanItems: ArrayList<BNRoutePlanItem>?=null

    // destination point
    private var endLatitude = 0.0
    /**
     * Both stay 0.0 until a destination is chosen, so a plan started before then targets (0, 0).
     */
    private var endLongitude = 0.0

    /**
     * Passed as the city filter of every suggestion request; replaced by a non-empty "city"
     * argument.
     */
    private var city = "北京"
    /**
     * Shown as the start name and prefilled into the search box whenever the point being edited
     * equals the current location.
     */
    private var initialAddress = ""
    private var endName = ""

    /**
     * Passed unchanged as the second argument of routePlan in startRoutePlan.
     */
    private val routeMode = 1
    /**
     * The back button treats -1 as "no mode chosen yet" and finishes the activity. startRoutePlan
     * forces 1 whenever it runs.
     */
    private var pageMode = -1 // -1 none, 1 drive, 2 bike, 3 walk

    /**
     * Records which lightweight engine was initialised last. showBikeMap and showWalkMap read it
     * to uninit the other engine before starting their own.
     */
    private var naviType: NaviType? = NaviType.NONE

    /**
     * Passed to routePlan in startRoutePlan and runs on the main looper, so UI can be touched
     * directly. Its messages need the fragment's view, because requireView throws once the view is
     * gone.
     */
    private val routeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // 1000 clears the selected state of all three route cards.
                1000 -> {
                    (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)).setSelected(false)
                    (requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)).setSelected(false)
                    (requireView().findViewById<View>(R.id.xbifwdn_iixlik)).setSelected(false)
                }
                // 1002 rebinds the cards from the plan manager's result and shows the loading
                // toast only the first time after isPlanningRoute was re-armed.
                1002 -> {
                    refreshRouteItems()
                    // Re-armed to true by choosing drive mode and by the swap button, so each new
                    // plan shows the toast once. Later 1002 messages only refresh the cards.
                    if (isPlanningRoute) {
                        isPlanningRoute = false
                        PermissionUtils.show("路线加载中")
                    }
                }
            }
        }
    }

    /**
     * Used only for the delayed activity starts in startNavigation. onDestroy clears it so a
     * pending start never runs after the fragment is gone.
     */
    private val uiHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Starts true, so the first drive result also shows the toast.
     */
    private var isPlanningRoute = true


    override fun getLayoutId(): Int {
        return R.layout.fragment_navi_route_plan
    }

    /**
     * Wires the whole screen. Both search objects are created and given this fragment as listener
     * before any text watcher or click handler that uses them is bound.
     */
    override fun initViews() {
        PermissionUtils.loadNativeAd(requireActivity(), requireView().findViewById<FrameLayout>(R.id.xzbl_jzfkrei))

        // onResume in bike or walk mode reads and clears these flags. Resetting them here means
        // nothing fires on the first resume.
        PrefsStore.putBoolean("is_bike_nav", false)
        PrefsStore.putBoolean("is_walk_nav", false)

        // 初始化路线结果模块
        BaiduNaviManagerFactory.getRouteResultManager().onCreate(requireActivity())
        // 设置路线四周边距
        BaiduNaviManagerFactory.getRouteResultSettingManager().setRouteMargin(100, 100, 100, 500)

        // 状态栏
        StatusBarHelper.setLightMode(requireActivity(), true)
        // Args
        val currentLocation = arguments?.getParcelable<BDLocation>("currentLocation")
        // A null or empty argument keeps the default city; any other value replaces it.
        val cityArg = arguments?.getString("city")
        if (cityArg.isNullOrEmpty()) {
            city = "北京"
        } else {
            city = arguments?.getString("city").toString()
        }
        // Empty or missing leaves initialAddress as "", so a start at the current location then
        // has an empty name.
        val addrStr = arguments?.getString("addrStr")
        if (!addrStr.isNullOrEmpty()) {
            initialAddress = arguments?.getString("addrStr").toString()
        }
        // Without a location, my, start and end coordinates all stay 0.0. They then compare equal
        // and both fields read "我的位置".
        if (currentLocation != null) {
            myLatitude = currentLocation.latitude
            myLongitude = currentLocation.longitude
            // pageMode is still -1 on a first initViews, so the start is seeded from the current
            // location. The else branch runs only if initViews runs again after a mode was chosen.
            if (pageMode == -1) {
                startLatitude = currentLocation.latitude
                startLongitude = currentLocation.longitude
                startName = initialAddress
            } else {
                PermissionUtils.showFullVideoAd(requireActivity()) {}
            }
        }
        // Suggestion results arrive asynchronously in onGetSuggestionResult.
        suggestionSearch = SuggestionSearch.newInstance()
        suggestionSearch?.setOnGetSuggestionResultListener(this)

        // Only bikingSearch and walkingSearch are issued on it. Their results come back to
        // onGetBikingRouteResult and onGetWalkingRouteResult.
        routePlanSearch = RoutePlanSearch.newInstance()
        routePlanSearch?.setOnGetRoutePlanResultListener(this)
        // Recycler
        requireView().findViewById<RecyclerView>(R.id.oakykg_xayuafe_hcjzi).setLayoutManager(
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        )
        // Shares the list view with the history panel; whichever of setList and loadSearchHistory
        // runs last decides what is shown.
        suggestionAdapter = SuggestionAdapter()
        requireView().findViewById<RecyclerView>(R.id.oakykg_xayuafe_hcjzi).setAdapter(suggestionAdapter)

        // 设置路线被选中的回调
        BaiduNaviManagerFactory.getRouteResultManager().setRouteClickedListener { routeIndex ->
            onRouteSelected(
                routeIndex
            )
        }
        // 是否显示货车限行类型图标到地图上
        BaiduNaviManagerFactory.getRouteResultManager().showTruckLimitIcon(true)
        // back
        ClickBinder.bind(requireView().findViewById(R.id.demg_vwmm), object : ClickBinder.ClickAction() {
            override fun process() {
                // With a mode chosen, back does not leave. updateRouteUi closes the search panel
                // and plans again for that mode.
                if (pageMode == -1) {
                    requireActivity().finish()
                } else {
                    updateRouteUi()
                }
            }
        })


        // close
        ClickBinder.bind(requireView().findViewById(R.id.vklz_tdoxn), object : ClickBinder.ClickAction() {
            // Close always finishes the host activity, whatever the mode.
            override fun process() {
                requireActivity().finish()
            }
        })

        // ---------------- 搜索面板 ----------------
        requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // The clear icon appears only while the box has text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.mqtosa_qtetamg_rlshbz).setVisibility(
                    if (s.length == 0) View.GONE else View.VISIBLE
                )

                // An empty box sends no request, so the list keeps its last contents. Every
                // non-empty change sends one, so typing "abc" fires three requests.
                if (s.length == 0) return
                // The city filter is the one resolved in initViews.
                suggestionSearch!!.requestSuggestion(
                    SuggestionSearchOption().keyword(s.toString()).city(city)
                )
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Emptying the text re-enters onTextChanged with length 0, which hides this icon again.
        ClickBinder.bind(requireView().findViewById(R.id.mqtosa_qtetamg_rlshbz), object : ClickBinder.ClickAction() {
            override fun process() {
                requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).setText("")
            }
        })
        // editTarget 1 means the start field is being edited; onAddressItemClick writes into the
        // start fields.
        ClickBinder.bind(requireView().findViewById(R.id.rjxn_xlij), object : ClickBinder.ClickAction() {
            override fun process() {
                editTarget = 1
                showSearchPanel()
            }
        })
        // editTarget 2 means the destination field is being edited. It is also the default, so a
        // first search targets the destination.
        ClickBinder.bind(requireView().findViewById(R.id.rxuiv_yyyw), object : ClickBinder.ClickAction() {
            override fun process() {
                editTarget = 2
                showSearchPanel()
            }
        })

        // Adapter position indexes the adapter's current data list, whether it holds suggestions
        // or history.
        suggestionAdapter?.setOnItemClickListener { adapter, view, i ->
            onAddressItemClick(
                adapter,
                view,
                i
            )
        }

        // Swap start & end & refresh
        ClickBinder.bind(requireView().findViewById(R.id.mavtk_elyyvdu), object : ClickBinder.ClickAction() {
            // Coordinates and names are exchanged as three independent pairs through temporaries.
            // All three must move together, or a label would describe the wrong point.
            override fun process() {
                val oldEndLat = endLatitude
                endLatitude = startLatitude
                startLatitude = oldEndLat

                val oldEndLng = endLongitude
                endLongitude = startLongitude
                startLongitude = oldEndLng

                val oldEndName = endName
                endName = startName
                startName = oldEndName
                // For example, if the start equals the current location and the end is elsewhere,
                // after the swap the start shows the old endName and the end shows "我的位置".
                if (startLatitude == myLatitude && startLongitude == myLongitude) {
                    (requireView().findViewById<TextView>(R.id.rjxn_xlij)).text =
                        "我的位置"
                } else {
                    (requireView().findViewById<TextView>(R.id.rjxn_xlij)).text =
                        startName
                }
                if (endLatitude == myLatitude && endLongitude == myLongitude) {
                    (requireView().findViewById<TextView>(R.id.rxuiv_yyyw)).text =
                        "我的位置"
                } else {
                    (requireView().findViewById<TextView>(R.id.rxuiv_yyyw)).text = endName
                }
                (requireView().findViewById<LinearLayout>(R.id.jdbeg_zgxdzid)).visibility = View.GONE
                // The route card panel is hidden until the new result arrives. With pageMode -1 no
                // plan is started and only the fields change.
                isPlanningRoute = true
                when (pageMode) {
                    1 -> startRoutePlan()
                    2 -> showBikeMap()
                    3 -> showWalkMap()
                }
            }
        })

        // Route select cards (click to switch + fullView)
        ClickBinder.bind(requireView().findViewById(R.id.kugkgn_xuhex_sqiymj), object : ClickBinder.ClickAction() {
            override fun process() {
                // Card taps go through selectRouteTab, which also selects the route in the result
                // manager and zooms to it.
                selectRouteTab(0)
            }
        })

        ClickBinder.bind(requireView().findViewById(R.id.nrjw_ehjxxiz_wflmj), object : ClickBinder.ClickAction() {
            override fun process() {
                selectRouteTab(1)
            }
        })

        ClickBinder.bind(requireView().findViewById(R.id.xbifwdn_iixlik), object : ClickBinder.ClickAction() {
            override fun process() {
                selectRouteTab(2)
            }
        })

        // Nav type checkboxes
        (requireView().findViewById<RadioGroup>(R.id.uyjc_bavamyc)).setOnCheckedChangeListener { group, checkedId ->
            onNaviModeChanged(
                group,
                checkedId
            )
        }

        // Bike vehicle type
        (requireView().findViewById<RadioGroup>(R.id.bhfpg_bprxt_etqgg)).setOnCheckedChangeListener { group, checkedId ->
            onMapModeChanged(
                group,
                checkedId
            )
        }

        // Start

        ClickBinder.bind(requireView().findViewById(R.id.zbkgwnh_dvrpcu_ldrv), object : ClickBinder.ClickAction() {
            // startNavigation is passed as the callback. KernelTool.isKMarker() picks between the
            // reward and full-screen variants.
            override fun process() {
                if (KernelTool.isKMarker()) {
                    PermissionUtils.showRewardVideoAd(requireActivity()) { startNavigation() }

                } else {
                    PermissionUtils.showFullVideoAd(requireActivity()) { startNavigation() }

                }
            }
        })
    }



    /**
     * The SDK module and MapView resume before the mode-specific step runs.
     */
    override fun onResume() {
        super.onResume()
        // 地图界面恢复刷新时调用
        BaiduNaviManagerFactory.getRouteResultManager().onResume()
        mapView?.onResume()

        // Drive mode replans on every resume through updateRouteUi, which also closes the search
        // panel.
        when (pageMode) {
            1 -> {
                updateRouteUi()
            }

            2 -> {
                // Each flag is cleared before the call, so the call runs once per time the flag
                // was set.
                if (PrefsStore.getBoolean("is_bike_nav")) {
                    PrefsStore.putBoolean("is_bike_nav", false)
                    PermissionUtils.showFullVideoAd(requireActivity()) {}

                }
            }

            3 -> {
                if (PrefsStore.getBoolean("is_walk_nav")) {
                    PrefsStore.putBoolean("is_walk_nav", false)
                    PermissionUtils.showFullVideoAd(requireActivity()) {}

                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 地图界面暂停刷新时调用
        BaiduNaviManagerFactory.getRouteResultManager().onPause()
        // Drive mode has no MapView here, so only the route result module pauses.
        mapView?.onPause()
    }

    override fun clearCache() {
    }

    /**
     * Order: the nav route result module first, then the two searches, then the current
     * MapView. Pending route results and delayed navigation starts are dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放路线结果模块
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy()
        // The !! means this throws if initViews never ran. The remaining releases use ?. and are
        // skipped when null.
        suggestionSearch!!.destroy()
        routePlanSearch?.destroy()
        mapView?.onDestroy()
        // Messages cleared here would otherwise reach handlers that call requireView, which throws
        // once the view is gone.
        routeHandler.removeCallbacksAndMessages(null)
        uiHandler.removeCallbacksAndMessages(null)
    }

    // 百度路线规划
    private var routePlanSearch: RoutePlanSearch? = null

    // 百度图标
    private val startIcon = BitmapDescriptorFactory.fromResource(R.drawable.wxsjdh_icon_start)
    /**
     * Both icons are built once per fragment and reused by every MapView that showBikeMap or
     * showWalkMap creates.
     */
    private val endIcon = BitmapDescriptorFactory.fromResource(R.drawable.wxsjdh_icon_end)

    /**
     * 2 makes the search panel edit the destination until the start field is tapped.
     */
    private var editTarget = 2

    override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {
        // startRoutePlan plans drive routes through BaiduNaviManagerFactory, not routePlanSearch,
        // so this callback does not carry those results.
        PermissionUtils.show("驾车路线结果回调")
    }

    override fun onGetTransitRouteResult(result: TransitRouteResult?) {
    }

    override fun onGetMassTransitRouteResult(result: MassTransitRouteResult?) {
    }

    /**
     * Checks run in a fixed order. An ambiguous address only toasts, while a null or not-found
     * result shows "抱歉，未找到结果". Any other result shows the card panel, then returns early on a
     * non-zero error or an empty list. Only a clean result with at least one line rewrites card 0.
     */
    override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {
        if (result != null) {
            if (result!!.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                PermissionUtils.show("起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息")
                return
            }
        }
        if (result != null && result!!.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            PermissionUtils.show("路线加载中")
            (requireView().findViewById<LinearLayout>(R.id.jdbeg_zgxdzid)).setVisibility(
                View.VISIBLE
            )
            // Errors other than not-found and ambiguous leave the panel visible with whatever the
            // cards held before.
            if (result!!.error != SearchResult.ERRORNO.NO_ERROR) {
                return
            }
            val routeLines: List<WalkingRouteLine> = result!!.getRouteLines()
            if (routeLines.isEmpty()) {
                return
            }
            // Only the first route line is shown; extra lines are ignored.
            val walkingRouteLine = routeLines[0] as WalkingRouteLine
            // 路线耗时
            val walkTime = walkingRouteLine.getDuration().toInt()
            val duration = rideDuration(walkTime)
            // 路线距离
            val routeLength = walkingRouteLine.getDistance().toInt()
            val length = rideLength(routeLength)

            // With a single route, card 0 is selected and the other two cards are hidden. Their
            // old drive contents stay bound but cannot be seen.
            requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj).setSelected(true)
            requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj).setVisibility(
                View.VISIBLE
            )
            requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)
                .setVisibility(View.GONE)
            requireView().findViewById<View>(R.id.xbifwdn_iixlik).setVisibility(
                View.GONE
            )
            (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)
                .findViewById<TextView>(R.id.kzxph_pzqma)).text = "推荐路线"
            (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)
                .findViewById<TextView>(R.id.eoeyku_zpx)).text = duration
            (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)
                .findViewById<TextView>(R.id.qoqs_gljx_movm)).text = length
            return
        }
        PermissionUtils.show("抱歉，未找到结果")
    }

    override fun onGetIndoorRouteResult(result: IndoorRouteResult?) {
    }

    /**
     * Same flow and check order as onGetWalkingRouteResult, applied to the first biking route
     * line.
     */
    override fun onGetBikingRouteResult(result: BikingRouteResult?) {
        if (result != null) {
            if (result!!.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                PermissionUtils.show("起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息")
                return
            }
        }
        if (result != null && result!!.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            PermissionUtils.show("路线加载中")
            (requireView().findViewById<LinearLayout>(R.id.jdbeg_zgxdzid)).setVisibility(
                View.VISIBLE
            )
            if (result!!.error != SearchResult.ERRORNO.NO_ERROR) {
                return
            }
            val routeLines: List<BikingRouteLine> = result!!.getRouteLines()
            if (routeLines.isEmpty()) {
                return
            }
            val bikingRouteLine = routeLines[0] as BikingRouteLine
            // 路线耗时
            val bikerTime = bikingRouteLine.getDuration().toInt()
            val duration = rideDuration(bikerTime)
            // 路线距离
            val routeLength = bikingRouteLine.getDistance().toInt()
            val length = rideLength(routeLength)

            requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj).setSelected(true)
            requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj).setVisibility(
                View.VISIBLE
            )
            requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)
                .setVisibility(View.GONE)
            requireView().findViewById<View>(R.id.xbifwdn_iixlik).setVisibility(
                View.GONE
            )
            (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)
                .findViewById<TextView>(R.id.kzxph_pzqma)).text = "推荐路线"
            (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)
                .findViewById<TextView>(R.id.eoeyku_zpx)).text = duration
            (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)
                .findViewById<TextView>(R.id.qoqs_gljx_movm)).text = length
            return
        }
        PermissionUtils.show("抱歉，未找到结果")
    }

    override fun onGetIntegralRouteResult(result: IntegralRouteResult?) {
    }

    override fun onGetSuggestionResult(res: SuggestionResult?) {
        // A null result and an empty list both take the else branch.
        if (res?.allSuggestions != null &&  res.allSuggestions.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.hgpitqm_plqc).setVisibility(View.VISIBLE)
            (requireView().findViewById<TextView>(R.id.cftcf_gfkq_kzxph)).text = "相关地址"
            // The suggestions are pruned in place before being handed to the adapter.
            val filtered = res.allSuggestions
            val it: MutableIterator<*> = filtered.iterator()
            while (it.hasNext()) {
                val info = it.next() as SuggestionResult.SuggestionInfo
                // onAddressItemClick reads pt and address of the tapped item, so entries with an
                // empty address or no point are dropped.
                if (info.address.length == 0 || info.pt == null) {
                    it.remove()
                }
            }
            // If every entry was dropped, the adapter gets an empty list and no empty view is set
            // on this path.
            suggestionAdapter?.setList(filtered)
        } else {
            // No suggestions: the panel stays visible with a blank title and the empty-city
            // layout.
            requireView().findViewById<LinearLayout>(R.id.hgpitqm_plqc).setVisibility(View.VISIBLE)
            (requireView().findViewById<TextView>(R.id.cftcf_gfkq_kzxph)).text =
                ""
            suggestionAdapter?.setList(ArrayList())
            suggestionAdapter?.setEmptyView(R.layout.layout_empty_nav_city)
        }
    }

    /**
     * Reads the plan manager's latest result after message 1002. If there is no plan info, nothing
     * on screen changes.
     */
    fun refreshRouteItems() {
        val routePlanInfo = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo()
        routePlanItems =
            if (routePlanInfo == null) null else routePlanInfo.getRouteTabInfos()
        if (routePlanItems != null) {
            requireView().findViewById<LinearLayout>(R.id.jdbeg_zgxdzid).setVisibility(
                View.VISIBLE
            )
            if (routePlanItems != null) {
                // Cards are bound by count. For example, two items bind cards 0 and 1 and hide
                // card 2; one item binds card 0 and hides both others.
                if (routePlanItems!!.size > 0) {
                    bindRouteItem(
                        requireView().findViewById(R.id.kugkgn_xuhex_sqiymj), routePlanItems!!.get(
                            0
                        )
                    )
                }
                if (routePlanItems!!.size > 1) {
                    bindRouteItem(
                        requireView().findViewById(R.id.nrjw_ehjxxiz_wflmj), routePlanItems!!.get(
                            1
                        )
                    )
                    (requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)).setVisibility(
                        View.VISIBLE
                    )
                } else {
                    (requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)).setVisibility(
                        View.GONE
                    )
                }
                if (routePlanItems!!.size > 2) {
                    bindRouteItem(
                        requireView().findViewById(R.id.xbifwdn_iixlik), routePlanItems!!.get(
                            2
                        )
                    )
                    (requireView().findViewById<View>(R.id.xbifwdn_iixlik)).setVisibility(
                        View.VISIBLE
                    )
                } else {
                    (requireView().findViewById<View>(R.id.xbifwdn_iixlik)).setVisibility(
                        View.GONE
                    )
                }
            }
            (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)).setSelected(true)
            // Always ends by selecting route 0, which makes the result manager select and
            // full-view it.
            selectRouteTab(0)
        }
    }

    /** Bind BNRoutePlanItem data into a route card view.  */
    @SuppressLint("SetTextI18n")
    fun bindRouteItem(container: View, info: BNRoutePlanItem) {
        (container.findViewById<View>(R.id.kzxph_pzqma) as TextView).text =
            info.pusLabelName
        (container.findViewById<View>(R.id.eoeyku_zpx) as TextView).text =
            formatDuration(info.passTime.toInt())

        // Duration and length use the drive formatters, unlike the single walk or bike card.
        val tvLength = container.findViewById<View>(R.id.qoqs_gljx_movm) as TextView
        tvLength.text = formatLength(info.length.toInt())
    }

    companion object {
        /** Format seconds to readable duration.  */
        fun formatDuration(totalSeconds: Int): String {
            // Whole minutes are truncated. For example, 3599 gives "59分", 3725 gives "1小时2分", and
            // anything under 60 seconds gives "0分".
            if (totalSeconds < 3600) {
                return (totalSeconds / 60).toString() + "分"
            }
            return (totalSeconds / 3600).toString() + "小时" + ((totalSeconds % 3600 / 60)).toString() + "分"
        }

        /** Metres as the drive cards show them. */
        fun formatLength(metres: Int) = if (metres > 1000) (metres / 1000).toString() + "公里" else metres.toString() + "米"

        /** Walk and bike cards' duration. */
        fun rideDuration(walkTime: Int): String {
            // Hours are truncated. For example, 3600 gives "1小时0分钟", 5430 gives "1小时30分钟", and 59
            // gives "0分钟".
            val walkHour = walkTime / 3600
            if (walkHour == 0) {
                return "" + (walkTime / 60) + "分钟"
            }
            return "" + walkHour + "小时" + (walkTime % 3600 / 60) + "分钟"
        }

        /** Walk and bike cards' length. */
        fun rideLength(routeLength: Int): String {
            // Below 1000 m the value is shown in metres. For example, 999 gives "999米", while 1000
            // gives "1.0公里". formatLength instead uses a strict > 1000 and whole kilometres, so
            // 1500 there gives "1公里".
            if (routeLength / 1000 == 0) {
                return "" + routeLength + "米"
            }
            // String.format without a locale uses the device default, so the decimal separator can
            // vary.
            return "" + String.format(
                "%.1f",
                routeLength / 1000.0f
            ) + "公里"
        }

        /**
         * "全程…，约…" of the guide screens as the cards show it (walk and bike when [ride]), or a notice when
         * nothing was planned (negative length).
         */
        fun summary(metres: Int, seconds: Int, ride: Boolean) = when {
            // The negative check comes first, so ride is ignored then. For example, (2500, 600,
            // true) gives "全程2.5公里，约10分钟", while with false it gives "全程2公里，约10分".
            metres < 0 -> "没有可导航的路线"
            ride -> "全程${rideLength(metres)}，约${rideDuration(seconds)}"
            else -> "全程${formatLength(metres)}，约${formatDuration(seconds)}"
        }
    }

    /** Route clicked on the map: select it in the guide manager and highlight its card.  */
    fun onRouteSelected(index: Int) {
        // The index comes from the route result manager's click listener. Here the guide manager
        // does the selecting, while selectRouteTab uses the result manager. Indices other than 0–2
        // are forwarded but leave the cards unchanged.
        BaiduNaviManagerFactory.getRouteGuideManager().selectRoute(index)
        when (index) {
            0 -> {
                (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)).setSelected(true)
                (requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)).setSelected(false)
                (requireView().findViewById<View>(R.id.xbifwdn_iixlik)).setSelected(false)
            }

            1 -> {
                (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)).setSelected(false)
                (requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)).setSelected(true)
                (requireView().findViewById<View>(R.id.xbifwdn_iixlik)).setSelected(false)
            }

            2 -> {
                (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)).setSelected(false)
                (requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)).setSelected(false)
                (requireView().findViewById<View>(R.id.xbifwdn_iixlik)).setSelected(true)
            }
        }
    }

    /**
     * Indices 0 and 1 do not check how many routes exist. Index 2 needs routePlanItems to be
     * non-null and returns early when fewer than three routes exist.
     */
    fun selectRouteTab(index: Int) {
        when (index) {
            0 -> {
                (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)).setSelected(true)
                (requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)).setSelected(false)
                (requireView().findViewById<View>(R.id.xbifwdn_iixlik)).setSelected(false)
                BaiduNaviManagerFactory.getRouteResultManager().selectRoute(0)
                BaiduNaviManagerFactory.getRouteResultManager().fullView()
            }

            1 -> {
                (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)).setSelected(false)
                (requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)).setSelected(true)
                (requireView().findViewById<View>(R.id.xbifwdn_iixlik)).setSelected(false)
                BaiduNaviManagerFactory.getRouteResultManager().selectRoute(1)
                BaiduNaviManagerFactory.getRouteResultManager().fullView()
            }

            2 -> {
                if (routePlanItems!!.size < 3) return
                (requireView().findViewById<View>(R.id.kugkgn_xuhex_sqiymj)).setSelected(false)
                (requireView().findViewById<View>(R.id.nrjw_ehjxxiz_wflmj)).setSelected(false)
                (requireView().findViewById<View>(R.id.xbifwdn_iixlik)).setSelected(true)
                BaiduNaviManagerFactory.getRouteResultManager().selectRoute(2)
                BaiduNaviManagerFactory.getRouteResultManager().fullView()
            }
        }
    }

    /** Show saved search history.  */
    override fun loadSearchHistory() {
        // An empty history hides the results panel instead of showing an empty list.
        val history = SearchHistory.getAll()

        if (history.size <= 0) {
            requireView().findViewById<LinearLayout>(R.id.hgpitqm_plqc)
                .setVisibility(View.GONE)
        } else {
            requireView().findViewById<LinearLayout>(R.id.hgpitqm_plqc)
                .setVisibility(View.VISIBLE)
            (requireView().findViewById<TextView>(R.id.cftcf_gfkq_kzxph)).text = "搜索记录"
            suggestionAdapter?.setList(history)
        }
    }

    /** Show the search panel (overlay on top of route card).  */
    fun showSearchPanel() {
        // Prefills the box from the field being edited: the current-location address when that
        // point equals my location, otherwise the stored name. The cursor goes to the end and the
        // keyboard opens. Then the search views are shown and the route card, bike options and
        // result panel are hidden.
        if (editTarget == 2) {
            if (endLatitude == myLatitude && endLongitude == myLongitude) {
                (requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl)).setText(
                    initialAddress
                )
                requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).requestFocus()
                requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).setSelection(
                    initialAddress.length
                )
                PermissionUtils.showKeyboard(requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl))
            } else {
                (requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl)).setText(
                    endName
                )
                requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).requestFocus()
                requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).setSelection(
                    endName.length
                )
                PermissionUtils.showKeyboard(requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl))
            }
        } else {
            if (startLatitude == myLatitude && startLongitude == myLongitude) {
                (requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl)).setText(
                    initialAddress
                )
                requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).requestFocus()
                requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).setSelection(
                    initialAddress.length
                )
                PermissionUtils.showKeyboard(requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl))
            } else {
                (requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl)).setText(
                    startName
                )
                requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).requestFocus()
                requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl).setSelection(
                    startName.length
                )
                PermissionUtils.showKeyboard(requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl))
            }
        }

        (requireView().findViewById<RelativeLayout>(R.id.kwqyzy_fuknpip)).setVisibility(
            View.VISIBLE
        )
        (requireView().findViewById<View>(R.id.vqfrfl_mfiyb)).setVisibility(View.VISIBLE)
        (requireView().findViewById<LinearLayout>(R.id.hgpitqm_plqc)).setVisibility(
            View.VISIBLE
        )
        (requireView().findViewById<RelativeLayout>(R.id.oojs_nbjazu)).setVisibility(
            View.GONE
        )
        (requireView().findViewById<FrameLayout>(R.id.gysrhgh_ghru)).setVisibility(View.GONE)
        (requireView().findViewById<LinearLayout>(R.id.jdbeg_zgxdzid)).setVisibility(
            View.GONE
        )
    }

    /** Handle navigation mode radio button changes.  */
    fun onNaviModeChanged(group: RadioGroup?, checkedId: Int) {
        // Each mode hides the card panel before planning. Only drive re-arms isPlanningRoute,
        // since the toast belongs to handler message 1002.
        when (checkedId) {
            R.id.rb_drive -> {
                pageMode = 1
                isPlanningRoute = true
                (requireView().findViewById<LinearLayout>(R.id.jdbeg_zgxdzid)).setVisibility(
                    View.GONE
                )
                startRoutePlan()
            }

            // Bike planning rebuilds the MapView and re-inits the bike engine.
            R.id.ninbhwi_szkh_pvfwih -> {
                pageMode = 2
                (requireView().findViewById<LinearLayout>(R.id.jdbeg_zgxdzid)).setVisibility(
                    View.GONE
                )
                showBikeMap()
            }

            // Walk planning rebuilds the MapView and re-inits the walk engine.
            R.id.vmudy_hymbso_xmfcpl -> {
                pageMode = 3
                (requireView().findViewById<LinearLayout>(R.id.jdbeg_zgxdzid)).setVisibility(
                    View.GONE
                )
                showWalkMap()
            }
        }
    }

    /** Handle bike vehicle type radio button changes.  */
    fun onMapModeChanged(group: RadioGroup?, checkedId: Int) {
        // Both vehicle choices replan from scratch. planBikeRoute reads which button is checked to
        // pick the vehicle type.
        when (checkedId) {
            R.id.hjiccp_ftmv_hfja -> showBikeMap()
            R.id.mriwi_ljwrs_kyjhs -> showBikeMap()
        }
    }

    /** Address item click from search results.  */
    fun onAddressItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PermissionUtils.proceedWithCallback(requireActivity()) {}
        // If the navi manager is not initialised, the tap does nothing further: no history entry
        // and no point change.
        if (!BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) return

        var item: SuggestionResult.SuggestionInfo? = null
        if (suggestionAdapter != null) {
            val data = suggestionAdapter!!.data
            if (data != null) {
                // A position past the data's end would throw; a null cast result is caught by the
                // check below.
                item = data.get(position) as SuggestionResult.SuggestionInfo?
            }
        }
        if (item == null) return

        // The item is recorded in history before it is applied as start or end.
        SearchHistory.add(item!!)

        // Any editTarget other than 2 writes the start point.
        if (editTarget == 2) {
            endLatitude = item!!.pt.latitude
            endLongitude = item!!.pt.longitude
            endName = item!!.address
        } else {
            startLatitude = item!!.pt.latitude
            startLongitude = item!!.pt.longitude
            startName = item!!.address
        }

        // Closes the search panel and replans with the new point.
        updateRouteUi()
    }

    /** Update route overview UI and start route planning for the current mode.  */
    fun updateRouteUi() {
        (requireView().findViewById<RelativeLayout>(R.id.kwqyzy_fuknpip)).setVisibility(
            View.GONE
        )
        (requireView().findViewById<View>(R.id.vqfrfl_mfiyb)).setVisibility(View.GONE)
        (requireView().findViewById<LinearLayout>(R.id.hgpitqm_plqc)).setVisibility(
            View.GONE
        )
        (requireView().findViewById<RelativeLayout>(R.id.oojs_nbjazu)).setVisibility(
            View.VISIBLE
        )

        // The same exact-equality rule as the swap button picks the label for each field.
        if (startLatitude == myLatitude && startLongitude == myLongitude) {
            (requireView().findViewById<TextView>(R.id.rjxn_xlij)).text =
                "我的位置"
        } else {
            (requireView().findViewById<TextView>(R.id.rjxn_xlij)).text =
                startName
        }
        if (endLatitude == myLatitude && endLongitude == myLongitude) {
            (requireView().findViewById<TextView>(R.id.rxuiv_yyyw)).text =
                "我的位置"
        } else {
            (requireView().findViewById<TextView>(R.id.rxuiv_yyyw)).text =
                endName
        }

        // pageMode -1 falls into else, and startRoutePlan sets pageMode to 1. So choosing a point
        // before any mode starts drive mode.
        when (pageMode) {
            2 -> {
                showBikeMap()
            }

            3 -> {
                showWalkMap()
            }

            else -> {
                startRoutePlan()
            }
        }

        // The keyboard is hidden last, after the plan request has been issued.
        PermissionUtils.hideKeyboard(requireView().findViewById<EditText>(R.id.difdnm_kiauq_yfdl))
    }

    /** Initialize and display bike map with markers.  */
    fun showBikeMap() {
        // Every call builds a new MapView and replaces whatever the container held. The previous
        // one is destroyed first; lifecycle calls reach only the newest through the mapView field.
        mapView?.onDestroy()
        mapView = MapView(requireActivity())
        // Also removes anything startRoutePlan had added to this container.
        requireView().findViewById<FrameLayout>(R.id.ojzye_frrn_wrwzzb).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.ojzye_frrn_wrwzzb).addView(mapView)

        // Centres the map on the current location at zoom 15, not on the start or end point.
        val myLoc = MyLocationData.Builder()
            .accuracy(0f).latitude(myLatitude).longitude(myLongitude).build()
        mapView?.getMap()?.setMyLocationData(myLoc)
        val target = LatLng(myLatitude, myLongitude)
        val statusBuilder = MapStatus.Builder()
        statusBuilder.target(target).zoom(15.0f)
        mapView?.getMap()?.animateMapStatus(
            MapStatusUpdateFactory.newMapStatus(statusBuilder.build())
        )

        // The bike options row is shown only in bike mode; showWalkMap and startRoutePlan hide it.
        requireView().findViewById<FrameLayout>(R.id.gysrhgh_ghru).visibility = View.VISIBLE

        val startLoc = LatLng(startLatitude, startLongitude)
        // zIndex 9 for the start against 5 for the end draws the start marker above the end marker
        // where they overlap.
        var option: Any = MarkerOptions().position(startLoc).icon(startIcon).zIndex(9).draggable(
            true
        )
        var mMkerA =
            mapView!!.getMap().addOverlay(option as MarkerOptions) as Marker
        mMkerA.setDraggable(true)

        val endLoc = LatLng(endLatitude, endLongitude)
        option = MarkerOptions().position(endLoc).icon(endIcon).zIndex(5)
        val mMkerB = mapView!!.getMap().addOverlay(option as MarkerOptions) as Marker
        mMkerB.setDraggable(true)

        try {
            // Only one lightweight engine is kept: a running walk engine is uninitialised before
            // the bike engine starts.
            if (naviType === NaviType.WALKNAVI) {
                if (WalkNavigateHelper.getInstance().isInitEngine()) {
                    WalkNavigateHelper.getInstance().unInitNaviEngine()
                }
            }
            // naviType is set before init is attempted, so it reads BIKENAVI even if init then
            // fails.
            naviType = NaviType.BIKENAVI
            BikeNavigateHelper.getInstance().initNaviEngine(
                requireActivity(), EngineOptions.Builder().setLanguageType(
                    MapLanguage.CHINESE
                ).build(), object : IBEngineInitListener {
                    override fun engineInitSuccess() {
                        // Route planning starts only after the engine reports it is ready.
                        planBikeRoute()
                    }

                    override fun engineInitFail() {
                        // On failure no route is planned and the cards are not updated.
                        BikeNavigateHelper.getInstance().unInitNaviEngine()
                    }
                })
        } catch (e: Exception) {
            // Exceptions from the init calls are printed and the map keeps its markers without a
            // route.
            e.printStackTrace()
        }
    }

    /**
     * Sends two requests for the same points. The engine plan is drawn on the map, while the
     * search result fills the card through onGetBikingRouteResult. Both use vehicle type 0 when
     * the first bike button is checked and 1 otherwise.
     */
    fun planBikeRoute() {
        // 起点
        val sNode = BikeRouteNodeInfo().apply {
            setLocation(LatLng(startLatitude, startLongitude))
        }
        // 终点
        val eNode = BikeRouteNodeInfo().apply {
            setLocation(LatLng(endLatitude, endLongitude))
        }
        var para: BikeNaviLaunchParam? = BikeNaviLaunchParam().startNodeInfo(sNode).endNodeInfo(eNode)
            .vehicle(if ((requireView().findViewById<View>(R.id.hjiccp_ftmv_hfja) as RadioButton).isChecked) 0 else 1) // 0 普通车   1 电动车

        // 起点
        val stNode: PlanNode = PlanNode.withLocation(LatLng(startLatitude, startLongitude))
        // 终点
        val enNode: PlanNode = PlanNode.withLocation(LatLng(endLatitude, endLongitude))
        // routePlan接口
        val rechargeable: Int =
            if ((requireView().findViewById<View>(R.id.hjiccp_ftmv_hfja) as RadioButton).isChecked) 0 else 1 // 0 普通车   1 电动车
        val opt: BikingRoutePlanOption = BikingRoutePlanOption().from(stNode).to(enNode).ridingType(rechargeable)
        // Requires initViews to have created routePlanSearch; !! throws otherwise.
        routePlanSearch!!.bikingSearch(opt)

        // bike route plan, then show the result on the map
        BikeNavigateHelper.getInstance().routePlanWithRouteNode(para, object : IBRoutePlanListener {
            override fun onRoutePlanStart() {}

            override fun onRoutePlanSuccess() {
                // Draws into whichever MapView is current when the callback fires.
                BikeNavigateHelper.getInstance().displayRoutePlanResult(mapView, null)
            }

            // Engine planning failures are ignored; the card still depends on the search result.
            override fun onRoutePlanFail(error: BikeRoutePlanError) {}
        })
    }

    /** Initialize and display walk map with markers.  */
    fun showWalkMap() {
        // Mirrors showBikeMap: the old MapView is destroyed and a new one replaces the container's
        // contents.
        mapView?.onDestroy()
        mapView = MapView(requireActivity())
        requireView().findViewById<FrameLayout>(R.id.ojzye_frrn_wrwzzb).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.ojzye_frrn_wrwzzb).addView(mapView)

        val myLoc = MyLocationData.Builder()
            .accuracy(0f).latitude(myLatitude).longitude(myLongitude).build()
        mapView?.getMap()?.setMyLocationData(myLoc)
        val target = LatLng(myLatitude, myLongitude)
        val statusBuilder = MapStatus.Builder()
        statusBuilder.target(target).zoom(15.0f)
        mapView?.getMap()?.animateMapStatus(
            MapStatusUpdateFactory.newMapStatus(statusBuilder.build())
        )

        // Walk mode has no vehicle choice, so the bike options row is hidden.
        requireView().findViewById<FrameLayout>(R.id.gysrhgh_ghru).visibility =
            View.GONE

        val startLoc = LatLng(startLatitude, startLongitude)
        var option: Any =
            MarkerOptions().position(startLoc).icon(startIcon).zIndex(9)
                .draggable(true)
        var marker = mapView!!.getMap().addOverlay(option as MarkerOptions) as Marker
        marker.setDraggable(true)

        val endLoc = LatLng(endLatitude, endLongitude)
        option = MarkerOptions().position(endLoc).icon(endIcon).zIndex(5)
        marker = mapView!!.getMap().addOverlay(option as MarkerOptions) as Marker
        marker.setDraggable(true)

        try {
            // A running bike engine is uninitialised before the walk engine starts.
            if (naviType === NaviType.BIKENAVI) {
                if (BikeNavigateHelper.getInstance().isInitEngine()) {
                    BikeNavigateHelper.getInstance().unInitNaviEngine()
                }
            }
            naviType = NaviType.WALKNAVI
            WalkNavigateHelper.getInstance().initNaviEngine(
                requireActivity(), EngineOptions.Builder().setLanguageType(
                    MapLanguage.CHINESE
                ).build(), object : IWEngineInitListener {
                    override fun engineInitSuccess() {
                        // Route planning starts only after the walk engine reports it is ready.
                        planWalkRoute()
                    }

                    override fun engineInitFail() {
                        WalkNavigateHelper.getInstance().unInitNaviEngine()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun planWalkRoute() {
        val sNode = WalkRouteNodeInfo().apply {
            setLocation(LatLng(startLatitude, startLongitude))
        }
        val eNode = WalkRouteNodeInfo().apply {
            setLocation(LatLng(endLatitude, endLongitude))
        }

        // Passed as the extra navi mode of the launch param and never changed.
        val calcModeIndex = 0
        val para = WalkNaviLaunchParam().startNodeInfo(sNode).endNodeInfo(eNode)
            .extraNaviMode(calcModeIndex)

        // routePlan接口
        val stNode = PlanNode.withLocation(LatLng(startLatitude, startLongitude))
        val enNode = PlanNode.withLocation(LatLng(endLatitude, endLongitude))
        val routePlanWithParamOption = WalkingRoutePlanOption().from(stNode).to(enNode)
        // Its result fills the single card through onGetWalkingRouteResult.
        routePlanSearch!!.walkingSearch(routePlanWithParamOption)

        WalkNavigateHelper.getInstance().routePlanWithRouteNode(para, object : IWRoutePlanListener {
            override fun onRoutePlanStart() {}

            override fun onRoutePlanSuccess() {
                // Draws into whichever MapView is current when the callback fires.
                WalkNavigateHelper.getInstance().displayRoutePlanResult(mapView, null)
            }

            override fun onRoutePlanFail(error: WalkRoutePlanError) {}
        })
    }

    /** Start drive route planning.  */
    fun startRoutePlan() {
        // Clear map layers
        requireView().findViewById<FrameLayout>(R.id.ojzye_frrn_wrwzzb).removeAllViews()
        (requireView().findViewById<FrameLayout>(R.id.gysrhgh_ghru)).setVisibility(View.GONE)
        // Forcing 1 here makes every caller, including updateRouteUi with pageMode -1, count as
        // drive mode afterwards.
        pageMode = 1

        // Added after the container was emptied, so it is the only view there in drive mode.
        BaiduNaviManagerFactory.getRouteResultManager().addYellowTipsToContainer(
            requireView().findViewById<FrameLayout>(
                R.id.ojzye_frrn_wrwzzb
            )
        )

        // Start first, end second; this order gives the direction of the route.
        val sNode: MutableList<BNRoutePlanNode?> = ArrayList<BNRoutePlanNode?>()
        val s = BNRoutePlanNode.Builder()
            .latitude(startLatitude).longitude(startLongitude)
            .name(startName).description(startName).build()
        val e = BNRoutePlanNode.Builder()
            .latitude(endLatitude).longitude(endLongitude)
            .name(endName).description(endName).build()
        sNode.add(s)
        sNode.add(e)

        val bundle = Bundle()
        bundle.putInt("calc_route_vehicle_type", 1)
        // A running cruise is stopped before the new plan is requested.
        if (BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted()) {
            BaiduNaviManagerFactory.getCruiserManager().stopCruise()
        }
        // Progress and results come back to routeHandler, not to this fragment's route listener.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(sNode, routeMode, bundle, routeHandler)
    }

    /** Start navigation based on current page mode.  */
    fun startNavigation() {
        when (pageMode) {
            1 -> {
                // Drive navigation starts on the result manager. The guide fragment then replaces
                // the container and is added to the back stack, so back returns here.
                BaiduNaviManagerFactory.getRouteResultManager().startNavi()
                // Transfer to NavigationGuideFragment
                requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(
                        R.id.navi_guide_container,
                        NavigationGuideFragment(), "NavigationGuide"
                    )
                    .addToBackStack(null).commitAllowingStateLoss()
            }

            2 -> {
                // The map is rebuilt and the bike engine re-initialised, then BikeNaviActivity
                // starts 1000 ms later whether or not init has finished.
                showBikeMap()
                uiHandler.postDelayed({
                    ActivityStarter.start(requireActivity(), BikeNaviActivity::class.java, arrayOf())
                }, 1000)
            }

            3 -> {
                // Same as bike: the walk map and engine are rebuilt, then WalkNaviActivity starts
                // 1000 ms later.
                showWalkMap()
                uiHandler.postDelayed({
                    ActivityStarter.start(requireActivity(), WalkNaviActivity::class.java, arrayOf())
                }, 1000)
            }
        }
    }
}

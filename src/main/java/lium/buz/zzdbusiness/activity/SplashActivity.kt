/*
 * Shows a splash screen with a five-second countdown and then sends the user to the login or main
 * screen. If location and storage permissions are already granted, it also starts AMap location
 * updates in parallel. The first successful fix is copied into App's static fields, triggers an ad
 * request, and stops locating. Countdown completion, a tap on the skip text and every second
 * onResume all call toMainActivituy. That method either opens LoginActivity or asks the server for
 * driver info to choose between MainActivity and LoginActivity.
 */
package lium.buz.zzdbusiness.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bradaria.hjcdriver.bean.ADResultBean
import com.ralrarel.UserUtils
import com.ralrarel.bean.ResponseBean
import com.ralrarel.utils.GsonUtils
import com.lzy.okgo.model.Response
import com.lzy.okgo.utils.OkLogger
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_splash.*
import lium.buz.zzdbusiness.App
import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.jingang.activity.LoginActivity
import lium.buz.zzdbusiness.jingang.activity.MainActivity
import lium.buz.zzdbusiness.jingang.base.BaseActivity
import lium.buz.zzdbusiness.jingang.base.BaseBean
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback
import lium.buz.zzdbusiness.jingang.callbck.StringCallbackDialog
import lium.buz.zzdbusiness.utils.IAlertDialog
import lium.buz.zzdbusiness.utils.PermissionUtils
import java.util.HashMap
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() , AMapLocationListener{



    /**
     * Flipped on every onResume: the launch resume sees true and does nothing; the next resume
     * (e.g. back from the ad's browser) sees false and navigates; the pattern then repeats.
     */
    var isFirst = true

    override fun initData() {
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this@SplashActivity);

        val tvSplash = this@SplashActivity.findViewById<TextView>(R.id.tvSplash)
        // The countdown starts before the permission check, so the screen always moves on even
        // when location never runs.
        time(5)
        tvSplash.setOnClickListener {
            toMainActivituy()
        }
        // Location starts only if all four permissions are already granted; this method never
        // requests them.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // initLocation must run first, because startLocation dereferences locationClient with
            // !! and would throw on null.
            initLocation()
            startLocation()
        }
    }

    override fun setCotentLayout(): Int {
        return R.layout.activity_splash
    }

    /**
     * 前往主页面
     */
    private fun toMainActivituy() {
        // A logged-in user still needs a server check before reaching the main screen; others go
        // straight to login, and the splash is finished so Back does not return to it.
        if (UserUtils.isLogin()) {
            getDriverinfo()
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    fun time(sec: Long) {
        Log.i("SplashActivity", "onResume --Time----")
        // interval emits 0,1,2,… once per second and map turns them into seconds left; with sec =
        // 5 the label shows 5 down to 0, take(6) then completes about six seconds in, and
        // completion navigates.
        addDisposable(Observable.interval(1, TimeUnit.SECONDS)
                .map {
                    sec - it
                }
                .take(sec + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { toMainActivituy() }
                .subscribe {
                    val textView = this@SplashActivity.findViewById<TextView>(R.id.tvSplash)
                    textView.text = "$it 跳过"

                })
    }

    override fun onResume() {
        super.onResume()
        Log.i("SplashActivity", "onResume --Time")
        // Navigating on a later resume covers the case where the countdown was disposed by an ad
        // click while the user was away.
        if (!isFirst) {
            toMainActivituy()
        }
        isFirst = !isFirst
    }

    fun getDriverinfo(){
        val map = HashMap<String, String>()
        // The stored token is the only request parameter.
        val token = getToken()
        map.put("token",token)
        postData("/driver/getDriverInfo", map, object :StringCallbackDialog(this@SplashActivity){
            override fun onSuccess(response: Response<String>) {
                // The body is parsed twice: first generically for code and msg, then as
                // DriverInfoData to read the driver's status.
                val bean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean::class.java)
                // Only code 100 counts as success, and the raw JSON is saved through
                // saveUserInfoStr before routing; any other code shows msg and leaves the user on
                // the splash.
                if (bean.code == 100){
                    App.getInstance().saveUserInfoStr(response.body())
                    val data = GsonUtils.gsonIntance().gsonToBean(response.body(), DriverInfoData::class.java)

                    // Status 1 or 2 opens MainActivity, while any other status goes to
                    // LoginActivity; in both cases the splash finishes.
                    if (data.data.status == 2 || data.data.status == 1){
                        goToActivity(MainActivity::class.java)
                    }else{
                        val intent = Intent(this@SplashActivity,LoginActivity::class.java)
                        startActivity(intent)
                    }
                    finish()
                }else{
                    showMessage(bean.msg)
                }
            }

        })
    }

    /**
     * 获取广告
     */
    private fun getad() {
        // Without an aid no ad is requested and the default layout stays visible.
        if (TextUtils.isEmpty(aid)){
            return
        }
        val map = HashMap<String,String>()
        // type and send_type are always sent as "1"; only aid varies.
        map.put("type","1")
        map.put("send_type","1")
        map.put("aid", aid)
            postData("/site/get_ads", map, object :JsonCallback<ResponseBean<ADResultBean>>(this@SplashActivity){
                override fun onSuccess(response: Response<ResponseBean<ADResultBean>>) {
                    // An empty picture keeps the no-ad layout; otherwise the image replaces it,
                    // showing start_page until Glide finishes loading.
                    if (!TextUtils.isEmpty(response.body().data.picture)){
                        ad_no_layout.visibility = View.GONE
                        ad_image.visibility = View.VISIBLE
                        Glide.with(applicationContext)
                                .load(response.body().data.picture)
                                .apply(RequestOptions().placeholder(R.drawable.start_page))
                                .into(ad_image)
                        // The click handler is attached only when a picture arrived, so the
                        // default layout is never clickable.
                        findViewById<ImageView>(R.id.ad_image).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // With an empty url the tap does nothing; otherwise the link opens
                                // in an external viewer, and disposing mCompositeDisposable stops
                                // the countdown, leaving navigation to the next onResume.
                                if (!TextUtils.isEmpty(response.body().data.url)){
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response.body().data.url)))
                                    mCompositeDisposable.dispose()
                                }
                            }
                        })
                    }
                }
            })
    }

    /**
     * Stays null until initLocation runs, which happens only when permissions were granted.
     */
    private var locationClient: AMapLocationClient? = null
    internal var dialog: IAlertDialog? = null

    private var myLocation: AMapLocation? = null
    private var locationOption: AMapLocationClientOption? = null

    private fun initLocation() {
        // Built on the application context rather than the activity.
        locationClient = AMapLocationClient(App.getContext())
        locationOption = getDefaultOption()
        locationClient!!.setLocationOption(locationOption)
        locationClient!!.setLocationListener(this)
    }

    /**
     * 请求权限失败
     */
    private fun requestPerFailed() {
        // The dialog is created once and reused on later calls.
        if (dialog == null) {
            dialog = IAlertDialog(App.getContext(),
                    IAlertDialog.LayoutStyle.THEME_WHITE_TITLE_SINGLEBUTTON,
                    Gravity.CENTER)
            dialog!!.setMessage(
                    resources.getString(R.string.app_name) + "需要定位和存储权限获取您的位置，否则无法正常使用，请到设置开启权限允许")
            dialog!!.setPositiveMsg("确定")
        }
        dialog!!.show()
    }

    /**
     * 开启定位
     */
    fun startLocation() {
        // Reapplies the option set in initLocation before starting.
        locationClient!!.setLocationOption(locationOption)
        locationClient!!.startLocation()
    }

    /**
     * A null location or a non-zero errorCode only logs; the client keeps retrying at the
     * configured interval.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null) {
            val sb = StringBuffer()
            //errCode等于0代表定位成功，其他的为定位失败
            if (location.errorCode == 0) {
                sb.append("定位成功" + "\n")
                        .append("定位类型: " + location.locationType + "\n")
                        .append("经    度    : " + location.longitude + "\n")
                        .append("纬    度    : " + location.latitude + "\n")
                        .append("精    度    : " + location.accuracy + "米" + "\n")
                        .append("提供者    : " + location.provider + "\n")

                        .append("速    度    : " + location.speed + "米/秒" + "\n")
                        .append("角    度    : " + location.bearing + "\n")
                        // 获取当前提供定位服务的卫星个数
                        .append("星    数    : " + location.satellites + "\n")
                        .append("国    家    : " + location.country + "\n")
                        .append("省            : " + location.province + "\n")
                        .append("市            : " + location.city + "\n")
                        .append("城市编码 : " + location.cityCode + "\n")
                        .append("区            : " + location.district + "\n")
                        .append("区域 码   : " + location.adCode + "\n")
                        .append("地    址    : " + location.address + "\n")
                        .append("兴趣点    : " + location.poiName + "\n");
                // adCode is stored as a string; the remaining fields are copied as they come from
                // the fix.
                App.areaCode = location.adCode.toString()
                App.areaName = location.district
                App.cityName = location.city
                App.provinceName = location.province
                App.myLatitude = location.latitude
                App.myLongitude = location.longitude
                App.place_address = location.address
                myLocation = location
                OkLogger.e("--------定位地址：" + location.address)
                // The ad request waits for a successful fix and runs at most once per location
                // session, because locating stops right after.
                getad()
                stopLocation()
            } else {
                //定位失败
                sb.append("定位失败" + "\n")
                sb.append("错误码:" + location.errorCode + "\n")
                sb.append("错误信息:" + location.errorInfo + "\n")
                sb.append("错误描述:" + location.locationDetail + "\n")
                OkLogger.e("--------定位失败：" + location.address)
            }
        } else {
            OkLogger.e("--------定位失败，请检查手机网络状况 ")
        }
    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        // Guards against calls when initLocation never ran, leaving locationClient null.
        if (null != locationClient) {
            locationClient?.stopLocation()
        }
    }

    /**
     * 默认的定位参数
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        // Continuous mode (isOnceLocation false) fixes every 3000 ms with a 30000 ms network
        // timeout until stopLocation is called.
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//可选，设置定位模式为高精度
        mOption.isGpsFirst = false//可选，设置是否gps优先
        mOption.httpTimeOut = 30000//可选，设置网络请求超时时间
        mOption.interval = 3000//可选，设置定位间隔
        mOption.isNeedAddress = true//可选，设置是否返回逆地理地址信息
        mOption.isOnceLocation = false//可选，设置是否单次定位
        mOption.isOnceLocationLatest = false//可选，设置是否等待wifi刷新
        // setLocationProtocol is static, so the HTTP protocol applies to every AMap location
        // client, not just this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)//可选， 设置网络请求的协议
        mOption.isSensorEnable = false//可选，设置是否使用传感器
        mOption.isWifiScan = true //可选，设置是否开启wifi扫描
        mOption.isLocationCacheEnable = true //可选，设置是否使用缓存定位
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT//可选，设置逆地理信息的语言
        mOption.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.Transport//可选，设置定位场景为出行
        return mOption
    }


}

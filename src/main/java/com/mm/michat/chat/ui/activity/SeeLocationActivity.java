/*
 * Shows a location on a Tencent map, either a position passed in as a JSON string or the device's
 * own current position. getIntentData reads the "location" string and the "isSelf" flag; initView
 * sets the title, parses the string into a LocationInfoBean and places a marker, and once the map
 * has loaded it centres on that marker or, when there is none, asks for the device location.
 * requestLocationUpdate registers this activity as the listener, and onLocationChanged draws or
 * moves the own-position marker and its accuracy circle, then unregisters so that each request
 * yields a single fix. With an empty location string the map gets no marker or load listener, and
 * the show-location button is left without a handler.
 */
package com.mm.michat.chat.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.JsonParse;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.entity.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * 查看位置的界面
 */
public class SeeLocationActivity extends MichatBaseActivity implements TencentLocationListener {


    private TencentMap mTencentMap;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mLocationRequest;
    /**
     * Created on the first successful fix and only moved afterwards.
     */
    private Marker myLocation;
    /**
     * Marker for the location passed in; stays null when parsing yields no bean, which makes
     * onMapLoaded fall back to the device location.
     */
    private Marker otherLocation;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.map)
    MapView mMap;
    /**
     * Translucent circle whose radius follows the reported accuracy of the latest fix; created
     * once, like myLocation.
     */
    private Circle accuracy;
    @BindView(R.id.ibShowLocation)
    ImageButton ibShowLocation;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    String locationinfo = "";
    /**
     * 0 selects the other person's title; any other value, including the default -1 when the extra
     * is missing, selects the own-location title.
     */
    int isSelf = -1;
    /**
     * Replaced by the parse result in initView, which may be null.
     */
    LocationInfoBean locationInfoBean = new LocationInfoBean() ;
    /**
     * Kept so that onMapLoaded can move the camera to the passed-in position.
     */
    private LatLng otherLatLng;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seelocation;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        locationinfo = getIntent().getStringExtra("location");
        isSelf = getIntent().getIntExtra("isSelf", -1);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        mTencentMap = mMap.getMap();
        //初始化定位管理器
        mLocationManager = TencentLocationManager.getInstance(this);
        // 创建定位请求
        mLocationRequest = TencentLocationRequest.create();
        if (!StringUtil.isEmpty(locationinfo)) {
            if (isSelf == 0) {
                tvCentertitle.setText("TA的位置");
            } else {
                tvCentertitle.setText("我的位置");
            }
            locationInfoBean = JsonParse.getLocationMessageInfo(locationinfo);
            // If parsing fails, no marker is added and otherLocation stays null.
            if (locationInfoBean != null ) {
                otherLatLng = new LatLng(locationInfoBean.getLat(),locationInfoBean.getLng());
                otherLocation = mTencentMap.addMarker(new MarkerOptions()
                        .position(otherLatLng)
                        .title(locationInfoBean.getPoi())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow_whit))
                        .anchor(0.5f, 0.8f));
            }
            // The camera moves only after the map has finished loading; the info window and
            // animation wait for that callback.
            mTencentMap.setOnMapLoadedListener(new TencentMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (otherLocation != null) {
                        otherLocation.showInfoWindow();
                        mTencentMap.animateTo(otherLatLng);
                        mTencentMap.setZoom(16);
                    } else {
                        requestLocationUpdate();
                    }
                }
            });
        } else {
            // The early return also skips wiring ibShowLocation below, so the button does nothing
            // without location info.
            return;
        }

        ibShowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocationUpdate();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the base class tears down the activity.
        mMap.onDestroy();
        super.onDestroy();
    }

    /**
     * Five ids are bound to this method, but only the back button has an action; clicks on the
     * others fall through the switch.
     */
    @OnClick({R.id.iv_topback, R.id.tv_centertitle, R.id.tv_cancle, R.id.tv_delete, R.id.rl_titlebar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Failed fixes change nothing and leave the listener registered, so updates continue until
        // one succeeds.
        if (error == TencentLocation.ERROR_OK) {
            LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            if (myLocation == null) {
                myLocation = mTencentMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow_whit))
                        .anchor(0.5f, 0.8f));
            }
            if (accuracy == null) {
                // Fill colour is ARGB with alpha 0x44, so the circle is a faint blue with no
                // outline.
                accuracy = mTencentMap.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius(tencentLocation.getAccuracy())
                        .fillColor(0x440000ff)
                        .strokeWidth(0f));
            }

            // Runs on every success, so a newly created marker and circle just get the same values
            // again.
            myLocation.setPosition(latLng);
            accuracy.setCenter(latLng);
            accuracy.setRadius(tencentLocation.getAccuracy());
            // Zoom 16 matches the level used for the passed-in location, so both views look the
            // same.
            mTencentMap.animateTo(latLng);
            mTencentMap.setZoom(16);

            //请求一次后就停止定位
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        // Only logs the provider's status; status codes outside 0–5 print an empty description.
        KLog.d("location status:"
                + s
                + ", "
                + s1
                + " "
                + (i == 2?"权限被禁止":
                i == 0?"模块关闭":
                        i == 1? "模块开启":
                                i == 3? "GPS可用，代表GPS开关打开，且搜星定位成功":
                                        i == 4? "GPS不可用，可能 gps 权限被禁止或无法成功搜星":
                                                i == 5 ? "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描":""));
    }


    private void requestLocationUpdate() {
        // The return code only says whether registering the listener worked; the position itself
        // arrives later in onLocationChanged.
        int error = mLocationManager.requestLocationUpdates(mLocationRequest, this);
        switch (error) {
            case 1:
                KLog.d("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                KLog.d("manifest 中配置的 key 不正确");
                break;
            case 3:
                KLog.d("自动加载libtencentloc.so失败");
                break;
            case 0:
                KLog.d("成功注册监听器");
                break;
            default:
                break;
        }
    }

}

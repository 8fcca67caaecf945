/*
 * Lets the user pick a place from the current device position. initView asks for one location fix.
 * When a fix arrives, the first successful one builds up to two named places, the address and
 * province plus city, at the same coordinates. The first place is selected, which moves a single
 * map marker. A search mode filters those same places by substring into a second list. Picking
 * from either list calls select, which updates the shared selected field that the send button
 * returns.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the location to send in a chat: the device's position on the map, with its address and
 * city as the places to choose from (searchable). "Send" returns the chosen place as the
 * LocationInfoBean extra "location" with RESULT_OK, which MiChatActivity sends as a location
 * message.
 */
public class MyLocationActivity extends MichatBaseActivity implements TencentLocationListener {

    MapView mMap;
    ImageButton ibShowLocation;
    RelativeLayout mRlMap;
    EasyRecyclerView mRvPOI;
    ProgressBar mPb;
    ImageView ivTopback;
    EditText etSearch;
    LinearLayout llSearch;
    LinearLayout llSarchtitle;
    TextView tvCentertitle;
    TextView tvRight;
    ImageView ivOpenserach;
    ImageView ivCleantext;
    RelativeLayout rlNormaltitle;
    RelativeLayout rlTitlebar;
    EasyRecyclerView rvLocationresult;
    LinearLayout llSearchresult;
    LinearLayout llMap;

    private TencentMap mTencentMap;
    private TencentLocationManager mLocationManager;
    /**
     * Created on the first select and only moved after that, so the map never holds more than one
     * marker.
     */
    private Marker myLocation;
    /**
     * The only source for both lists. It is refilled on each successful fix and searched by the
     * text watcher.
     */
    private final List<LocationInfoBean> places = new ArrayList<>();
    /**
     * Stays null until the first successful fix; the send button checks this before returning a
     * result.
     */
    private LocationInfoBean selected;
    private RecyclerArrayAdapter<LocationInfoBean> poiAdapter;
    /**
     * Two adapters built by the same factory: poiAdapter for the map-screen list and resultAdapter
     * for search hits.
     */
    private RecyclerArrayAdapter<LocationInfoBean> resultAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mylocation;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        mTencentMap = mMap.getMap();
        mLocationManager = TencentLocationManager.getInstance(this);
        poiAdapter = placeAdapter();
        resultAdapter = placeAdapter();
        mRvPOI.setLayoutManager(new LinearLayoutManager(this));
        mRvPOI.setAdapter(poiAdapter);
        rvLocationresult.setLayoutManager(new LinearLayoutManager(this));
        rvLocationresult.setAdapter(resultAdapter);
        poiAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                select(poiAdapter.getItem(position));
            }
        });
        resultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                select(resultAdapter.getItem(position));
                // A search hit also closes search mode. This clears the text and, through the
                // watcher, empties the results.
                showSearch(false);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, and the results are cleared before each refill so matches
                // from the earlier text do not stay.
                String key = s.toString().trim();
                resultAdapter.clear();
                for (LocationInfoBean place : places) {
                    // The match is a case-sensitive substring test on the place name. An empty key
                    // matches nothing, so clearing the box empties the results.
                    if (!StringUtil.isEmpty(key) && place.getPoi().contains(key)) {
                        resultAdapter.add(place);
                    }
                }
            }
        });
        ibShowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });
        // Starts locating as soon as the screen is built; the button above asks again.
        requestLocation();
    }

    private RecyclerArrayAdapter<LocationInfoBean> placeAdapter() {
        return new RecyclerArrayAdapter<LocationInfoBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Padding is given in raw pixels, not density-independent units.
                row.setPadding(36, 30, 36, 30);
                return new BaseViewHolder<LocationInfoBean>(row) {
                    @Override
                    public void setData(LocationInfoBean place) {
                        ((TextView) itemView).setText(place.getPoi());
                        ((TextView) itemView).setTextColor(place == selected ? getResources().getColor(R.color.colorPrimary) : Color.DKGRAY);
                    }
                };
            }
        };
    }

    private void requestLocation() {
        // The spinner stays visible until a fix arrives without error.
        mPb.setVisibility(View.VISIBLE);
        mLocationManager.requestLocationUpdates(TencentLocationRequest.create(), this);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Failed fixes are ignored, so updates keep coming and the spinner stays on until one
        // succeeds.
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        // Stops updates after the first good fix, so the list and marker do not keep jumping.
        mLocationManager.removeUpdates(this);
        mPb.setVisibility(View.GONE);
        // Cleared first, so pressing the locate button again replaces the places instead of adding
        // to them.
        places.clear();
        addPlace(location, location.getAddress());
        // If province plus city equals the address, or a name is empty, addPlace skips it, so the
        // list may hold one place or two.
        addPlace(location, location.getProvince() + location.getCity());
        poiAdapter.clear();
        poiAdapter.addAll(places);
        // Selects the first place added, normally the address, so send works right after a fix.
        if (!places.isEmpty()) {
            select(places.get(0));
        }
    }

    private void addPlace(TencentLocation location, String name) {
        if (StringUtil.isEmpty(name)) {
            return;
        }
        // Skips a place whose name is already listed.
        for (LocationInfoBean place : places) {
            if (place.getPoi().equals(name)) {
                return;
            }
        }
        LocationInfoBean place = new LocationInfoBean();
        // Both places of one fix share these coordinates; only the name differs.
        place.setLat(location.getLatitude());
        place.setLng(location.getLongitude());
        place.setPoi(name);
        place.setImgUrl("");
        places.add(place);
    }

    private void select(LocationInfoBean place) {
        selected = place;
        LatLng latLng = new LatLng(place.getLat(), place.getLng());
        if (myLocation == null) {
            myLocation = mTencentMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(place.getPoi())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow_whit))
                    .anchor(0.5f, 0.8f));
        }
        // Also runs just after the marker is created; setting the same position again is harmless.
        myLocation.setPosition(latLng);
        mTencentMap.animateTo(latLng);
        // A fixed zoom of 16 on each selection.
        mTencentMap.setZoom(16);
        // Redraws every row so the new selection is highlighted and the previous one turns back to
        // grey.
        poiAdapter.notifyDataSetChanged();
    }

    private void showSearch(boolean show) {
        // The two title bars and the two content areas swap, so exactly one of each is visible.
        llSarchtitle.setVisibility(show ? View.VISIBLE : View.GONE);
        rlNormaltitle.setVisibility(show ? View.GONE : View.VISIBLE);
        llSearchresult.setVisibility(show ? View.VISIBLE : View.GONE);
        llMap.setVisibility(show ? View.GONE : View.VISIBLE);
        if (!show) {
            // Clearing the text fires the watcher, which empties the result list for the next
            // search.
            etSearch.setText("");
        }
    }

    /**
     * Handles clicks for the title bar views, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.iv_openserach:
                showSearch(true);
                break;
            case R.id.iv_cleantext:
                // A first tap clears the typed text and a second tap on an empty box leaves search
                // mode.
                if (StringUtil.isEmpty(etSearch.getText().toString())) {
                    showSearch(false);
                } else {
                    etSearch.setText("");
                }
                break;
            case R.id.tv_right:
                // Before the first successful fix there is nothing to send, so only a toast is
                // shown and the screen stays open.
                if (selected == null) {
                    ToastUtil.showShortToastCenter("正在定位，请稍候");
                    return;
                }
                Intent intent = new Intent();
                // The selected object is sent as the "location" extra, with its coordinates and
                // place name.
                intent.putExtra("location", selected);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    protected void onDestroy() {
        // Needed when the screen closes before any fix succeeded, since the updates would
        // otherwise still be running with this activity as listener.
        mLocationManager.removeUpdates(this);
        // The map view is destroyed before super.onDestroy.
        mMap.onDestroy();
        super.onDestroy();
    }
}

// Stand-in for Tencent Map SDK's MapView: an empty FrameLayout holding one TencentMap.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    /** The stand-in draws no map, so there is nothing to free. */
    public void onDestroy() {
    }
}

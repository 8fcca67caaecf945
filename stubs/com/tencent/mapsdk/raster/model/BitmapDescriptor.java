// Stand-in for Tencent Map SDK's BitmapDescriptor: the image of a marker, by drawable resource.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}

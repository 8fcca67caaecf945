// Stand-in for Tencent Map SDK's Marker: a marker kept on the map object.
package com.tencent.mapsdk.raster.model;

public class Marker {
    private LatLng position;
    private final String title;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}

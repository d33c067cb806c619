/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.model.Marker (see maps.MapView): a
 * marker shown on a map, with its position and icon; remove() takes it off that map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> shownOn;
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(List<Marker> shownOn, LatLng position, BitmapDescriptor icon) {
        this.shownOn = shownOn;
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        shownOn.remove(this);
    }
}

/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.model.BitmapDescriptor (see
 * maps.MapView): names the drawable a marker is drawn with.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

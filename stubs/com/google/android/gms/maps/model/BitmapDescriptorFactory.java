/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (see
 * maps.MapView). Unlike the library's, it needs no map to be ready first.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.model.CameraPosition (see
 * maps.MapView). The app only declares a field of this type (ui/dialog/OrderShopConfirmDialog).
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    private CameraPosition() {
    }
}

/*
 * Stand-in for the map renderer's camera move, which can't be had here: the target and zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    /**
     * Public here so the camera can be read back; the real CameraUpdate exposes neither a target
     * nor a zoom.
     */
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

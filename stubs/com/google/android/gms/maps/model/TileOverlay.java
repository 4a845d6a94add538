// Stand-in for Google Maps (play-services-maps needs the device's Play services): a map that
// keeps the overlays on it, so a run can ask their providers for tiles as the renderer would.
// See README.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> mMapOverlays;
    private final TileProvider mTileProvider;
    private float mZIndex;

    public TileOverlay(List<TileOverlay> mapOverlays, TileOverlayOptions options) {
        mMapOverlays = mapOverlays;
        mTileProvider = options.getTileProvider();
        mZIndex = options.getZIndex();
    }

    public void remove() {
        mMapOverlays.remove(this);
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public TileProvider getTileProvider() {
        return mTileProvider;
    }
}

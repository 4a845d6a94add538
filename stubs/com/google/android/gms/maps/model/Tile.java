// Stand-in for Google Maps (play-services-maps needs the device's Play services): a map that
// keeps the overlays on it, so a run can ask their providers for tiles as the renderer would.
// See README.
package com.google.android.gms.maps.model;

/**
 * A tile image: its size in pixels and its encoded bytes.
 */
public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}

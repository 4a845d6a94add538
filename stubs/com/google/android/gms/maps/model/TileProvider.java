// Stand-in for Google Maps (play-services-maps needs the device's Play services): a map that
// keeps the overlays on it, so a run can ask their providers for tiles as the renderer would.
// See README.
package com.google.android.gms.maps.model;

/**
 * Gives the tile at x, y and zoom, or NO_TILE where there is none.
 */
public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}

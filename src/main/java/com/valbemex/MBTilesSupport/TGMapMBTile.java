/*
 * Shows map tiles read from a local MBTiles SQLite database as a Google Maps overlay, in place of
 * a URL tile layer. Setting either file path reopens the database read-only and, once the layer
 * has been added to a map, swaps the old overlay for a new one. A bundled file wins over a plain
 * file name, which resolves under the app's files/maps folder. The inner provider looks each tile
 * up by column, flipped row and zoom. When a tile is missing it tries up to three lower zoom
 * levels and crops and enlarges the matching part of the parent tile.
 */
package com.valbemex.MBTilesSupport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.android.react.maps.AirMapUrlTile;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class TGMapMBTile extends AirMapUrlTile {
    private TileOverlayOptions tileOverlayOptions;
    private String mbTileFile;
    private String bundledMbTileFile;
    private TGMapMBTileProvider tileProvider;
    private GoogleMap mapReference;
    private TileOverlay tileOverlay;
    /**
     * Kept so that overlay options rebuilt later, for example after a file change, carry the same
     * z-index.
     */
    private float zIndex;
    ThemedReactContext mContext;

    public TGMapMBTile(ThemedReactContext context) {
        super(context);
        mContext = context;
    }

    @Override
    public TileOverlayOptions getTileOverlayOptions() {
        // Options are built once and cached; refreshOverlay clears the cache to force a rebuild
        // with the new provider.
        if (this.tileOverlayOptions == null) {
            this.tileOverlayOptions = this.createMBTileOverlayOptions();
        }

        return this.tileOverlayOptions;
    }

    @Override
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        if (this.tileOverlay != null) {
            this.tileOverlay.setZIndex(zIndex);
        }
    }

    public void setMbTileFile(String mbTileFile) {
        this.mbTileFile = mbTileFile;
        refreshOverlay();
    }

    public void setBundledMbTileFile(String bundledMbTileFile) {
        this.bundledMbTileFile = bundledMbTileFile;
        refreshOverlay();
    }

    private void refreshOverlay() {
        updateTileProvider();
        if (this.mapReference != null) {
            if (this.tileOverlay != null) {
                this.tileOverlay.remove();
            }
            // Without clearing this, addToMap would reuse the cached options that still point to
            // the old provider.
            this.tileOverlayOptions = null;

            this.addToMap(this.mapReference);
        }
    }

    @Override
    public void addToMap(GoogleMap googleMap) {
        TileOverlayOptions overlayOptions = this.getTileOverlayOptions();

        // With no file set, or a file that failed to open, the options have no provider, so no
        // overlay is added.
        if (overlayOptions != null && overlayOptions.getTileProvider() != null) {
            this.tileOverlay = googleMap.addTileOverlay(overlayOptions);
        }

        // Recorded even when nothing was added, so a later file setter can still put the overlay
        // on this map.
        this.mapReference = googleMap;
    }

    @Override
    public void removeFromMap(GoogleMap map) {
        if (this.tileOverlay != null) {
            this.tileOverlay.remove();
        }
    }

    private void updateTileProvider() {
        // A file that is cleared or can't be opened leaves no provider, so its old tiles go too.
        this.tileProvider = null;
        String loc = this.getMbTileDbLocation();
        // An empty location means neither file name is set, so no database is opened.
        if (loc.length() > 0) {

            File dbFile = new File(loc);
            try {
                System.out.println("Trying to open mbtiles file at: " + loc);
                SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                this.tileProvider = new TGMapMBTileProvider(db);
            } catch (Exception e) {
                System.out.println("Could not open the mbtiles database listed above");
            }
        }
    }

    private TileOverlayOptions createMBTileOverlayOptions() {
        TileOverlayOptions options = new TileOverlayOptions();
        options.zIndex(this.zIndex);

        // Resolves the provider again each time options are built, reopening the database from the
        // current file settings.
        this.updateTileProvider();

        if (this.tileProvider != null) {
            options.tileProvider(this.tileProvider);
        }

        return options;
    }

    private String getMbTileDbLocation() {
        if(this.bundledMbTileFile != null && this.bundledMbTileFile.length() > 0){
            mContext.getResources().getIdentifier(this.bundledMbTileFile, "raw", mContext.getPackageName());

            MBTileBundleHelper helper = new MBTileBundleHelper(mContext);
            return helper.getMBTilePath(this.bundledMbTileFile);
        }else if( this.mbTileFile != null && this.mbTileFile.length() > 0 ){
            // For example, a file name "area" gives <dataDir>/files/maps/area.mbtiles.
            return mContext.getApplicationInfo().dataDir +  "/files/maps/" + this.mbTileFile + ".mbtiles";
        }else{
            return "";
        }
    }

    /**
     * Serves tiles from the open database given to its constructor and falls back to cropped,
     * enlarged parent tiles when a tile is missing.
     */
    class TGMapMBTileProvider implements TileProvider {
        private final int TILE_WIDTH = 256;
        private final int TILE_HEIGHT = 256;

        private SQLiteDatabase mDb;
        private String _mbTileFile;

        public TGMapMBTileProvider(SQLiteDatabase db){
            this.mDb = db;
        }

        public TGMapMBTileProvider(String mbTileFile) {
            this._mbTileFile = mbTileFile;
        }

        @Override
        public Tile getTile(int x, int y, int zoom) {
            return getOverzoomedTile(x, y, zoom, 0);
        }

        // Falls back to lower zoom levels (up to 3) and scales the parent tile when no tile exists at this zoom
        public Tile getOverzoomedTile(int x, int y, int zoom, int overzoom) {
            // Overzoom runs from 0 to 3, so at most four lookups are made before the map gets
            // NO_TILE.
            if (overzoom > 3){
                return TileProvider.NO_TILE;
            }

            int overzoomx;
            int overzoomy;
            byte[] tileBytes;

            // Example: x=13, y=6, zoom 10, overzoom 2 gives factor 4, parent tile (3,1) at zoom 8,
            // and an offset of (1,2) inside that parent.
            int overzoomFactor = (int) Math.pow(2, overzoom);
            overzoomx = x / overzoomFactor;
            overzoomy = y / overzoomFactor;
            tileBytes = getTileFromDB(overzoomx, overzoomy, zoom - overzoom);

            if(tileBytes == null || tileBytes.length <= 0) {
                return getOverzoomedTile(x, y, zoom, overzoom + 1);
            }else{
                if (overzoom > 0) {
                    byte[] ovzTile = scaleAndShiftByteArrayImage(tileBytes, overzoomFactor,x - overzoomx * overzoomFactor,y - overzoomy * overzoomFactor);
                    return new Tile(TILE_WIDTH, TILE_HEIGHT, ovzTile);
                }else{
                    return new Tile(TILE_WIDTH, TILE_HEIGHT, tileBytes);
                }
            }
        }

        private byte[] scaleAndShiftByteArrayImage(byte[] bArray, int overzoomFactor, int dx, int dy) {
            Bitmap bmpImage = BitmapFactory.decodeByteArray(bArray, 0, bArray.length);
            // At factor 4 each slice is 64 by 64 pixels, and at factor 8 it is 32 by 32, before
            // being scaled back up to 256.
            int sliceWidth = TILE_WIDTH / overzoomFactor;
            int sliceHeight = TILE_HEIGHT / overzoomFactor;

            Bitmap b2 = Bitmap.createBitmap(bmpImage, dx * sliceWidth, dy * sliceHeight, sliceWidth, sliceHeight);
            // The filter flag is false, so pixels are enlarged without smoothing.
            b2 = Bitmap.createScaledBitmap(b2, TILE_WIDTH, TILE_HEIGHT, false);

            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            // Output is always PNG, whatever format the stored tile used; PNG is lossless, so the
            // quality value has no effect.
            b2.compress(Bitmap.CompressFormat.PNG, 100, blob);
            return blob.toByteArray();
        }

        // MBTiles stores rows in TMS order, so the y coordinate is flipped
        private byte[] getTileFromDB(int x, int y, int zoom) {
            String[] columns = {"tile_data"};
            // The row is 2^zoom - y - 1, formatted from a double; for example zoom 2 and y 0 give
            // row "3.0".
            String[] params = {Integer.toString(x), Double.toString(Math.pow(2, zoom) - y - 1),Integer.toString(zoom)};
            String where = "tile_column=? and tile_row=? and zoom_level=?";
            Cursor c = mDb.query("tiles", columns, where, params, null, null, null);
            // Returning null tells getOverzoomedTile to try the next lower zoom level.
            if(c.getCount() == 0){
                c.close();
                return null;
            }
            c.moveToFirst();
            // Only the first matching row is read.
            byte[] tileData = c.getBlob(0);
            c.close();
            return tileData;
        }
    }
}

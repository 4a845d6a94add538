/*
 * Checks the MBTiles overlay view, whose manager is taken as the first view manager of the
 * launched app's React host. Props reach the view through updateProperties, and addToMap() puts a
 * TileOverlay on a GoogleMap whose TileProvider is then queried directly. The tests cover a tile
 * set bundled with the app, an SQLite tile set written under the app's maps folder, and what prop
 * changes and removal do to the overlay. Tile images are built and read with ImageIO so that pixel
 * colours can be compared.
 */
package com.valbemex.MBTilesSupport;

import static com.valbemex.AppTestSupport.launch;
import static com.valbemex.AppTestSupport.reactContext;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.valbemex.MainApplication;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TGMapMBTileTest {
    /**
     * Opaque ARGB colours, written into test PNGs and compared with pixels read back from tiles.
     */
    private static final int RED = 0xffff0000;
    private static final int YELLOW = 0xffffff00;
    private static final int GREEN = 0xff00ff00;
    private TGMapMBTileManager manager;
    private TGMapMBTile view;
    private GoogleMap map;

    @Before
    public void setUp() {
        launch();
        // Index 0 is relied on; MainActivityTest asserts that this first view manager is a
        // TGMapMBTileManager.
        manager = (TGMapMBTileManager) ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getViewManagers().get(0);
        // The same React context is passed as both arguments of the themed context.
        view = manager.createView(new ThemedReactContext(reactContext(), reactContext()));
        // Overlays are read back from this map through getTileOverlays().
        map = new GoogleMap();
    }

    /**
     * Sends one prop at a time through the manager's updateProperties, the path by which props
     * reach the view.
     */
    private void setProps(String name, Object value) {
        Map<String, Object> props = new HashMap<>();
        props.put(name, value);
        manager.updateProperties(view, props);
    }

    /**
     * Builds a 256 by 256 PNG with rows 0 to 127 in top and rows 128 to 255 in bottom, so each
     * quarter of it that is scaled up for the next zoom level is a single colour.
     */
    private static byte[] png(int top, int bottom) throws Exception {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                image.setRGB(x, y, y < 128 ? top : bottom);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Reads the centre pixel (128, 128) after checking that the tile is 256 pixels wide, so
     * scaled-up parent tiles must come back at full tile size.
     */
    private static int colour(Tile tile) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(tile.data));
        assertEquals(256, image.getWidth());
        return image.getRGB(128, 128);
    }

    @Test
    public void bundledTileSetGivesTilesAndScaledParentsUpToThreeLevelsDeeper() throws Exception {
        setProps("bundledMbTileFile", "bundled_tiles");
        // zIndex is sent as a double and read back from the overlay as the float 2.
        setProps("zIndex", 2.0);
        view.addToMap(map);

        TileOverlay overlay = map.getTileOverlays().get(0);
        assertEquals(2f, overlay.getZIndex(), 0f);
        TileProvider provider = overlay.getTileProvider();
        assertEquals(0xff1e5ac8, colour(provider.getTile(0, 0, 0)));
        // At zoom 3 the grid is 8 by 8, so (7, 7) is its last tile and still has the same colour;
        // zoom 4 gets NO_TILE, where the test expects scaled parents to stop.
        assertEquals(0xff1e5ac8, colour(provider.getTile(7, 7, 3)));
        assertSame(TileProvider.NO_TILE, provider.getTile(0, 0, 4));
    }

    @Test
    public void tileSetInMapsFolderIsReadInTmsRowOrder() throws Exception {
        // The set is written as files/maps/farm.mbtiles; mbTileFile later names it with neither
        // the folder nor the extension.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "maps/farm.mbtiles");
        file.getParentFile().mkdirs();
        byte[] north = png(RED, YELLOW);
        byte[] south = png(GREEN, GREEN);
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // Only the tiles table with these four columns is created, and that is enough for
            // every lookup asserted below.
            db.execSQL("create table tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)");
            // Rows follow TMS order, counted from the bottom: at zoom 1, row 1 holds the northern
            // tile and row 0 the southern one.
            for (Object[] tile : new Object[][]{{1, 0, 1, north}, {1, 0, 0, south}}) {
                ContentValues values = new ContentValues();
                values.put("zoom_level", (Integer) tile[0]);
                values.put("tile_column", (Integer) tile[1]);
                values.put("tile_row", (Integer) tile[2]);
                values.put("tile_data", (byte[]) tile[3]);
                db.insert("tiles", null, values);
            }
        }

        setProps("mbTileFile", "farm");
        view.addToMap(map);
        TileProvider provider = map.getTileOverlays().get(0).getTileProvider();

        // Map requests count y from the top; with 2 rows at zoom 1, row = 2 - 1 - y, so y 0 reads
        // row 1 (north) and y 1 reads row 0 (south), byte for byte.
        assertArrayEquals(north, provider.getTile(0, 0, 1).data);
        assertArrayEquals(south, provider.getTile(0, 1, 1).data);
        // Zoom 2 has no stored rows, so these tiles are cut from the north parent: (0, 0, 2) is
        // its upper-left quarter, all RED, and (1, 1, 2) its lower-right quarter, all YELLOW.
        assertEquals(RED, colour(provider.getTile(0, 0, 2)));
        assertEquals(YELLOW, colour(provider.getTile(1, 1, 2)));
        // Column 1 at zoom 1 has no stored tile, and no zoom 0 tile exists to scale from, so
        // NO_TILE comes back.
        assertSame(TileProvider.NO_TILE, provider.getTile(1, 0, 1));
    }

    @Test
    public void fileSetAfterAddingToTheMapIsShownPropChangesReplaceItAndRemovalTakesItOff() {
        // Adding the view before any file is set puts no overlay on the map.
        view.addToMap(map);
        assertEquals(Collections.emptyList(), map.getTileOverlays());
        // Setting a file after addToMap shows its overlay at once.
        setProps("bundledMbTileFile", "bundled_tiles");
        TileOverlay first = map.getTileOverlays().get(0);

        setProps("zIndex", 5.0);
        // A zIndex change is applied to the overlay already on the map.
        assertEquals(5f, first.getZIndex(), 0f);
        setProps("mbTileFile", "farm");

        // Changing the file replaces the overlay rather than adding a second one: one overlay
        // remains, and it is a new object.
        assertEquals(1, map.getTileOverlays().size());
        assertNotSame(first, map.getTileOverlays().get(0));
        view.removeFromMap(map);
        assertEquals(Collections.emptyList(), map.getTileOverlays());
        // getMBTilePath gives a path that exists for the bundled set and an empty string for a
        // name with no set.
        assertTrue(new File(new MBTileBundleHelper(RuntimeEnvironment.getApplication()).getMBTilePath("bundled_tiles")).exists());
        assertEquals("", new MBTileBundleHelper(RuntimeEnvironment.getApplication()).getMBTilePath("absent"));
    }
}

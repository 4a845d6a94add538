package com.valbemex.MBTilesSupport;

import android.content.Context;

import com.valbemex.utils.FileUtils;

import java.io.File;

/**
 * Gives bundled tile sets (raw resources) a file path that SQLite can open.
 */
public class MBTileBundleHelper {
    private final Context mContext;

    public MBTileBundleHelper(Context context) {
        mContext = context;
    }

    /**
     * Copies the raw resource of that name into the app's files once; "" when there is none.
     */
    public String getMBTilePath(String name) {
        int resourceId = mContext.getResources().getIdentifier(name, "raw", mContext.getPackageName());
        if (resourceId == 0) {
            return "";
        }
        File mbTileFile = new File(mContext.getFilesDir(), name + ".mbtiles");
        if (!mbTileFile.exists()) {
            FileUtils.writeFileInputStream(mContext.getResources().openRawResource(resourceId), mbTileFile.getPath());
        }
        return mbTileFile.getAbsolutePath();
    }
}

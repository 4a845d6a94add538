/*
 * Exposes the map tile view to React Native as a native component, with each JS prop handed
 * straight to the matching setter on the view.
 */
package com.valbemex.MBTilesSupport;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class TGMapMBTileManager extends ViewGroupManager<TGMapMBTile> {

    @Override
    public String getName() {
        // JS finds the component by this exact name, so renaming it breaks every JS use of the
        // component.
        return "TGMapMBTile";
    }

    @Override
    protected TGMapMBTile createViewInstance(ThemedReactContext context) {
        return new TGMapMBTile(context);
    }

    @ReactProp(name = "mbTileFile")
    public void setMbTileFile(TGMapMBTile view, String mbTileFile) {
        view.setMbTileFile(mbTileFile);
    }

    @ReactProp(name = "bundledMbTileFile")
    public void setBundledMbTileFile(TGMapMBTile view, String bundledMbTileFile) {
        view.setBundledMbTileFile(bundledMbTileFile);
    }

    /**
     * When JS removes the zIndex prop, React Native calls this setter again with the default 0.
     */
    @ReactProp(name = "zIndex", defaultFloat = 0.0f)
    public void setZIndex(TGMapMBTile view, float zIndex) {
        view.setZIndex(zIndex);
    }
}

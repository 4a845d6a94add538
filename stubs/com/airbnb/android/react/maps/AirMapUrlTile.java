// Stand-in for react-native-maps' tile feature (its Java classes are not served): the view that a
// map tile layer extends, with the members that a layer overrides. See README.
package com.airbnb.android.react.maps;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlayOptions;

public abstract class AirMapUrlTile extends ViewGroup {
    public AirMapUrlTile(Context context) {
        super(context);
    }

    public abstract TileOverlayOptions getTileOverlayOptions();

    public abstract void setZIndex(float zIndex);

    public abstract void addToMap(GoogleMap map);

    public abstract void removeFromMap(GoogleMap map);

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}

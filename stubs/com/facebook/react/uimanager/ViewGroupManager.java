// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react.uimanager;

import android.view.ViewGroup;

/**
 * A view manager whose views hold other views.
 */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
}

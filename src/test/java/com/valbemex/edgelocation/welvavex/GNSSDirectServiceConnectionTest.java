package com.valbemex.edgelocation.welvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import com.welvavex.mcs.gnssdirect.IGNSSDirectService;
import com.welvavex.mcs.gnssdirect.standin.GNSSDirectStandInService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GNSSDirectServiceConnectionTest {

    @Test
    public void readsTheServerUriFromTheBoundServiceAndKeepsIt() {
        ServiceController<GNSSDirectStandInService> service =
                Robolectric.buildService(GNSSDirectStandInService.class).create();
        List<Uri> published = new ArrayList<>();
        // Every URI the connection publishes is appended here, so the list records both what was
        // handed on and how many times.
        GNSSDirectServiceConnection connection = new GNSSDirectServiceConnection(published::add);

        connection.onServiceConnected(null, service.get().onBind(new Intent()));
        Uri uri = connection.getServerUri();
        assertEquals("127.0.0.1", uri.getHost());
        assertEquals(List.of(uri), published);

        // A failing service keeps the URI read before and tells no one.
        connection.onServiceConnected(null, new IGNSSDirectService.Stub() {
            @Override
            public String getServerUri() throws RemoteException {
                throw new RemoteException();
            }
        });
        connection.onServiceDisconnected(null);
        assertSame(uri, connection.getServerUri());
        // The count stays at one, so neither the failed read nor the disconnect published
        // anything.
        assertEquals(1, published.size());
        service.destroy();
    }
}

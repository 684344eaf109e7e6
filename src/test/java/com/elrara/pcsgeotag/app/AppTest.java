/*
 * Sets the shadow ConnectivityManager's active network to a given type, or to none, and asks
 * App.connectionAvailable for the result.
 */
package com.elrara.pcsgeotag.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrara.pcsgeotag.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A connection counts only when the active network is mobile or Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static boolean onNetwork(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type leaves no active network. Otherwise the network is connected and available,
        // so only its type decides the answer.
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        return App.connectionAvailable(Phone.app());
    }

    @Test
    public void onlyMobileOrWifiCount() {
        assertTrue(onNetwork(ConnectivityManager.TYPE_MOBILE));
        assertTrue(onNetwork(ConnectivityManager.TYPE_WIFI));
        // Ethernet is connected too but does not count, and neither does having no network at all.
        assertFalse(onNetwork(ConnectivityManager.TYPE_ETHERNET));
        assertFalse(onNetwork(null));
    }
}

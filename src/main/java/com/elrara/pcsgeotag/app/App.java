/*
 * Application subclass whose only added behaviour is a static check that the active network is a
 * mobile or Wi-Fi connection.
 */
package com.elrara.pcsgeotag.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Returns true only when the active network's type is mobile or Wi-Fi. A null active network,
     * any other network type, or any exception from the lookup gives false.
     */
    public static boolean connectionAvailable(@NonNull Context context) {
        final int[] networkTypes = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int networkType : networkTypes) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.getType() == networkType) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}

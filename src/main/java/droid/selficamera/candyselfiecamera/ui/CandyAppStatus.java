/*
 * Reports whether the device has an active network that is both available and connected, using
 * ConnectivityManager. getInstance stores the given context in a static field and returns one
 * shared instance, while isConnected uses its own argument instead. On an exception, isConnected
 * logs it and returns the last stored result, which starts as false.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class CandyAppStatus {

    private static CandyAppStatus instance = new CandyAppStatus();
    static Context appContext;
    ConnectivityManager connectivityManager;
    boolean connected = false;


    public static CandyAppStatus getInstance(Context ctx) {
        appContext = ctx;
        return instance;
    }

    public boolean isConnected(Context ctx) {
        try {
            connectivityManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, and all three conditions must
            // hold for the result to be true.
            connected = networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected();
            return connected;


        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }


}

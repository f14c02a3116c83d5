// Stand-in for the location SDK's LocationClient. There is no positioning here: the position is
// read from the app's default SharedPreferences, keys "location_lat" and "location_lng" (degrees,
// stored as strings; "0" when unset), and reported on the main thread to the registered listeners
// once each time the client is started.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String KEY_LATITUDE = "location_lat";
    public static final String KEY_LONGITUDE = "location_lng";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            BDLocation location = new BDLocation(
                    Double.parseDouble(prefs.getString(KEY_LATITUDE, "0")),
                    Double.parseDouble(prefs.getString(KEY_LONGITUDE, "0")));
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}

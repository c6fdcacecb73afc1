/*
 * Supplies the device position across the process. getInstance keeps one instance for the
 * application context. showLocation chooses the newest fix among the listener's cached result and
 * each available provider's last known location. On the first call that gets past the permission
 * check, it registers one shared listener with every available provider, so later calls can see
 * newer fixes. The listening flag tracks that registration, so removeLocationUpdatesListener
 * unregisters once, and a later showLocation registers again.
 */
package com.zalroria.asksjinja.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The phone's position for the distance check: the newest fix of the GPS and network providers.
 * The first showLocation keeps the providers updating until removeLocationUpdatesListener.
 */
public class LocationUtils {

    /**
     * Order does not decide the result, because the fix with the newest time wins.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /**
     * Updates arrive at most every 2 s with a minimum distance of 0, so any movement is reported.
     */
    private static final long MIN_UPDATE_TIME_MS = 2000;
    private static LocationUtils locationUtils;

    private final Context mContext;
    private final LocationManager locationManager;
    /**
     * Written by the listener on the main looper and compared with the providers' fixes in
     * showLocation.
     */
    private Location lastLocation;
    private boolean listening;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtils(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Only the application context is kept, so a passed Activity is not retained, and a
        // different application context replaces the instance.
        if (locationUtils == null || locationUtils.mContext != appContext) {
            locationUtils = new LocationUtils(appContext);
        }
        return locationUtils;
    }

    /**
     * The newest known location, or null without location permission or when no provider has one.
     */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        // Without permission nothing is registered, null is returned and listening is left
        // unchanged.
        if (locationManager == null || !Constant.checkLocationPermission(mContext)) {
            return null;
        }
        Location best = lastLocation;
        for (String provider : PROVIDERS) {
            // Providers the device lacks are skipped.
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            if (!listening) {
                // Callbacks are delivered on the main looper, so this call also works from a
                // thread without a Looper.
                locationManager.requestLocationUpdates(provider, MIN_UPDATE_TIME_MS, 0, locationListener, Looper.getMainLooper());
            }
            Location location = locationManager.getLastKnownLocation(provider);
            // For example, a GPS fix at time 1000 and a network fix at 1500 give the network fix;
            // on equal times the earlier candidate is kept.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // Set after the loop so that every provider is registered in the same call.
        listening = true;
        return best;
    }

    public void removeLocationUpdatesListener() {
        if (listening) {
            // One listener was registered for all providers, so a single removeUpdates stops all
            // of them.
            locationManager.removeUpdates(locationListener);
            listening = false;
        }
    }
}

/*
 * Runs as a foreground service with a low-importance ongoing notification and, when a location
 * permission is granted, keeps the latest coordinates in the static latitude and longitude fields
 * for other code to read. onCreate calls startForeground first, then startLocation. startLocation
 * seeds the fields from a last known fix and registers one listener that overwrites them on each
 * update, and onDestroy removes that listener. Without either permission the fields stay 0.
 */
package com.briralix.date.ui.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.briralix.date.R;

/**
 * 前台服务：常驻通知栏，并在有定位权限时记下最近的经纬度（latitude/longitude，未定位时为 0）。
 */
public class ZimMyDateService extends Service {
    private static final String CHANNEL_ID = "date_service";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * 0.0 doubles as "no fix yet", which startLocation checks before seeding from a cached fix;
     * both fields are written on the main looper.
     */
    public static double latitude;
    public static double longitude;

    /**
     * Stays null when neither permission is granted, which is why onDestroy checks it before
     * removing updates.
     */
    private LocationManager locationManager;

    /**
     * Only onLocationChanged does anything; each fix overwrites both fields, and enabling a
     * provider later does not register it.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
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

    @Override
    public void onCreate() {
        super.onCreate();
        // Called first so the ongoing notification is up before any location work starts.
        startForeground(NOTIFICATION_ID, buildNotification());
        startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        // NotificationChannel exists only from API 26, and older builders take no channel id;
        // creating a channel that already exists with the same id is harmless, so each onCreate
        // may repeat it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "后台服务", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("正在运行")
                .build();
    }

    @SuppressLint("MissingPermission")
    private void startLocation() {
        // Fine permission allows both GPS and network providers, coarse allows network only; with
        // neither, the method returns and the fields keep their values.
        boolean fine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) return;
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        String[] providers = fine
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            if (!locationManager.isProviderEnabled(provider)) continue;
            Location last = locationManager.getLastKnownLocation(provider);
            // The cached fix seeds the fields only while latitude is still 0.0, so with both
            // providers a non-null GPS fix is used and the network fix is skipped.
            if (last != null && latitude == 0.0) {
                latitude = last.getLatitude();
                longitude = last.getLongitude();
            }
            // Updates arrive on the main looper at most every 60 s and only after 100 m of
            // movement; disabled providers were skipped above and get no listener.
            locationManager.requestLocationUpdates(provider, 60000L, 100f, locationListener, Looper.getMainLooper());
        }
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            // One listener serves every provider, so a single call unregisters them all.
            locationManager.removeUpdates(locationListener);
        }
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

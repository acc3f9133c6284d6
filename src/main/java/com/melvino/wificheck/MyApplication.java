package com.melvino.wificheck;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

// Aplicacion: guarda un tracker de estadisticas por nombre.
public class MyApplication extends Application {
    public enum TrackerName { APP_TRACKER }

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    public synchronized Tracker getTracker(TrackerName trackerId) {
        // Se crea en el primer uso y despues se devuelve el mismo.
        if (!trackers.containsKey(trackerId)) {
            trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
        }
        return trackers.get(trackerId);
    }
}

/*
 * Keeps in memory one process-wide record of when the main recommend list last refreshed;
 * getInstance creates the single instance lazily under the class lock, and the setter stores the
 * time as given.
 */
package com.mm.michat.base.utils;

/**
 * When the home tab lists were last refreshed.
 */
public class RefreshMainTabListUtils {

    private static RefreshMainTabListUtils instance;
    private long mainRecommendLastRefreshTime;

    public static synchronized RefreshMainTabListUtils getInstance() {
        if (instance == null) {
            instance = new RefreshMainTabListUtils();
        }
        return instance;
    }

    public void setMainRecommendLastRefreshTime(long time) {
        mainRecommendLastRefreshTime = time;
    }
}

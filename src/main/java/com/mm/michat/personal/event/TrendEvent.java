package com.mm.michat.personal.event;

import com.mm.michat.personal.entity.AddTrendsGridBean;

import java.util.List;

/**
 * Events about trends (posts).
 */
public class TrendEvent {

    /**
     * A trend was posted or posting ended; isRefresh asks the list to reload.
     */
    public static class addTrendEvent {
        private boolean isRefresh;

        public addTrendEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public boolean getIsRefresh() {
            return isRefresh;
        }
    }

    /**
     * The author of a trend was followed (isFollow) or unfollowed.
     */
    public static class followEvent {
        public String userid;
        public boolean isFollow;

        public followEvent(String userid, boolean isFollow) {
            this.userid = userid;
            this.isFollow = isFollow;
        }
    }

    /**
     * The pictures or video picked for a new trend.
     */
    public static class PhoSelectEvent {
        private List<AddTrendsGridBean> selectPho;

        public List<AddTrendsGridBean> setSelectPho() {
            return selectPho;
        }
    }
}

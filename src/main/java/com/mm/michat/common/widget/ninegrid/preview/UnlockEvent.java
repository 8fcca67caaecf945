package com.mm.michat.common.widget.ninegrid.preview;

/**
 * EventBus event: a locked item was unlocked. isTrends() tells a trend (id is its trend id) from
 * a photo (id is the photo id). DeleteEvent reports a trend removed from a list row.
 */
public class UnlockEvent {
    private final String id;
    private final boolean isTrends;

    public UnlockEvent(String id, boolean isTrends) {
        this.id = id;
        this.isTrends = isTrends;
    }

    public String getId() {
        return id;
    }

    public boolean isTrends() {
        return isTrends;
    }

    public static class DeleteEvent {
        private final int position;

        public DeleteEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}

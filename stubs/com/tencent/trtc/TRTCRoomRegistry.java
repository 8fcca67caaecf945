// Stand-in helper with no counterpart in the TRTC SDK: the rooms of the in-process media server (roomId -> users).
// Users entered through TRTCCloud are announced to each other; a test makes a remote peer enter or leave with enterPeer/exitPeer.
package com.tencent.trtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TRTCRoomRegistry {

    static final class Member {
        final String userId;
        final TRTCCloud cloud; // null for a peer entered by enterPeer
        boolean visible;
        boolean video;
        boolean audio;

        Member(String userId, TRTCCloud cloud) {
            this.userId = userId;
            this.cloud = cloud;
        }
    }

    private static final Map<Integer, LinkedHashMap<String, Member>> rooms = new HashMap<>();

    private TRTCRoomRegistry() {
    }

    /** The users now in the room, in the order they entered. */
    public static synchronized List<String> users(int roomId) {
        Map<String, Member> room = rooms.get(roomId);
        return room == null ? new ArrayList<String>() : new ArrayList<>(room.keySet());
    }

    /** A remote participant enters the room as an anchor, publishing video and/or audio. */
    public static synchronized void enterPeer(int roomId, String userId, boolean video, boolean audio) {
        join(roomId, userId, null);
        update(roomId, userId, true, video, audio);
    }

    /** A remote participant leaves the room. */
    public static synchronized void exitPeer(int roomId, String userId) {
        leave(roomId, userId);
    }

    /** Adds a user (not yet visible to the others) and tells its cloud who is already publishing. */
    static synchronized void join(int roomId, String userId, TRTCCloud cloud) {
        if (rooms.containsKey(roomId) && rooms.get(roomId).containsKey(userId)) {
            leave(roomId, userId);
        }
        LinkedHashMap<String, Member> room = rooms.get(roomId);
        if (room == null) {
            room = new LinkedHashMap<>();
            rooms.put(roomId, room);
        }
        room.put(userId, new Member(userId, cloud));
        if (cloud != null) {
            for (Member other : room.values()) {
                if (other.visible) {
                    cloud.remoteEntered(other.userId, other.video, other.audio);
                }
            }
        }
    }

    /** Sets what a user publishes and tells the other users' clouds what changed. */
    static synchronized void update(int roomId, String userId, boolean visible, boolean video, boolean audio) {
        Map<String, Member> room = rooms.get(roomId);
        Member m = room == null ? null : room.get(userId);
        if (m == null) {
            return;
        }
        video &= visible;
        audio &= visible;
        for (Member other : room.values()) {
            if (other == m || other.cloud == null) {
                continue;
            }
            if (visible && !m.visible) {
                other.cloud.remoteEntered(userId, video, audio);
            } else if (!visible && m.visible) {
                other.cloud.remoteLeft(userId, m.video, m.audio);
            } else if (visible) {
                if (video != m.video) {
                    other.cloud.remoteVideo(userId, video);
                }
                if (audio != m.audio) {
                    other.cloud.remoteAudio(userId, audio);
                }
            }
        }
        m.visible = visible;
        m.video = video;
        m.audio = audio;
    }

    static synchronized void leave(int roomId, String userId) {
        update(roomId, userId, false, false, false);
        Map<String, Member> room = rooms.get(roomId);
        if (room != null) {
            room.remove(userId);
            if (room.isEmpty()) {
                rooms.remove(roomId);
            }
        }
    }

    /** The other users of the room that publish, as seen by userId. */
    static synchronized List<Member> publishers(int roomId, String userId) {
        List<Member> list = new ArrayList<>();
        Map<String, Member> room = rooms.get(roomId);
        if (room != null) {
            for (Member m : room.values()) {
                if (m.visible && !m.userId.equals(userId)) {
                    list.add(m);
                }
            }
        }
        return list;
    }
}

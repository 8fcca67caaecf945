/*
 * Tests the video dating rooms and the audience side of video chat, using TRTCRoomRegistry for
 * media room membership, TIMLocalServer groups for room signals and the backend's room lists. A
 * dating room's id is its host's user id: it names the IM group and, parsed as an int, the media
 * room. Signals are JSON custom elements posted to that group, and signalled(...) looks for them
 * there. After each test, every listed "xq" and "video" room is closed, so no test's rooms reach
 * the next one's lists.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.base.utils.impush.IMEventService;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.XqVideoActivity;
import com.mm.michat.home.ui.fragment.TrendsListFragmentTT;
import com.mm.michat.liveroom.ui.activity.AudienceTakeTwoActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.XqListActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.trtc.TRTCRoomRegistry;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 19 and 20: the video dating rooms and the video chat (live streams) as audience. */
public class LiveTest extends AppTestBase {

    /** The rooms a test opened would be listed to the next one's viewer: their hosts close them. */
    @After
    public void closeRooms() throws Exception {
        // Each listed room is a JSON string, and its room_id is what closeRoom needs.
        for (String kind : new String[]{"xq", "video"}) {
            for (String room : server.rooms(kind)) {
                server.closeRoom(kind, new JSONObject(room).getString("room_id"));
            }
        }
    }

    static String seed(String... profile) {
        // The stored password is the lowercase MD5 hex of "secret1", the password enter logs in
        // with.
        return server.seedUser(newPhone(), Md5.encrypt("secret1").toLowerCase(), profile(profile));
    }

    /** Logs in a new user with the profile and allows what the room screens ask for. */
    static HomeActivity enter(String... profile) throws Exception {
        // One failed login is retried with a fresh phone number; a second AssertionError
        // propagates.
        HomeActivity home;
        try {
            home = loginToHome(newPhone(), "secret1", profile(profile));
        } catch (AssertionError e) {
            home = loginToHome(newPhone(), "secret1", profile(profile));
        }
        // The room screens use the IM session, so the IM login user must match the app's user id
        // within 10 s.
        if (!waitFor(() -> UserSession.getUserid().equals(TIMManager.getInstance().getLoginUser()), 10000)) {
            throw new AssertionError("no IM login");
        }
        // The grants go to the application's shadow, so the room screens find camera, microphone,
        // storage and phone state already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        return home;
    }

    /** A dating room signal (mic request, consent, ...) as the room's screens send it to the room's group. */
    static void signal(String from, String room, String sex, String userid, String ext) throws Exception {
        TIMCustomElem elem = new TIMCustomElem();
        // The body carries sex, userid, Ext and roomid. roomid comes from Integer.parseInt(room),
        // so room must be a numeric user id or this throws NumberFormatException.
        elem.setData(new JSONObject().put("sex", sex).put("userid", userid).put("Ext", ext).put("roomid", Integer.parseInt(room))
                .toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMLocalServer.send(from, TIMConversationType.Group, room, msg);
    }

    /** Whether the room's group carries a signal with that Ext about that user. */
    static boolean signalled(String member, String room, String ext, String userid) {
        // Reads the member's copy of the group and checks only each message's first element. The
        // match is by quoted substring, so the userid may appear in any field.
        for (TIMMessage m : TIMLocalServer.messages(member, TIMConversationType.Group, room)) {
            if (m.getElement(0) instanceof TIMCustomElem) {
                String data = new String(((TIMCustomElem) m.getElement(0)).getData(), StandardCharsets.UTF_8);
                if (data.contains("\"" + ext + "\"") && data.contains("\"" + userid + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the room list under root shows a row with that text, the list laid out tall enough for all its rows. */
    static boolean shown(View root, String text) {
        // Only the first RecyclerView found is laid out, at 720×6000, tall enough that every row
        // binds before the text is searched.
        RecyclerView list = find(root, RecyclerView.class);
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 6000);
        }
        return text(root, text) != null;
    }

    @Test
    public void matchmakerOpensADatingRoomTakesAGuestOnTheMicAndDismissesIt() throws Exception {
        HomeActivity home = enter("sex", "2", "nickname", "Hostess", "is_matchmaker", "1");
        String me = UserSession.getUserid();
        String guest = seed("sex", "2", "nickname", "Guest");
        // The session's plutevalue must be "1" before the tab is used.
        assertTrue(waitFor(() -> "1".equals(UserSession.getPlutevalue()), 10000));
        assertTrue(waitFor(() -> home.bottomCommonTabsIndicator.getChildCount() == 5, 10000));
        home.bottomCommonTabsIndicator.getChildAt(1).performClick();
        settle(500);
        View tab = fragment(home, TrendsListFragmentTT.class).getView();

        // a room needs a name
        tab.findViewById(R.id.iv_addtrends).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.choosepage_sure).performClick();
        assertEquals("房间名字不能为空！", lastToast());
        ((EditText) dialog.findViewById(R.id.choosepage_edittext)).setText("Sunday room");
        dialog.findViewById(R.id.choosepage_sure).performClick();
        XqVideoActivity room = next(XqVideoActivity.class);
        // The host's user id is also the media room number.
        int id = Integer.parseInt(me);

        // the room goes live on the media server, the backend lists it, its group opens
        assertTrue(waitFor(() -> server.rooms("xq").stream().anyMatch(r -> r.contains("\"userid\":\"" + me + "\"") && r.contains("Sunday room")), 5000));
        assertTrue(TRTCRoomRegistry.users(id).contains(me));
        // joinGroup returning 0 means the guest joined the room's group, named after the host.
        assertEquals(0, TIMLocalServer.joinGroup(guest, me));

        // a guest asks for the mic: the empty seat is hers, and once she publishes the room shows her
        signal(guest, me, "2", guest, "linkRequest");
        assertTrue(waitFor(() -> signalled(guest, me, "adminAgreeLink", guest), 5000));
        TRTCRoomRegistry.enterPeer(id, guest, true, true);
        assertTrue(waitFor(() -> "Guest".equals(text(room, R.id.tv_name_women)) && room.findViewById(R.id.ll_header_women).isShown(), 8000));

        // dismissing the room closes it everywhere
        room.findViewById(R.id.iv_return).performClick();
        // Dismissing needs the confirm dialog. The activity is then destroyed by hand, and the
        // checks that follow show the backend listing and the host's media room membership gone.
        tapDialog("确定");
        assertTrue(room.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(room);
        assertTrue(waitFor(() -> server.rooms("xq").stream().noneMatch(r -> r.contains("\"userid\":\"" + me + "\"")), 5000));
        assertFalse(TRTCRoomRegistry.users(id).contains(me));
        // The guest's peer was added by the test, so the test removes it.
        TRTCRoomRegistry.exitPeer(id, guest);
    }

    @Test
    public void guestEntersARoomFromTheListGoesOnTheMicWhenTheHostAgreesIsKickedOffAndLeaves() throws Exception {
        // The host side is built by the test: a backend listing, an IM group and a media peer, all
        // named by the host's id.
        String host = seed("sex", "2", "nickname", "Hostess");
        int id = Integer.parseInt(host);
        server.openRoom("xq", host, "Lakeside room");
        TIMLocalServer.createGroup(host, host);
        TRTCRoomRegistry.enterPeer(id, host, true, true);
        HomeActivity home = enter("sex", "2", "nickname", "Lily", "verify", "1");
        String me = UserSession.getUserid();

        home.findViewById(R.id.singletitle).performClick();
        XqListActivity list = next(XqListActivity.class);
        assertTrue(waitFor(() -> shown(list.getWindow().getDecorView(), "Lakeside room"), 5000));
        assertTrue(clickText(list.getWindow().getDecorView(), "Lakeside room"));
        XqVideoActivity room = next(XqVideoActivity.class);
        assertTrue(waitFor(() -> TRTCRoomRegistry.users(id).contains(me) && "Hostess".equals(text(room, R.id.tv_name_red)), 8000));

        // her request reaches the room's group; the host's consent puts her on the mic
        assertTrue(waitFor(() -> "1".equals(UserSession.getRZ()), 5000));
        room.findViewById(R.id.add_mic).performClick();
        assertTrue(waitFor(() -> signalled(host, host, "linkRequest", me), 5000));
        // The host's consent is a signal from the host into the group; the mic button label and
        // the backend member list then change.
        signal(host, host, "2", me, "adminAgreeLink");
        assertTrue(waitFor(() -> "下麦".equals(text(room, R.id.add_mic)), 5000));
        assertTrue(waitFor(() -> server.rooms("xq").stream().anyMatch(r -> r.contains("\"members\":[\"" + me + "\"]")), 5000));

        // kicked off the mic by the host: back in the audience, her seat free
        signal(host, host, "2", me, "adminSendTick");
        assertTrue(waitFor(() -> "申请相亲".equals(text(room, R.id.add_mic)), 5000));
        assertTrue(waitFor(() -> server.rooms("xq").stream().anyMatch(r -> r.contains("Lakeside room") && r.contains("\"members\":[]")), 5000));

        room.findViewById(R.id.iv_return).performClick();
        tapDialog("确定");
        assertTrue(room.isFinishing());
        // Destroying the activity by hand is what takes her out of the media room.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(room);
        assertFalse(TRTCRoomRegistry.users(id).contains(me));
        TRTCRoomRegistry.exitPeer(id, host);
    }

    @Test
    public void guestWithoutRealNameCheckGetsNoMicAndTheRoomClosesWhenItsHostLeaves() throws Exception {
        String host = seed("sex", "2", "nickname", "Hostess");
        int id = Integer.parseInt(host);
        server.openRoom("xq", host, "Hilltop room");
        TIMLocalServer.createGroup(host, host);
        TRTCRoomRegistry.enterPeer(id, host, true, true);
        HomeActivity home = enter("sex", "2", "nickname", "Rose");
        String me = UserSession.getUserid();
        assertTrue(waitFor(() -> home.bottomCommonTabsIndicator.getChildCount() == 5, 10000));
        home.bottomCommonTabsIndicator.getChildAt(1).performClick();
        View tab = fragment(home, TrendsListFragmentTT.class).getView();
        assertTrue(waitFor(() -> shown(tab, "Hilltop room"), 5000));
        assertTrue(clickText(tab, "Hilltop room"));
        XqVideoActivity room = next(XqVideoActivity.class);
        assertTrue(waitFor(() -> TRTCRoomRegistry.users(id).contains(me), 8000));

        // Without a real-name check the request stops at a toast, and after half a second no
        // linkRequest from her is in the group.
        room.findViewById(R.id.add_mic).performClick();
        assertEquals("必须通过真人认证才能申请上麦哦！", lastToast());
        settle(500);
        assertFalse(signalled(host, host, "linkRequest", me));

        // When the host's peer leaves the media room, the room screen finishes and shows the
        // dismissal toast.
        TRTCRoomRegistry.exitPeer(id, host);
        assertTrue(waitFor(room::isFinishing, 5000));
        assertEquals("红娘已解散此次相亲！解散房间！", lastToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void videoChatTabPlaysThreeAnchorsReplacesOnesThatLeaveOrAreClosedAndReturnsToAnotherTab() throws Exception {
        // A man with video chat enabled; the IM event service is started by hand, and the tab
        // waits for LIVE_TAKE_TWO_ON and five bottom tabs.
        HomeActivity home = enter("sex", "1", "show_video_chat", "Y");
        imEvents = Robolectric.buildService(IMEventService.class).create();
        String me = UserSession.getUserid();
        assertTrue(waitFor(() -> MiChatApplication.LIVE_TAKE_TWO_ON && home.bottomCommonTabsIndicator.getChildCount() == 5, 10000));

        // no anchor is live yet
        home.bottomCommonTabsIndicator.getChildAt(2).performClick();
        AudienceTakeTwoActivity live = next(AudienceTakeTwoActivity.class);
        // With no video rooms open, start only shows a toast.
        live.getWindow().getDecorView().findViewById(R.id.btn_start).performClick();
        assertTrue(waitFor(() -> "当前没有更多女主播了~~".equals(lastToast()), 5000));
        // another tab closes the screen and home shows that tab
        ((ViewGroup) live.findViewById(R.id.bottomCommonTabsIndicator)).getChildAt(0).performClick();
        assertTrue(live.isFinishing());

        // Six anchors at price 20 open video rooms; the first three fill the three slots in
        // seeding order, each with its loading text hidden.
        String[] anchors = new String[6];
        for (int i = 0; i < anchors.length; i++) {
            anchors[i] = seed("sex", "2", "nickname", "Anchor" + i, "videoprice", "20");
            server.openRoom("video", anchors[i], "rtmp://127.0.0.1/live/" + anchors[i]);
        }
        home.bottomCommonTabsIndicator.getChildAt(2).performClick();
        AudienceTakeTwoActivity live2 = next(AudienceTakeTwoActivity.class);
        live2.getWindow().getDecorView().findViewById(R.id.btn_start).performClick();
        int[] names = {R.id.txt_nickname1, R.id.txt_nickname2, R.id.txt_nickname3};
        int[] loading = {R.id.txt_play_status1, R.id.txt_play_status2, R.id.txt_play_status3};
        for (int i = 0; i < 3; i++) {
            int slot = i;
            assertTrue(waitFor(() -> ("Anchor" + slot).equals(text(live2, names[slot])) && !live2.findViewById(loading[slot]).isShown(), 5000));
        }

        // an anchor who leaves her room gives her place to the next one
        TIMCustomElem exit = new TIMCustomElem();
        // A custom message with UserAction 8886 and her userid, sent from anchor 1 to me, removes
        // her; her slot, index 1, takes Anchor3, the next one not yet shown.
        exit.setData(new JSONObject().put("UserAction", 8886).put("userid", anchors[1]).toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(exit);
        TIMLocalServer.send(anchors[1], me, msg);
        assertTrue(waitFor(() -> "Anchor3".equals(text(live2, names[1])), 5000));
        // so does one the viewer closes
        fingerTap(live2.findViewById(R.id.close1));
        assertTrue(waitFor(() -> "Anchor4".equals(text(live2, names[0])) && !live2.findViewById(loading[0]).isShown(), 5000));
        assertEquals("Anchor2", text(live2, names[2]));

        ((ViewGroup) live2.findViewById(R.id.bottomCommonTabsIndicator)).getChildAt(3).performClick();
        assertTrue(live2.isFinishing());
        assertTrue(waitFor(() -> home.viewPger.getCurrentItem() == 3, 3000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void viewerCallsAnAnchorFromTheVideoChatTab() throws Exception {
        HomeActivity home = enter("sex", "1", "show_video_chat", "Y");
        String me = UserSession.getUserid();
        // An anchor at price 0 opens one video room, so she fills the first slot.
        String anchor = seed("sex", "2", "nickname", "Callee", "videoprice", "0");
        server.openRoom("video", anchor, "rtmp://127.0.0.1/live/" + anchor);
        assertTrue(waitFor(() -> MiChatApplication.LIVE_TAKE_TWO_ON && home.bottomCommonTabsIndicator.getChildCount() == 5, 10000));
        home.bottomCommonTabsIndicator.getChildAt(2).performClick();
        AudienceTakeTwoActivity live = next(AudienceTakeTwoActivity.class);
        live.getWindow().getDecorView().findViewById(R.id.btn_start).performClick();
        assertTrue(waitFor(() -> "Callee".equals(text(live, R.id.txt_nickname1)), 5000));

        // a tap on her picture asks first; the call goes out once the viewer agrees
        fingerTap(live.findViewById(R.id.video_view1));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        CallVideoActivity call = next(CallVideoActivity.class);
        assertTrue(waitFor(() -> CallTest.signal(anchor, me, 129) != null, 5000));
        assertEquals(2, CallTest.signal(anchor, me, 129).CallType);
        int room = CallTest.signal(anchor, me, 129).AVRoomID;
        assertTrue(waitFor(() -> TRTCRoomRegistry.users(room).contains(me), 3000));
        // The newest call record on the backend must name me as caller and her as callee.
        String record = server.callRecords().get(server.callRecords().size() - 1);
        assertTrue(record, record.contains("\"from\":\"" + me + "\"") && record.contains("\"to\":\"" + anchor + "\""));

        call.findViewById(R.id.iv_hangup).performClick();
        // hanging up before she answers cancels the invitation
        assertTrue(waitFor(() -> CallTest.codes(anchor, me).contains(131), 5000));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(call);
        assertFalse(TRTCRoomRegistry.users(room).contains(me));
    }
}

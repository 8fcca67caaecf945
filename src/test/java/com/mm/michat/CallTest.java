package com.mm.michat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.base.utils.impush.IMEventService;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.entity.CallMessageType;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.MessageEvent;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.service.CallHeartService;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.FastActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.trtc.TRTCRoomRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.zip.ZipInputStream;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 18: audio and video calls, signalled over the IM replacement, media on the TRTC stand-in. */
public class CallTest extends AppTestBase {

    static String seedPeer(String... profile) {
        Map<String, String> p = new HashMap<>();
        p.put("sex", "2");
        p.put("nickname", "Peer");
        for (int i = 0; i + 1 < profile.length; i += 2) {
            p.put(profile[i], profile[i + 1]);
        }
        return server.seedUser(newPhone(), Md5.encrypt("secret1").toLowerCase(), p);
    }

    /**
     * Logs a new user of the given sex in to home. A second try when the first start gives up: under load the
     * splash's first system-params request can take longer than the 3 s the splash waits for it.
     */
    static HomeActivity home(String sex) throws Exception {
        HomeActivity home;
        try {
            home = loginToHome(newPhone(), "secret1", sex);
        } catch (AssertionError e) {
            home = loginToHome(newPhone(), "secret1", sex);
        }
        // signals reach the app once it is logged in to IM
        if (!waitFor(() -> UserSession.getUserid().equals(TIMManager.getInstance().getLoginUser()), 10000)) {
            throw new AssertionError("no IM login");
        }
        // the IM event service home started, run as the system would: it hands incoming signals to the call manager
        imEvents = Robolectric.buildService(IMEventService.class).create();
        // the user allows the camera, microphone and storage the call screens ask for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return home;
    }

    /** The chat screen with peer, opened as the app opens it. */
    static MiChatActivity chat(Activity from, String peer) throws Exception {
        OtherUserInfoReqParam p = new OtherUserInfoReqParam();
        p.userid = peer;
        ChatIntentManager.navToMiChatActivity(from, p);
        MiChatActivity chat = (MiChatActivity) nextActivity(5000);
        settle(1000);
        return chat;
    }

    /** The custom message codes (call signals, records) in owner's conversation with peer, oldest first. */
    static List<Integer> codes(String owner, String peer) {
        List<Integer> out = new ArrayList<>();
        for (TIMMessage m : TIMLocalServer.messages(owner, TIMConversationType.C2C, peer)) {
            out.add(MessageFactory.filterTMVoipCallRecord(m));
        }
        return out;
    }

    /** The call signal with the given code that owner's conversation with peer holds. */
    static CallMessageType signal(String owner, String peer, int code) {
        for (TIMMessage m : TIMLocalServer.messages(owner, TIMConversationType.C2C, peer)) {
            if (MessageFactory.filterTMVoipCallRecord(m) == code) {
                return MessageFactory.getCallType(m);
            }
        }
        return null;
    }

    /** peer sends me a call signal, built as the app builds its own (SendChatManager.obtainCallMessage). */
    static void peerSignals(String peer, String me, int room, int callType, int code) {
        peerSignals(peer, me, room, callType, code, "3600");
    }

    /** As above, with the seconds of call the callee's coins cover (maxSeconds). */
    static void peerSignals(String peer, String me, int room, int callType, int code, String maxSeconds) {
        CallMessageType t = new CallMessageType();
        t.AVRoomID = room;
        t.CallDate = String.valueOf(System.currentTimeMillis() / 1000);
        t.CallSponsor = peer;
        t.Sender = peer;
        t.CallType = callType;
        t.UserAction = code;
        t.Targets = Collections.singletonList(me);
        t.Customer = new SendCallCustomParam();
        t.Customer.userid = peer;
        t.Customer.nickname = "Peer";
        t.Customer.maxSeconds = maxSeconds;
        TIMLocalServer.send(peer, me, new CustomMessage(t).getMessage());
    }

    /** Runs the service of the given class the app started last, as the system would; null if it started none. */
    static <T extends Service> T runStartedService(Class<T> cls) {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found == null ? null : Robolectric.buildService(cls, found).create().startCommand(0, 1).get();
    }

    static boolean stopped(Class<? extends Service> cls) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @After
    public void clearAudioSource() {
        System.clearProperty("michat.audio.pcm");
    }

    @Test
    public void videoCallFromChatIsAnsweredRunsInTheFloatWindowAndHangsUp() throws Exception {
        HomeActivity home = home("1");
        String me = UserSession.getUserid();
        String lady = seedPeer("videoprice", "0");
        MiChatActivity chat = chat(home, lady);
        List<TIMMessage> sent = Collections.synchronizedList(new ArrayList<>());
        Observer watch = (o, msg) -> sent.add((TIMMessage) msg);
        MessageEvent.getInstance().addObserver(watch);

        chat.findViewById(R.id.btn_call_video).performClick();
        Activity call = nextActivity(8000);
        assertTrue(call instanceof CallVideoActivity);
        assertTrue(waitFor(() -> signal(lady, me, 129) != null, 5000));
        assertTrue(server.callRecords().get(server.callRecords().size() - 1).contains("\"to\":\"" + lady + "\""));
        int room = signal(lady, me, 129).AVRoomID;
        assertEquals(2, signal(lady, me, 129).CallType);

        // the peer answers and enters the room
        peerSignals(lady, me, room, 2, 130);
        TRTCRoomRegistry.enterPeer(room, lady, true, true);
        assertTrue(waitFor(() -> CallConfig.callState == CallConfig.CallState.Calling, 5000));
        assertTrue(TRTCRoomRegistry.users(room).contains(me));
        assertNotNull(runStartedService(CallHeartService.class));
        assertTrue(waitFor(() -> text(call, R.id.tv_call_state).contains("00:02"), 5000));
        assertTrue(waitFor(() -> {
            synchronized (sent) {
                for (TIMMessage m : sent) {
                    if (MessageFactory.filterTMVoipCallRecord(m) == 136) {
                        return true;
                    }
                }
            }
            return false;
        }, 5000));
        MessageEvent.getInstance().deleteObserver(watch);

        // home key: the call goes on in the floating window; a tap on it returns to the call
        ShadowSettings.setCanDrawOverlays(true);
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(call);
        assertTrue(call.isFinishing());
        assertNotNull(runStartedService(FloatVideoWindowService.class));
        floatingWindow().performClick();
        Activity back = nextActivity(5000);
        assertTrue(back instanceof CallVideoActivity);
        assertEquals(CallConfig.CallState.Calling, CallConfig.callState);

        // hang up: the peer hears it, the record reaches the chat, the heartbeat stops
        back.findViewById(R.id.iv_hangup).performClick();
        assertTrue(waitFor(() -> codes(lady, me).contains(134), 5000));
        assertTrue(back.isFinishing());
        assertEquals(CallConfig.CallState.Leave, CallConfig.callState);
        assertTrue(stopped(CallHeartService.class));
        assertTrue(waitFor(() -> codes(lady, me).contains(1000), 5000));
        assertTrue(codes(me, lady).contains(1000));
    }

    /** The floating call window's tap target. */
    static View floatingWindow() {
        View floating = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            floating = v.findViewById(R.id.txt_top) != null ? v.findViewById(R.id.txt_top) : floating;
        }
        assertNotNull(floating);
        return floating;
    }

    @Test
    public void callChecksRefuseClosedCallsAndEmptyWallets() throws Exception {
        HomeActivity home = home("1");
        String lady = seedPeer("canvideo", "0", "soundprice", "50");
        MiChatActivity chat = chat(home, lady);

        chat.findViewById(R.id.btn_call_video).performClick();
        assertTrue(waitFor(() -> "对方已关闭视频通话".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // 50 coins a minute and an empty wallet: the recharge page instead of a call
        chat.findViewById(R.id.btn_call_audio).performClick();
        Activity next = nextActivity(8000);
        assertNotNull(next);
        assertFalse(next instanceof CallAudioActivity);
        assertTrue(next.getClass().getSimpleName(), next.getClass().getSimpleName().contains("Pay"));
        assertEquals(CallConfig.CallState.Leave, CallConfig.callState);

        // a lady calls him, and his coins cover under a minute: answering refuses the call and offers quick pay
        String caller = seedPeer("sex", "2");
        peerSignals(caller, UserSession.getUserid(), 2001, 2, 129, "30");
        Activity call = nextActivity(5000);
        call.findViewById(R.id.iv_answer).performClick();
        assertTrue(waitFor(() -> codes(caller, UserSession.getUserid()).contains(133), 5000));
        Activity pay = nextActivity(5000);
        assertTrue(String.valueOf(pay), pay instanceof FastActivity);
        assertEquals("快速充值", text(pay, R.id.tv_title));
        assertEquals("\uffe5188.00\u5143", text(pay, R.id.tv_price2));
        // the backend sells the link's own products: the first, product 88, makes an order of 88 yuan
        int before = server.records("orders").size();
        ((CompoundButton) pay.findViewById(R.id.rb_vip1)).setChecked(true);
        ((CompoundButton) pay.findViewById(R.id.rb_alipay)).setChecked(true);
        pay.findViewById(R.id.rb_commitpay).performClick();
        assertTrue(waitFor(() -> server.records("orders").size() == before + 1, 5000));
        String order = server.records("orders").get(before);
        assertTrue(order, order.contains("\"money\":88,") && order.contains("\"amount\":880"));
    }

    @Test
    public void incomingVideoCallIsAnsweredRunsInTheFloatWindowAndThePeerHangsUp() throws Exception {
        home("2");
        String me = UserSession.getUserid();
        String man = seedPeer("sex", "1");
        int room = 424242;
        // what the microphone hears: 30 ms of PCM, then silence
        byte[] said = new byte[2880];
        new java.util.Random(7).nextBytes(said);
        File pcm = new File(RuntimeEnvironment.getApplication().getCacheDir(), "said.pcm");
        java.nio.file.Files.write(pcm.toPath(), said);
        System.setProperty("michat.audio.pcm", pcm.getPath());
        peerSignals(man, me, room, 2, 129);
        Activity call = nextActivity(5000);
        assertTrue(call instanceof CallVideoActivity);
        assertTrue(call.findViewById(R.id.iv_answer).isShown());

        call.findViewById(R.id.iv_answer).performClick();
        assertTrue(waitFor(() -> codes(man, me).contains(130), 5000));
        assertTrue(TRTCRoomRegistry.users(room).contains(me));
        TRTCRoomRegistry.enterPeer(room, man, true, true);
        // the peer's heartbeat keeps the call alive
        TIMLocalServer.send(man, me, heartbeat(room));
        assertTrue(waitFor(() -> CallConfig.isRecviveCallHeart, 5000));

        // home key: the answered call goes on in the floating window; a tap on it returns to it
        ShadowSettings.setCanDrawOverlays(true);
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(call);
        assertNotNull(runStartedService(FloatVideoWindowService.class));
        floatingWindow().performClick();
        Activity back = nextActivity(5000);
        assertTrue(back instanceof CallVideoActivity);
        assertEquals(CallConfig.CallState.Calling, CallConfig.callState);

        peerSignals(man, me, room, 2, 134);
        assertTrue(waitFor(back::isFinishing, 5000));
        assertEquals(CallConfig.CallState.Leave, CallConfig.callState);

        // the voice check kept the call's audio, zipped under its room id
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(call.getFilesDir(), room + ".zip")))) {
            assertEquals(room + ".pcm", zip.getNextEntry().getName());
            ByteArrayOutputStream audio = new ByteArrayOutputStream();
            for (int b; (b = zip.read()) != -1; ) {
                audio.write(b);
            }
            byte[] heard = audio.toByteArray();
            assertTrue(String.valueOf(heard.length), heard.length > said.length);
            assertArrayEquals(said, Arrays.copyOf(heard, said.length));
        }
    }

    static TIMMessage heartbeat(int room) {
        com.mm.michat.call.entity.CallHeart h = new com.mm.michat.call.entity.CallHeart();
        h.AVRoomID = room;
        return new CustomMessage(h).getMessage();
    }

    @Test
    public void incomingAudioCallIsRefusedAnotherCallerGetsBusyAndACancelledCallIsMissed() throws Exception {
        home("2");
        String me = UserSession.getUserid();
        String first = seedPeer("sex", "1", "nickname", "First");
        String second = seedPeer("sex", "1", "nickname", "Second");
        peerSignals(first, me, 1001, 1, 129);
        Activity call = nextActivity(5000);
        assertTrue(call instanceof CallAudioActivity);

        // a second caller while this one rings hears busy
        peerSignals(second, me, 1002, 1, 129);
        assertTrue(waitFor(() -> codes(second, me).contains(135), 5000));
        // and the call that rings keeps its caller and id
        assertEquals(first, MiChatApplication.current_video_userid);
        assertEquals(1001, CallVideoUtils.callId);

        // refusing offers the quick replies; the chosen one goes to the caller with the refusal
        call.findViewById(R.id.iv_reject).performClick();
        TextView reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_quick1);
        reply.performClick();
        assertTrue(waitFor(() -> codes(first, me).contains(133), 5000));
        assertTrue(TIMLocalServer.messages(first, TIMConversationType.C2C, me).stream()
                .anyMatch(m -> m.getElement(0) instanceof TIMTextElem && reply.getText().toString().equals(((TIMTextElem) m.getElement(0)).getText())));
        assertTrue(call.isFinishing());
        assertEquals(CallConfig.CallState.Leave, CallConfig.callState);

        // the second caller tries again and gives up before an answer: a missed call
        peerSignals(second, me, 1003, 1, 129);
        assertTrue(nextActivity(5000) instanceof CallAudioActivity);
        peerSignals(second, me, 1003, 1, 131);
        Activity missed = nextActivity(5000);
        assertTrue(String.valueOf(missed), missed instanceof MissCallActivity);
        assertEquals(1, ((ListView) missed.findViewById(R.id.lv_misscall)).getAdapter().getCount());
    }

    @Test
    public void incomingCallWhileTheAppIsInTheBackgroundRingsAsABannerThatAnswers() throws Exception {
        HomeActivity home = home("2");
        String me = UserSession.getUserid();
        String man = seedPeer("sex", "1");
        // the user leaves the app: home pauses and stays paused
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        assertTrue(waitFor(() -> MiChatApplication.isBackground, 3000));
        ShadowSettings.setCanDrawOverlays(true);

        peerSignals(man, me, 515151, 2, 129);
        View[] answer = new View[1];
        assertTrue(waitFor(() -> {
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
                answer[0] = v.findViewById(R.id.ll_answer) != null ? v.findViewById(R.id.ll_answer) : answer[0];
            }
            return answer[0] != null;
        }, 5000));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the call screen the app asked for while it was away is not shown
        }
        answer[0].performClick();
        Activity call = next(CallVideoActivity.class);
        assertTrue(call.getIntent().getBooleanExtra("isAnswer", false));
        assertTrue(waitFor(() -> codes(man, me).contains(130), 5000));
        MiChatApplication.isBackground = false;
    }

    @Test
    public void unansweredOutgoingCallTimesOutAfterAMinute() throws Exception {
        HomeActivity home = home("2");
        String me = UserSession.getUserid();
        String man = seedPeer("sex", "1");
        MiChatActivity chat = chat(home, man);
        chat.findViewById(R.id.btn_call_audio).performClick();
        Activity call = nextActivity(8000);
        assertTrue(call instanceof CallAudioActivity);
        assertTrue(waitFor(() -> codes(man, me).contains(129), 5000));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(waitFor(() -> codes(man, me).contains(132), 5000));
        assertTrue(call.isFinishing());
        assertEquals(CallConfig.CallState.Leave, CallConfig.callState);
    }

    @Test
    public void outgoingCallHungUpBeforeAnswerSendsNoTimeoutLater() throws Exception {
        HomeActivity home = home("2");
        String me = UserSession.getUserid();
        String man = seedPeer("sex", "1");
        chat(home, man).findViewById(R.id.btn_call_audio).performClick();
        Activity call = nextActivity(8000);
        assertTrue(waitFor(() -> codes(man, me).contains(129), 5000));
        assertTrue(call.findViewById(R.id.iv_hangup).performClick());
        assertTrue(call.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle(500);
        assertFalse(codes(man, me).contains(132));
    }
}

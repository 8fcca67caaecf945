package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.test.platform.app.InstrumentationRegistry;
import com.mm.michat.base.utils.MyNotificationManager;
import com.mm.michat.base.utils.RecordPcmUtils;
import com.mm.michat.chat.entity.CustomVoiceInfo;
import com.mm.michat.common.PopTipView.TipViewController;
import java.io.InputStream;
import java.net.URL;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.impush.MiPushMessageReceiver;
import com.mm.michat.base.utils.impush.MichatPushManager;
import com.mm.michat.base.utils.impush.ThirdPushTokenMgr;
import com.mm.michat.base.utils.impush.bean.PushContent;
import com.mm.michat.base.utils.impush.bean.PushType;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.login.ui.activity.LoginActivityT;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.entity.CallMessageType;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.ui.widget.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.base.utils.MsgTopUserListUtils;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageStatus;
import com.tencent.imsdk.TIMManager;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 14-17: conversations, chat, missed calls, incoming events. */
public class MessagingTest extends AppTestBase {

    static TIMMessage text(String s) {
        TIMMessage m = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(s);
        m.addElement(e);
        return m;
    }

    @After
    public void resetMessagingStatics() {
        // HomeActivity rebuilds its tabs only after its onDestroy (which tests don't reach) resets this
        MiChatApplication.isappcheck = "-1";
        MiChatApplication.isBackground = false;
        TipViewController.isShowing = false;
        RecordPcmUtils.getInstance().stopRecord();
        ShadowAudioRecord.clearSource();
    }

    /** The conversation row showing text (its item view in the list). */
    static View row(View list, String text) {
        View v = find(list, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no row shows " + text);
        }
        return v;
    }

    /** The shown view whose text is text, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static String seedPeer(String nickname, String... kv) {
        Map<String, String> p = new HashMap<>();
        p.put("nickname", nickname);
        p.put("sex", "2");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return server.seedUser(newPhone(), "x", p);
    }

    /** Opens the home screen's conversations tab. */
    static void openConversations(HomeActivity home) {
        View tab = find(home.findViewById(R.id.bottomCommonTabsIndicator), home.getString(R.string.chat));
        while (!(tab.getParent() instanceof CommonTabLayout)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    /** The conversation list's view (the home screen's SessionListFragment). */
    static View sessions(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof SessionListFragment && c.getView() != null) {
                        return c.getView().findViewById(R.id.recyclerView);
                    }
                }
            }
        }
        throw new AssertionError("no conversation list");
    }

    /** Clicks the item showing text in the dialog shown last. */
    static void clickInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    static List<String> texts(String owner, String peer) {
        List<String> out = new ArrayList<>();
        for (TIMMessage m : TIMLocalServer.messages(owner, TIMConversationType.C2C, peer)) {
            if (m.getElement(0) instanceof TIMTextElem) {
                out.add(((TIMTextElem) m.getElement(0)).getText());
            }
        }
        return out;
    }

    /** The stored copy (local chat store) of my message with that summary in the chat with peer, or null. */
    static MessageBean stored(String peer, String summary) {
        for (MessageBean b : ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + peer, 0)) {
            if (summary.equals(b.summary)) {
                return b;
            }
        }
        return null;
    }

    static List<String> shown(MiChatActivity chat) {
        List<String> out = new ArrayList<>();
        MsgListAdapter<MessageBean> adapter = ReflectionHelpers.getField(chat, "mAdapter");
        for (MessageBean b : adapter.getMessageList()) {
            out.add(b.summary);
        }
        return out;
    }

    static void send(Activity chat, String text) {
        QqEmoticonsKeyBoard kb = chat.findViewById(R.id.ek_bar);
        kb.getEtChat().setText(text);
        kb.getBtnSend().performClick();
    }

    /** Job 14: the list shows each peer with the last message and unread count; pin, delete, open. */
    @Test
    public void conversationListPinsDeletesAndOpensChats() throws Exception {
        String ann = seedPeer("Ann");
        String bob = seedPeer("Bob");
        HomeActivity home = home("1");
        startServices();
        String me = UserSession.getUserid();
        TIMLocalServer.send(ann, me, text("hi from ann"));
        settle(1100);
        TIMLocalServer.send(bob, me, text("hello from bob"));
        TIMLocalServer.send(bob, me, text("are you there"));
        openConversations(home);
        boolean ok = waitFor(() -> find(sessions(home), "Bob") != null
                && find(row(sessions(home), "Bob"), "are you there") != null, 8000);
        screenshot(home, "msg-list");
        assertTrue(ok);
        assertEquals("2", ((TextView) row(sessions(home), "Bob").findViewById(R.id.tv_session_unread)).getText().toString());
        assertEquals("1", ((TextView) row(sessions(home), "Ann").findViewById(R.id.tv_session_unread)).getText().toString());
        assertTrue(rowIndex(sessions(home), "Bob") < rowIndex(sessions(home), "Ann"));

        row(sessions(home), "Ann").performLongClick();
        clickInDialog("置顶聊天");
        assertTrue(waitFor(() -> rowIndex(sessions(home), "Ann") < rowIndex(sessions(home), "Bob"), 5000));
        assertEquals(View.VISIBLE, row(sessions(home), "Ann").findViewById(R.id.tv_session_top).getVisibility());
        // her profile no longer cached: the pinned list, rebuilt, takes her pin from the server
        OtherUserInfoDB.queryOtherUserInfo(ann).delete();
        MsgTopUserListUtils.getInstance().getTopUserList(true);
        assertTrue(waitFor(() -> OtherUserInfoDB.queryOtherUserInfo(ann) != null, 5000));
        settle(1000);
        assertTrue(rowIndex(sessions(home), "Ann") < rowIndex(sessions(home), "Bob"));

        row(sessions(home), "Bob").performLongClick();
        clickInDialog("删除会话");
        assertTrue(waitFor(() -> find(sessions(home), "Bob") == null, 5000));
        assertTrue(texts(me, bob).isEmpty());

        row(sessions(home), "Ann").performClick();
        Activity chat = nextActivity(5000);
        assertTrue(chat instanceof MiChatActivity);
        assertEquals(ann, ((OtherUserInfoReqParam) chat.getIntent().getParcelableExtra("personal_info")).userid);
        assertTrue(waitFor(() -> shown((MiChatActivity) chat).contains("hi from ann"), 5000));
    }

    static int rowIndex(View list, String text) {
        View row = row(list, text);
        return ((ViewGroup) row.getParent()).indexOfChild(row);
    }

    /** Job 15: text with emoji goes to the peer and the local store; the peer's reply shows (a group message doesn't); its read receipt marks mine read. */
    @Test
    public void chatSendsReceivesAndGetsReadReceipts() throws Exception {
        String bob = seedPeer("Bob");
        HomeActivity home = home("1");
        startServices();
        String me = UserSession.getUserid();
        String group = TIMLocalServer.createGroup(bob, null);
        TIMLocalServer.joinGroup(me, group);
        TIMLocalServer.send(bob, TIMConversationType.Group, group, text("to the group"));
        TIMLocalServer.send(bob, me, text("hello from bob"));
        openConversations(home);
        assertTrue(waitFor(() -> find(sessions(home), "Bob") != null, 8000));
        row(sessions(home), "Bob").performClick();
        MiChatActivity chat = (MiChatActivity) nextActivity(5000);
        assertTrue(waitFor(() -> shown(chat).contains("hello from bob"), 5000));
        // the message filter leaves group messages out of the chat store
        assertTrue(ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + group, 0).isEmpty());
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, bob).getUnreadMessageNum());

        send(chat, "hi bob \ud83d\ude00");
        assertTrue(waitFor(() -> texts(bob, me).contains("hi bob \ud83d\ude00"), 5000));
        assertTrue(waitFor(() -> stored(bob, "hi bob \ud83d\ude00") != null
                && stored(bob, "hi bob \ud83d\ude00").status == MessageStatus.msg_send_succ, 5000));
        assertEquals(0, stored(bob, "hi bob \ud83d\ude00").peer_read);

        TIMLocalServer.send(bob, me, text("fine, thanks"));
        assertTrue(waitFor(() -> shown(chat).contains("fine, thanks"), 5000));

        TIMLocalServer.read(bob, TIMConversationType.C2C, me, null);
        assertTrue(waitFor(() -> stored(bob, "hi bob \ud83d\ude00").peer_read == 1, 5000));
    }

    /** Job 15, pay-to-chat: without coins a message to a user who charges is refused and the recharge page opens. */
    @Test
    public void chatToChargingUserNeedsCoins() throws Exception {
        String lady = seedPeer("Lady", "ischarcharge", "1");
        HomeActivity home = home("1");
        startServices();
        String me = UserSession.getUserid();
        TIMLocalServer.send(lady, me, text("hello there"));
        openConversations(home);
        assertTrue(waitFor(() -> find(sessions(home), "Lady") != null, 8000));
        row(sessions(home), "Lady").performClick();
        MiChatActivity chat = (MiChatActivity) nextActivity(5000);
        settle(500);

        send(chat, "hi lady");
        assertTrue(waitFor(() -> stored(lady, "hi lady") != null && stored(lady, "hi lady").status == MessageStatus.msg_send_fail, 5000));
        assertEquals(120002, stored(lady, "hi lady").custom_int);
        assertFalse(texts(lady, me).contains("hi lady"));
        assertTrue(nextActivity(5000) instanceof PayMoneyActivity);

        server.credit(me, 10);
        send(chat, "now with coins");
        assertTrue(waitFor(() -> texts(lady, me).contains("now with coins"), 5000));
        assertEquals(8, server.credit(me, 0));
    }

    /** peer sends me a call signal (129 invite, 131 hang up), built as the app builds its own. */
    static void callSignal(String peer, String me, int room, int code) {
        CallMessageType t = new CallMessageType(room, peer, 2, code, me, -1);
        t.Customer.userid = peer;
        TIMLocalServer.send(peer, me, new CustomMessage(t).getMessage());
    }

    /** Launches each activity the app starts until one of the class opens. */
    static <T extends Activity> T follow(Class<T> cls, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        Activity a;
        do {
            a = nextActivity(Math.max(end - System.currentTimeMillis(), 1));
        } while (a != null && !cls.isInstance(a));
        if (a == null) {
            throw new AssertionError(cls.getSimpleName() + " did not open");
        }
        return cls.cast(a);
    }

    /** Opens the chat with the peer named name from the conversation list (the peer has written first). */
    static MiChatActivity openChat(HomeActivity home, String name) throws Exception {
        openConversations(home);
        assertTrue(waitFor(() -> find(sessions(home), name) != null, 8000));
        row(sessions(home), name).performClick();
        MiChatActivity chat = (MiChatActivity) nextActivity(5000);
        settle(500);
        return chat;
    }

    /** The chat's message view showing text. */
    static View message(Activity chat, String text) throws Exception {
        View list = chat.findViewById(R.id.msg_listview);
        assertTrue(waitFor(() -> find(list, text) != null, 5000));
        return find(list, text);
    }

    /** Job 15: a picked photo and video reach the peer; a message lost with the IM connection is resent; mine and the peer's revoked. */
    @Test
    public void chatSendsPhotoResendsAndRevokes() throws Exception {
        String bob = seedPeer("Bob");
        HomeActivity home = home("1");
        startServices();
        String me = UserSession.getUserid();
        TIMLocalServer.send(bob, me, text("hello from bob"));
        MiChatActivity chat = openChat(home, "Bob");

        tap(chat.findViewById(R.id.btn_plus));
        assertTrue(waitFor(() -> viewWithText(chat.getWindow().getDecorView(), "本地照片") != null, 3000));
        assertTrue(clickText(chat.getWindow().getDecorView(), "本地照片"));
        pick(chat, photoFile("chat-photo.jpg"));
        assertTrue(waitFor(() -> TIMLocalServer.messages(bob, TIMConversationType.C2C, me).stream()
                .anyMatch(m -> m.getElement(0) instanceof TIMImageElem
                        && ((TIMImageElem) m.getElement(0)).getImageList().get(0).getWidth() == 64), 5000));
        assertTrue(waitFor(() -> stored(bob, "[图片]") != null && stored(bob, "[图片]").status == MessageStatus.msg_send_succ, 5000));

        // a gallery video: its cover and clip are uploaded, and the message with their links reaches the peer
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15300");
        // (Robolectric answers getFrameAtTime() with the frame at time 1)
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        if (viewWithText(chat.getWindow().getDecorView(), "本地视频") == null) {
            tap(chat.findViewById(R.id.btn_plus));
        }
        assertTrue(waitFor(() -> viewWithText(chat.getWindow().getDecorView(), "本地视频") != null, 3000));
        assertTrue(clickText(chat.getWindow().getDecorView(), "本地视频"));
        pick(chat, clip);
        assertTrue(waitFor(() -> TIMLocalServer.messages(bob, TIMConversationType.C2C, me).stream()
                .anyMatch(m -> m.getElement(0) instanceof TIMCustomElem
                        && new String(((TIMCustomElem) m.getElement(0)).getData()).contains("127.0.0.1")), 8000));

        // the IM connection drops: the message fails, the app logs in to IM again, and resend delivers it
        TIMManager.getInstance().logout(null);
        send(chat, "lost words");
        assertTrue(waitFor(() -> stored(bob, "lost words") != null && stored(bob, "lost words").status == MessageStatus.msg_send_fail, 5000));
        assertTrue(waitFor(() -> me.equals(TIMManager.getInstance().getLoginUser()), 5000));
        row(chat.findViewById(R.id.msg_listview), "lost words").findViewById(R.id.michat_ib_msgitem_resend).performClick();
        assertTrue(waitFor(() -> texts(bob, me).contains("lost words"), 5000));

        message(chat, "lost words").performLongClick();
        clickInDialog(chat.getString(R.string.recall));
        assertTrue(waitFor(() -> stored(bob, "lost words").status == MessageStatus.msg_has_revoke, 5000));
        List<TIMMessage> bobs = TIMLocalServer.messages(bob, TIMConversationType.C2C, me);
        assertTrue(bobs.get(bobs.size() - 1).getElement(0) instanceof TIMCustomElem);

        // the peer revokes a message of its own, as its app does
        TIMMessage secret = TIMLocalServer.send(bob, me, text("secret"));
        assertTrue(waitFor(() -> shown(chat).contains("secret"), 5000));
        TIMLocalServer.send(bob, me, new CustomMessage(bob, "", secret.getMsgUniqueId(), secret.timestamp(), secret.getSeq()).getMessage());
        assertTrue(waitFor(() -> stored(bob, "secret").status == MessageStatus.msg_has_revoke, 5000));
    }

    /** Job 17: the push service's token reaches the server; a tapped push of a chat message starts the app into that chat. */
    @Test
    public void pushTokenIsRegisteredAndATappedPushOpensTheChat() throws Exception {
        String bob = seedPeer("Bob");
        home("1");
        String me = UserSession.getUserid();
        ReflectionHelpers.setField(ThirdPushTokenMgr.getInstance(), "mIsTokenSet", false);
        ShadowBuild.setManufacturer("vivo");
        MichatPushManager.getInstance().init();
        String regId = PushClient.getInstance(RuntimeEnvironment.getApplication()).getRegId();
        assertTrue(waitFor(() -> regId.equals(server.profileValue(me, "message_token")), 5000));

        PushContent content = PushContent.obtain(PushType.Chat.value());
        content.setData(new PushContent.PushData(bob));
        MiPushMessage push = new MiPushMessage();
        push.setExtra(Collections.singletonMap("ext", GsonUtil.toJson(content)));
        new MiPushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra(PushMessageReceiver.KEY_MESSAGE, push));
        MiChatActivity chat = follow(MiChatActivity.class, 20000);
        assertEquals(bob, ((OtherUserInfoReqParam) chat.getIntent().getParcelableExtra("personal_info")).userid);
    }

    /** Job 17: the account logging in on another device forces this one offline, back to the login screen. */
    @Test
    public void loginElsewhereForcesOfflineToLogin() throws Exception {
        home("1");
        String me = UserSession.getUserid();
        TIMLocalServer.loginElsewhere(me);
        follow(LoginActivityT.class, 5000);
        assertTrue(ShadowToast.showedToast("被踢下线！您的账号已在别的设备登录"));
        assertTrue(UserSession.getUserid().isEmpty());
        assertEquals(null, TIMManager.getInstance().getLoginUser());
    }

    /** Job 16 and the call invitations of job 17: a call the peer hangs up before it is answered is listed as missed. */
    @Test
    public void unansweredCallIsListedAsMissed() throws Exception {
        String bob = seedPeer("Bob");
        home("1");
        startServices();
        String me = UserSession.getUserid();
        callSignal(bob, me, 4242, 129);
        assertTrue(nextActivity(5000) instanceof CallVideoActivity);
        callSignal(bob, me, 4242, 131);
        Activity missed = nextActivity(5000);
        while (missed != null && !(missed instanceof MissCallActivity)) {
            missed = nextActivity(3000);
        }
        assertTrue(missed instanceof MissCallActivity);
        ListView list = missed.findViewById(R.id.lv_misscall);
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("(1)", ((TextView) item.findViewById(R.id.num)).getText().toString());
        // the caller's nickname once its profile is cached (the ringing screen fetches it), else its id
        String name = ((TextView) item.findViewById(R.id.nick_name)).getText().toString();
        assertTrue(name, name.equals("Bob") || name.equals(bob));

        // calling back passes the server's call check and dials the caller
        item.findViewById(R.id.dial).performClick();
        Activity call = nextActivity(5000);
        assertTrue(String.valueOf(call), call instanceof CallVideoActivity || call instanceof com.mm.michat.call.ui.activity.CallAudioActivity);
        assertTrue(server.callRecords().stream().anyMatch(c -> c.contains("\"from\":\"" + me + "\"") && c.contains("\"to\":\"" + bob + "\"")));
    }
    /** Presses (or releases) the view with a finger at its middle, or dy pixels below it. */
    static void touch(View v, int action, float dy) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f + dy, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Job 15: a held talk button records, the clip is uploaded and reaches the peer and the store; a received voice plays on a tap; a short or cancelled press sends nothing. */
    @Test
    public void chatSendsAndPlaysVoice() throws Exception {
        String bob = seedPeer("Bob");
        HomeActivity home = home("1");
        startServices();
        String me = UserSession.getUserid();
        TIMLocalServer.send(bob, me, text("say something"));
        MiChatActivity chat = openChat(home, "Bob");
        // Bob's next message carries his charge notice
        TIMMessage priced = text("my time is paid");
        TIMCustomElem notice = new TIMCustomElem();
        notice.setData(("{\"Ext\":\"MsgPay\",\"title\":\"收费提示\",\"hint\":\"每条2金币\",\"userid\":\"" + bob + "\",\"Num\":2}").getBytes());
        priced.addElement(notice);
        TIMLocalServer.send(bob, me, priced);
        assertTrue(waitFor(() -> MessageDBUtils.getChargeDesc(bob) != null, 5000));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone: 16 kHz 16-bit mono silence, delivered in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });

        // the peer's profile has come (its client takes voice as uploaded files): the talk button records for upload
        assertTrue(waitFor(() -> ReflectionHelpers.<Boolean>getField(chat, "voice_compatibility_version"), 5000));
        chat.findViewById(R.id.btn_voice).performClick();
        View talk = chat.findViewById(R.id.btn_talk);
        assertTrue(talk.isShown());
        // released at once: too short, nothing is sent
        touch(talk, MotionEvent.ACTION_DOWN, 0);
        touch(talk, MotionEvent.ACTION_UP, 0);
        assertEquals("录音时间太短！", toastText());
        // slid up off the button before release: cancelled, nothing is sent
        settle(600);
        touch(talk, MotionEvent.ACTION_DOWN, 0);
        Thread.sleep(400);
        touch(talk, MotionEvent.ACTION_UP, -300);

        settle(600);
        touch(talk, MotionEvent.ACTION_DOWN, 0);
        Thread.sleep(1500);
        touch(talk, MotionEvent.ACTION_UP, 0);
        // the notice asks first; confirmed, the voice goes out as a voice message
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing()
                && "每条2金币".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()), 8000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertTrue(waitFor(() -> voiceUrl(bob, me) != null, 8000));
        try (InputStream in = new URL(voiceUrl(bob, me)).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }
        // the local store holds it as my voice message, sent, with the recording's length and file
        assertTrue(waitFor(() -> storedVoice(bob) != null && storedVoice(bob).status == MessageStatus.msg_send_succ, 5000));
        // and the chat's one row of it turns sent
        MsgListAdapter<MessageBean> rows = ReflectionHelpers.getField(chat, "mAdapter");
        assertTrue(waitFor(() -> Arrays.asList(MessageStatus.msg_send_succ).equals(rows.getMessageList().stream()
                .filter(b -> b.isSelf == 1 && MessageBigType.messageCustomVoice.equals(b.msg_type)).map(b -> b.status).collect(Collectors.toList())), 5000));
        // held 1.5 s: the timer has ticked at 0.24 s and 1.24 s at least (more on a slow machine)
        assertTrue(storedVoice(bob).voice_duration >= 2);
        assertEquals(storedVoice(bob).voice_duration, voice(bob, me).optLong("voice_duration"));
        // 16 kHz 16-bit mono for about the 1.5 s held, under a WAV header
        long bytes = new File(storedVoice(bob).voice_path).length() - 44;
        assertTrue(String.valueOf(bytes), bytes >= 32000 && bytes <= 32000 * 4);
        assertEquals(1, TIMLocalServer.messages(bob, TIMConversationType.C2C, me).stream()
                .filter(m -> m.getElement(0) instanceof TIMCustomElem).count());

        // Bob's voice (as his app sends it) shows with its length and plays on a tap
        String url = voiceUrl(bob, me);
        TIMLocalServer.send(bob, me, new CustomMessage(new CustomVoiceInfo(url, 7, "", me)).getMessage());
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(7000, 0));
        message(chat, "7\"").performClick();
        assertEquals(1, players.size());
        // prepared off the main thread, it starts once prepared
        assertTrue(waitFor(() -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED, 5000));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(0)).getDataSource());
    }

    /** The text of the toast shown last (the app's toasts with an icon hold it in their view). */
    static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return lastToast();
        }
        List<View> views = new ArrayList<>(Collections.singletonList(t.getView()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView) {
                return ((TextView) v).getText().toString();
            }
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                views.add(((ViewGroup) v).getChildAt(c));
            }
        }
        return null;
    }

    /** The stored copy of my (last) voice message to peer, or null. */
    static MessageBean storedVoice(String peer) {
        MessageBean found = null;
        for (MessageBean b : ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + peer, 0)) {
            if (MessageBigType.messageCustomVoice.equals(b.msg_type) && b.isSelf == 1) {
                found = b;
            }
        }
        return found;
    }

    /** The first voice message peer holds from owner (its custom data), or null. */
    static JSONObject voice(String peer, String owner) throws Exception {
        for (TIMMessage m : TIMLocalServer.messages(peer, TIMConversationType.C2C, owner)) {
            if (m.getElement(0) instanceof TIMCustomElem) {
                JSONObject o = new JSONObject(new String(((TIMCustomElem) m.getElement(0)).getData(), "UTF-8"));
                if ("voice".equals(o.optString("Ext"))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** The link of the first voice message peer holds from owner, when it is one this machine serves; else null. */
    static String voiceUrl(String peer, String owner) throws Exception {
        JSONObject o = voice(peer, owner);
        return o != null && o.optString("voice_url").startsWith("http://127.0.0.1") ? o.optString("voice_url") : null;
    }

    /** The posted notification whose text is text, or null. */
    static Notification notification(NotificationManager nm, String text) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        return null;
    }

    /** Job 17: a message while the app is away posts the app's notification, which opens home; in front only the floating tip shows. */
    @Test
    public void messageInTheBackgroundPostsANotification() throws Exception {
        String bob = seedPeer("Bob");
        HomeActivity home = home("1");
        startServices();
        String me = UserSession.getUserid();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TipViewController.isShowing = false;
        TIMLocalServer.send(bob, me, text("while you look"));
        // in front: the floating tip shows, not a notification
        assertTrue(waitFor(() -> TipViewController.isShowing, 5000));
        assertEquals(null, notification(nm, "while you look"));

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        assertTrue(waitFor(() -> MiChatApplication.isBackground, 3000));
        TipViewController.isShowing = false; // (the tip's 4 s have run out)
        TIMLocalServer.send(bob, me, text("are you away?"));
        assertTrue(waitFor(() -> notification(nm, "are you away?") != null, 5000));
        Notification n = notification(nm, "are you away?");
        assertEquals(MyNotificationManager.CHANNEL_ID, n.getChannelId());
        assertTrue(nm.getNotificationChannel(n.getChannelId()) != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.entity.CallMessageType;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.ui.widget.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageStatus;
import com.tencent.imsdk.TIMManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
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

    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /**
     * Plays the system: creates each service the app asked to start (once each), lets them bind
     * to one another, then starts them.
     */
    void startServices() throws Exception {
        List<ServiceController<? extends Service>> fresh = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            boolean running = false;
            for (ServiceController<? extends Service> c : services) {
                running |= c.get().getClass() == cls;
            }
            if (!running) {
                ServiceController<? extends Service> c = Robolectric.buildService(cls, i).create();
                services.add(c);
                fresh.add(c);
            }
        }
        for (ServiceController<? extends Service> c : fresh) {
            IBinder binder;
            try {
                binder = c.get().onBind(c.getIntent());
            } catch (UnsupportedOperationException e) {
                binder = null; // a service nothing binds to
            }
            if (binder != null) {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                        new ComponentName(RuntimeEnvironment.getApplication(), c.get().getClass()), binder);
            }
        }
        for (ServiceController<? extends Service> c : fresh) {
            c.startCommand(0, services.indexOf(c) + 1);
        }
    }

    @After
    public void stopServices() {
        // HomeActivity rebuilds its tabs only after its onDestroy (which tests don't reach) resets this
        MiChatApplication.isappcheck = "-1";
        for (ServiceController<? extends Service> c : services) {
            c.destroy();
        }
    }

    /**
     * Logs a new user with the given sex in and returns home. A cold first start on a busy machine
     * can outlast the splash's network timer (it then offers a retry dialog); the second start has
     * the system parameters cached.
     */
    static HomeActivity home(String sex) throws Exception {
        try {
            return loginToHome(newPhone(), "secret1", sex);
        } catch (AssertionError e) {
            return loginToHome(newPhone(), "secret1", sex);
        }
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

    /** Job 15: text with emoji goes to the peer and the local store; the peer's reply shows; its read receipt marks mine read. */
    @Test
    public void chatSendsReceivesAndGetsReadReceipts() throws Exception {
        String bob = seedPeer("Bob");
        HomeActivity home = home("1");
        startServices();
        String me = UserSession.getUserid();
        TIMLocalServer.send(bob, me, text("hello from bob"));
        openConversations(home);
        assertTrue(waitFor(() -> find(sessions(home), "Bob") != null, 8000));
        row(sessions(home), "Bob").performClick();
        MiChatActivity chat = (MiChatActivity) nextActivity(5000);
        assertTrue(waitFor(() -> shown(chat).contains("hello from bob"), 5000));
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
    }
}

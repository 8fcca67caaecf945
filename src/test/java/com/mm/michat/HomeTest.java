/*
 * Drives the home screens end to end under Robolectric, against the inherited `server` test
 * backend and the in-process TIMLocalServer for IM traffic. Each test seeds users and profiles on
 * the backend, opens a screen through helpers such as home(...) or openMyPage(...), clicks views,
 * and polls with waitFor until the backend, the IM store or the UI shows the effect. Static
 * helpers at the end find pages and cards and collect the texts one user received from another.
 * The tests write to static app state such as MiChatApplication.HOST and
 * MiChatApplication.sayhellowId, and the rank test puts HOST back once its offline step is done.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.chat.entity.MessageEvent;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.home.entity.UserRankReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityT;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.home.ui.activity.RankActivity;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.home.ui.fragment.HallMatchFragment;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.PersonalFragment3T;
import com.mm.michat.home.ui.fragment.RankListFragment;
import com.mm.michat.home.ui.fragment.RecommendFragment;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.SayHiTipsActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.XqListActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 6 to 9: the home shell, browsing people, rank lists, fate match and greetings. */
public class HomeTest extends AppTestBase {

    /**
     * Checks that the five bottom tabs switch the outer view pager, that the message tab at index
     * 3 holds a ConversationFragment, and that two texts from a seeded friend raise that tab's
     * badge to 2.
     */
    @Test
    public void tabsSwitchPagesBadgeCountsUnreadAndBackGoesToBackground() throws Exception {
        String friend = server.seedUser(newPhone(), "x", profile("nickname", "Badger"));
        HomeActivity home = home("1");
        assertTrue(waitFor(() -> home.bottomCommonTabsIndicator.getChildCount() == 5, 10000));
        home.bottomCommonTabsIndicator.getChildAt(3).performClick();
        assertEquals(3, home.viewPger.getCurrentItem());
        assertTrue(page(home, 3) instanceof ConversationFragment);
        home.bottomCommonTabsIndicator.getChildAt(0).performClick();
        assertEquals(0, home.viewPger.getCurrentItem());

        settle(500);
        // The IM services start only after the pause, and before the sends, so both messages reach
        // a running app.
        startServices();
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("hello there");
        msg.addElement(text);
        TIMLocalServer.send(friend, UserSession.getUserid(), msg);
        // The same TIMMessage object is sent twice, and the badge must read "2", so each send
        // counts as its own unread message.
        TIMLocalServer.send(friend, UserSession.getUserid(), msg);
        TextView badge = home.bottomCommonTabsIndicator.getMsgView(3);
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()), 10000));

        // The back key is fed straight to onKeyDown; the shadow then reports the task moved to the
        // back, so home is not finished.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    /**
     * Twenty-four seeded women give the recommend list more than one page. The fixed screen size
     * makes the layout predictable, with the header at adapter position 0 and the first user at
     * position 1.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void hallListsServerUsersPagesAndOpensProfile() throws Exception {
        for (int i = 0; i < 24; i++) {
            server.seedUser(newPhone(), "x", profile("nickname", "Walker" + i, "verify", "1", "sex", "2"));
        }
        HomeActivity home = home("1");
        assertTrue(waitFor(() -> home.viewPger.getAdapter() != null, 10000));
        MainFragment main = (MainFragment) page(home, 0);
        assertTrue(waitFor(() -> main.getChildFragmentManager().getFragments().size() > 0, 10000));
        // The first child fragment of MainFragment is taken as the RecommendFragment; the cast
        // fails if that order changes.
        RecommendFragment list = (RecommendFragment) main.getChildFragmentManager().getFragments().get(0);
        RecyclerView rv = ((EasyRecyclerView) list.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue(waitFor(() -> texts(rv).contains("Walker"), 15000));
        screenshot(home, "home-hall");
        // The count is taken before a scroll far past the end; it must grow afterwards, so a
        // further page had to load.
        int first = rv.getAdapter().getItemCount();
        rv.scrollBy(0, 100000);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > first, 10000));

        // After scrolling back, position 1 is the first user row, because position 0 is the
        // header, and clicking it opens that user's profile.
        rv.scrollToPosition(0);
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null, 5000));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        next(OtherUserInfoActivityT.class);

        // the header names what each of its entries opens: the dating rooms, the online and new pages
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("同城相亲 在线 新人", text(header, R.id.tv_header_name) + " " + text(header, R.id.tv_header_name1) + " " + text(header, R.id.tv_header_name2));
        // The first header entry starts XqListActivity, but the third only turns MainFragment's
        // own pager to page 2, with no new activity.
        fingerTap(header.findViewById(R.id.ll_main_head1));
        next(XqListActivity.class);
        fingerTap(header.findViewById(R.id.ll_main_head3));
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    /**
     * Stores a custom greeting through the settings screen, after an empty add is refused with a
     * toast. It then opens a woman's profile and taps btv_gift, which must deliver that greeting
     * to her as text and record a "greeted" relation on the backend.
     */
    @Test
    public void greetingTextSetInSettingsIsWhatSayHiOnAProfileSendsHer() throws Exception {
        String[] her = otherUser("nickname", "Hailey", "sex", "2");
        PersonalFragment3T mine = openMyPage("1");
        resolveLinksAsAPhone();
        assertTrue(clickText(mine.getView(), "设置"));
        tap(next(SystemSettingActivity2.class).findViewById(R.id.stv_say_hi));
        SayHiTipsActivity tips = next(SayHiTipsActivity.class);
        tips.findViewById(R.id.tv_set).performClick();
        // et_content is private and is read by reflection. tv_add is looked up through the field's
        // root view because it sits in the same window as the field.
        EditText input = ReflectionHelpers.getField(tips, "et_content");
        View add = input.getRootView().findViewById(R.id.tv_add);
        add.performClick();
        assertEquals("打招呼语不可为空！", lastToast());
        input.setText("Nice to meet you, Hailey");
        add.performClick();
        assertTrue(waitFor(() -> texts(tips.getWindow().getDecorView()).contains("Nice to meet you, Hailey"), 5000));

        // The profile is opened directly with her user id, not through a list.
        HomeIntentManager.navToOtherUserInfoActivity(tips, her[0]);
        Activity profile = next(OtherUserInfoActivityT.class);
        assertTrue(waitFor(() -> texts(profile.getWindow().getDecorView()).contains("Hailey"), 10000));
        profile.findViewById(R.id.btv_gift).performClick();
        // Her side of the one-to-one conversation with me must contain the stored greeting.
        assertTrue(waitFor(() -> textsReceived(her[0], me).contains("Nice to meet you, Hailey"), 10000));
        assertTrue(server.relations(me, "greeted").contains(her[0]));
    }

    /**
     * Her memo ends in System.nanoTime(), so her card can be told apart from any other card on the
     * panel. She starts matching with sound and video on, and the finally block stops her matching
     * even if an assertion fails, so later tests do not meet her card.
     */
    @Test
    public void fateMatchCardsShowMatchingWomenAndTheirSayHiReachesHer() throws Exception {
        String[] her = otherUser("nickname", "Matcher", "sex", "2", "memotext", "fond of jazz " + System.nanoTime());
        call(her, "/match/start_match.php", "cansound", "Y", "canvideo", "Y");
        try {
            HomeActivity home = home("1");
            RecyclerView cards = matchPage(home).getView().findViewById(R.id.rv_cardpanel);
            String memo = server.profileOf(her[0], "memotext");
            assertTrue(waitFor(() -> cardShowing(cards, memo) != null, 10000));
            screenshot(home, "fate-match");
            // The say-hello button opens a SayHellowDialog; the text of the first preset is read
            // before the tap, because the message sent must equal it.
            cardShowing(cards, memo).findViewById(R.id.ib_sayhello).performClick();
            settle(300);
            SayHellowDialog dialog = fragment(home, SayHellowDialog.class);
            TextView often = dialog.getView().findViewById(R.id.rb_oftenone);
            String greeting = often.getText().toString();
            tap(often);
            startServices();
            assertTrue(waitFor(() -> textsReceived(her[0], me).contains(greeting), 10000));

            // with more than three presets, a typed greeting still becomes the first stored default and moves the first two down
            MiChatApplication.sayhellowId = new ArrayList<>(Arrays.asList("嗨", "在吗", "你好", "早"));
            // The "defaultmessage" preferences hold the stored greetings under defaultone,
            // defaulttwo and defaultthree; the first two are read before the typed send.
            SPUtil defaults = new SPUtil("defaultmessage");
            String first = defaults.getString("defaultone", ""), second = defaults.getString("defaulttwo", "");
            cardShowing(cards, memo).findViewById(R.id.ib_sayhello).performClick();
            settle(300);
            View typed = fragment(home, SayHellowDialog.class).getView();
            ((EditText) typed.findViewById(R.id.et_sayhellow)).setText("喜欢爵士吗");
            tap(typed.findViewById(R.id.rb_sendmessage));
            // For example, stored defaults (A, B, C) become ("喜欢爵士吗", A, B): the typed text goes
            // first and C drops out.
            assertEquals(Arrays.asList("喜欢爵士吗", first, second), Arrays.asList(defaults.getString("defaultone", ""), defaults.getString("defaulttwo", ""), defaults.getString("defaultthree", "")));
        } finally {
            call(her, "/match/stop_match.php");
        }
    }

    /**
     * On the match page, checks where the web view sends session headers, then checks that
     * matching will not start with neither sound nor video ticked. With one ticked, the match
     * toggle puts me in the man's match results, and a second toggle removes me.
     */
    @Test
    public void womanStartsAndStopsMatchingOnlyWithSoundOrVideo() throws Exception {
        String[] man = otherUser("sex", "1");
        HomeActivity home = home("2");
        View page = matchPage(home).getView();
        // the page's web view sends the session headers to the app's own host only
        WebView web = page.findViewById(R.id.wv_ad);
        // A foreign URL sets no extra headers. A page on MiChatApplication.HOST gets X-API-USERID
        // set to the session user id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ads.example/page");
        assertEquals(null, shadowOf(web).getLastAdditionalHttpHeaders());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://" + MiChatApplication.HOST + "/web_page/h5.php");
        assertEquals(UserSession.getUserid(), shadowOf(web).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        CheckBox video = page.findViewById(R.id.rb_video), sound = page.findViewById(R.id.rb_sound), toggle = page.findViewById(R.id.rb_match);
        // One click each unticks video and sound, so both start ticked. The toggle then stays
        // unchecked and shows the toast.
        video.performClick();
        sound.performClick();
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals("至少选择语音或视频一项", lastToast());

        // Ticking sound alone again is enough for the toggle to start matching and show the
        // waiting hint.
        sound.performClick();
        toggle.performClick();
        assertEquals("请稍等，正在匹配", text(page, R.id.tv_matchhint));
        // Polls the man's get_match_user reply for my user id for up to 5 s; after the second
        // toggle it polls until the id is gone.
        assertTrue(waitFor(() -> call(man, "/match/get_match_user.php").contains("\"userid\":\"" + me + "\""), 5000));
        toggle.performClick();
        assertTrue(waitFor(() -> !call(man, "/match/get_match_user.php").contains("\"userid\":\"" + me + "\""), 5000));
    }

    /**
     * Stores a default greeting on the backend, then sends a custom IM element with UserAction 818
     * from user "1000". That opens RandSendUserActivity with seeded women, whose greeting field
     * starts with the stored default; the edited greeting must reach each of the three exactly
     * once, and not on the main thread.
     */
    @Test
    public void recommendPushOpensUsersToGreetAndTheGreetingReachesThem() throws Exception {
        HomeActivity home = home("1");
        call(new String[]{me, UserSession.getPassword()}, "/get_info/send_tpis.php", "type", "savetext", "text", "Hi, shall we chat?");
        settle(500);
        startServices();
        String[] a = otherUser("nickname", "RandAnna", "sex", "2"), b = otherUser("nickname", "RandBella", "sex", "2"),
                c = otherUser("nickname", "RandCara", "sex", "2");
        TIMMessage push = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // This JSON payload is what opens the pick screen; no other element is in the message.
        elem.setData("{\"UserAction\":818}".getBytes());
        push.addElement(elem);
        TIMLocalServer.send("1000", me, push);
        RandSendUserActivity pick = next(RandSendUserActivity.class);
        View grid = pick.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(grid).contains("RandAnna") && texts(grid).contains("RandCara"), 5000));
        // my default greeting, as the greeting screens store it
        assertEquals("Hi, shall we chat?", text(pick, R.id.et_sayhellow));
        // the greeting sent is the one in the field, here edited
        String greeting = "Hi, I saw your card";
        ((EditText) pick.findViewById(R.id.et_sayhellow)).setText(greeting);
        // the rows bound again (as on a scroll back) keep each user picked once
        RecyclerView rows = ((EasyRecyclerView) pick.findViewById(R.id.easyrectclerview)).getRecyclerView();
        // Notifying the adapter and laying the list out again at 360×640 makes every row bind a
        // second time before the send.
        rows.getAdapter().notifyDataSetChanged();
        rows.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 360, 640);
        // the sends, 100 ms apart, run off the main thread
        List<Boolean> onMain = Collections.synchronizedList(new ArrayList<>());
        // The observer keeps only messages whose first element is a text equal to the greeting,
        // and records for each one whether it was seen on the main looper.
        Observer watch = (o, m) -> {
            if (((TIMMessage) m).getElement(0) instanceof TIMTextElem && greeting.equals(((TIMTextElem) ((TIMMessage) m).getElement(0)).getText())) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        };
        MessageEvent.getInstance().addObserver(watch);
        pick.findViewById(R.id.rb_sendmessage).performClick();
        // The screen finishes as soon as send is tapped, before any message is delivered.
        assertTrue(pick.isFinishing());
        startServices();
        for (String[] u : new String[][]{a, b, c}) {
            assertTrue(u[0], waitFor(() -> textsReceived(u[0], me).contains(greeting), 10000));
        }
        MessageEvent.getInstance().deleteObserver(watch);
        assertEquals(Arrays.asList(false, false, false), onMain);
        // After another second, each conversation must hold exactly one copy, "greeting|". A
        // doubled pick from the rebind would read "greeting|greeting|".
        settle(1000);
        for (String[] u : new String[][]{a, b, c}) {
            assertEquals(greeting + "|", textsReceived(u[0], me));
        }
    }

    /**
     * Logs a new woman in with video calls off and voice on; UserSession is filled some time after
     * home loads, so the video flag is polled and the voice flag then read.
     */
    @Test
    public void homeStoresWhichCallsIAccept() throws Exception {
        loginToHome(newPhone(), "secret1", profile("sex", "2", "canvideo", "0", "canvoice", "1"));
        assertTrue(waitFor(() -> "0".equals(UserSession.getCanVideo()), 10000));
        assertEquals("1", UserSession.getCanVoice());
    }

    /** The texts user received from sender, joined. */
    static String textsReceived(String user, String sender) {
        // Each text element is followed by '|', so messages "a" then "b" give "a|b|". Non-text
        // elements are skipped, and an empty conversation gives "".
        StringBuilder sb = new StringBuilder();
        for (TIMMessage m : TIMLocalServer.messages(user, TIMConversationType.C2C, sender)) {
            for (int i = 0; i < m.getElementCount(); i++) {
                if (m.getElement(i) instanceof TIMTextElem) {
                    sb.append(((TIMTextElem) m.getElement(i)).getText()).append('|');
                }
            }
        }
        return sb.toString();
    }

    /** The hall tab's fate-match page (the hall menu's "match" entry), once created. */
    static HallMatchFragment matchPage(HomeActivity home) throws Exception {
        assertTrue(waitFor(() -> home.viewPger.getAdapter() != null, 10000));
        // Turns home's outer pager to page 2, then the HallFragment's inner pager to page 4, and
        // waits until HallMatchFragment exists with a view.
        page(home.getWindow().getDecorView(), R.id.viewPger, 2);
        page(fragment(home, HallFragment.class).getView(), R.id.viewPager, 4);
        assertTrue(waitFor(() -> fragment(home, HallMatchFragment.class) != null && fragment(home, HallMatchFragment.class).getView() != null, 5000));
        return fragment(home, HallMatchFragment.class);
    }

    /** The card under cards that shows text, or null. */
    static View cardShowing(RecyclerView cards, String text) {
        // Only the cards currently attached as children are searched, and the first whose texts
        // contain the text wins.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (texts(cards.getChildAt(i)).contains(text)) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Four women each get gift 1 from their own giver: 4,000,000 for i = 0 down to 1,000,000 for i
     * = 3. The week charm order is therefore Gold, Silver, Bronze, Fourth, and the rich list
     * starts with Giver0 and Giver1. Each giver is credited 100,000,000 first.
     */
    @Test
    public void rankListsUsersByGiftsReceivedWithTheTopThreeInItsHeader() throws Exception {
        String[] names = {"RankGold", "RankSilver", "RankBronze", "RankFourth"};
        for (int i = 0; i < names.length; i++) {
            String[] giver = otherUser("nickname", "Giver" + i, "sex", "1");
            server.credit(giver[0], 100_000_000L);
            String w = server.seedUser(newPhone(), "x", profile("nickname", names[i], "sex", "2"));
            call(giver, "/gift/send_gift.php", "userid", w, "giftid", "1", "count", String.valueOf(4_000_000 - i * 1_000_000));
        }
        PersonalFragment3T mine = openMyPage("1");
        resolveLinksAsAPhone();
        assertTrue(clickText(mine.getView(), "排行榜"));
        RankActivity rank = next(RankActivity.class);
        // The week page is created late, so week(...) is polled until it exists and the header
        // shows the top name.
        assertTrue(waitFor(() -> week(rank, "nvshen") != null && "RankGold".equals(text(week(rank, "nvshen").getView(), R.id.tv_fristrankname)), 10000));
        View list = week(rank, "nvshen").getView();
        assertEquals("RankSilver", text(list, R.id.tv_secoderankname));
        assertEquals("RankBronze", text(list, R.id.tv_thirdrankname));
        assertEquals("周魅力值", text(list, R.id.tv_fristrankcharmtitle));
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        rows.scrollToPosition(1);
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null, 5000));
        // The three leaders sit in the header, and the fourth woman is at row position 1.
        assertTrue(texts(rows.findViewHolderForAdapterPosition(1).itemView).contains("RankFourth"));
        screenshot(rank, "rank");
        // The first-place picture opens that user's profile.
        list.findViewById(R.id.civ_fristrankhead).performClick();
        next(OtherUserInfoActivityT.class);

        // the rich list: the senders, by the coins they gave
        clickText(rank.findViewById(R.id.tl_rank), "富豪榜");
        assertTrue(waitFor(() -> "Giver0".equals(text(week(rank, "fuhao").getView(), R.id.tv_fristrankname)), 10000));
        assertEquals("Giver1", text(week(rank, "fuhao").getView(), R.id.tv_secoderankname));
        assertEquals("周富豪值", text(week(rank, "fuhao").getView(), R.id.tv_fristrankcharmtitle));

        // offline as the next page loads: it is asked for once, and its error waits for a tap to retry
        RankListFragment fuhao = week(rank, "fuhao");
        int[] asked = {0};
        // The fragment's private homeService is swapped for one that counts getRankList calls and
        // passes each one on unchanged.
        ReflectionHelpers.setField(fuhao, "homeService", new HomeService() {
            @Override
            public void getRankList(UserRankReqParam param, ReqCallback<UserRankReqParam> callback) {
                asked[0]++;
                super.getRankList(param, callback);
            }
        });
        String host = MiChatApplication.HOST;
        // With HOST aimed at a closed local port, the load of the next page fails. HOST is put
        // back after the pause, and the count of 1 shows the failed page was asked for once and
        // not retried on its own.
        MiChatApplication.HOST = "127.0.0.1:1";
        RecyclerView richRows = ((EasyRecyclerView) fuhao.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        // Scrolling to the last row triggers the load of the next page.
        richRows.scrollToPosition(richRows.getAdapter().getItemCount() - 1);
        settle(2000);
        MiChatApplication.HOST = host;
        assertEquals(1, asked[0]);
    }

    /** The week page of a rank (datatype nvshen, fuhao, love), once created. */
    static RankListFragment week(RankActivity rank, String datatype) {
        // Looks one level down, in each top-level fragment's children, for a RankListFragment
        // whose arguments hold the datatype and timetype "week" and whose view exists. It returns
        // null until then, so callers poll it.
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof RankListFragment && datatype.equals(c.getArguments().getString("datatype"))
                        && "week".equals(c.getArguments().getString("timetype")) && c.getView() != null) {
                    return (RankListFragment) c;
                }
            }
        }
        return null;
    }
}

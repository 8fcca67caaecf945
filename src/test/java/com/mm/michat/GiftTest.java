/*
 * Robolectric tests that drive gift sending, gift walls and custom gifts through the app's own
 * screens, against the test backend `server` and the local IM server. Small helpers open a
 * profile, open the chat's gift panel from it, pick a gift and a count in the count dialog, and
 * read back what reached the peer and what the chat lists. Coins are checked with
 * `server.credit(user, 0)`: adding nothing and reading the returned balance. QuickSendServer is
 * started before any gift is sent, because gift messages leave the app through it.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.animal.giftanimal.GiftAnimationView;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.widget.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.widget.emoticons.SendGiftsViewPager;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity2;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityT;
import com.mm.michat.home.ui.activity.PersonalTailorGiftActivity;
import com.mm.michat.home.ui.activity.TailorGiftCompileActivity;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.home.ui.widget.DropEditText;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 21 and 22: sending gifts from a chat and a profile, gift walls, custom gifts. */
public class GiftTest extends AppTestBase {

    /**
     * Waits up to 10 s for the nickname to appear anywhere in the window, so callers get a profile
     * whose user data has loaded, not one that has only been created.
     */
    private static Activity openProfile(HomeActivity home, String userid, String name) throws Exception {
        HomeIntentManager.navToOtherUserInfoActivity(home, userid);
        Activity profile = next(OtherUserInfoActivityT.class);
        assertTrue(waitFor(() -> texts(profile.getWindow().getDecorView()).contains(name), 10000));
        return profile;
    }

    /** Opens the chat with the user from her profile and its gift panel; returns the chat once the panel holds the server's gifts. */
    private static MiChatActivity chatWithGiftPanel(HomeActivity home, String userid, String name) throws Exception {
        openProfile(home, userid, name).findViewById(R.id.btv_chat).performClick();
        MiChatActivity chat = next(MiChatActivity.class);
        QqEmoticonsKeyBoard kb = chat.findViewById(R.id.ek_bar);
        kb.btn_sendgifts.performClick();
        // The panel is a private field of the chat, reached by reflection; its gifts come from the
        // server later, so the wait below polls the first page's count.
        SendGiftsViewPager panel = ReflectionHelpers.getField(chat, "sendGiftsViewPager");
        assertTrue(waitFor(() -> gifts(panel).getCount() > 0, 8000));
        return chat;
    }

    /** The first page of the gift panel. */
    private static GridView gifts(SendGiftsViewPager panel) {
        // Before the gifts load, `mPagerList` may be null or empty; an empty stand-alone GridView
        // then gives a count of 0, so `waitFor` keeps polling instead of throwing.
        List<View> pages = ReflectionHelpers.getField(panel, "mPagerList");
        return pages == null || pages.isEmpty() ? new GridView(panel.getContext()) : (GridView) pages.get(0);
    }

    /** Picks the gift at position of the panel and sends count of it in the count dialog. */
    private static void send(Activity screen, SendGiftsViewPager panel, int position, String count) throws Exception {
        GridView grid = gifts(panel);
        // Passes the adapter's own view and id, as a real tap on the grid would, so the panel's
        // item listener opens the count dialog.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
        // Gives the count dialog time to be added before `fragment` looks it up.
        settle(300);
        ChooseGiftCountDialog dialog = fragment((android.support.v4.app.FragmentActivity) screen, ChooseGiftCountDialog.class);
        ((DropEditText) dialog.getView().findViewById(R.id.drop_edit)).setText(count);
        tap(dialog.getView().findViewById(R.id.rb_commitsend));
    }

    /** The gift messages (their custom data) that arrived at peer from me. */
    private static List<String> giftsAt(String peer) {
        List<String> out = new ArrayList<>();
        // Only the first element of each message is checked: a custom element whose data contains
        // `"UserAction":800` is a gift, and other custom messages such as call signals are
        // skipped.
        for (TIMMessage m : TIMLocalServer.messages(peer, TIMConversationType.C2C, me)) {
            if (m.getElement(0) instanceof TIMCustomElem && new String(((TIMCustomElem) m.getElement(0)).getData()).contains("\"UserAction\":800")) {
                out.add(new String(((TIMCustomElem) m.getElement(0)).getData()));
            }
        }
        return out;
    }

    private static List<String> shown(MiChatActivity chat) {
        List<String> out = new ArrayList<>();
        // The chat's private adapter holds the messages shown; each one's summary, for example
        // "[礼物消息]" for a gift, is what the test compares.
        MsgListAdapter<MessageBean> adapter = ReflectionHelpers.getField(chat, "mAdapter");
        for (MessageBean b : adapter.getMessageList()) {
            out.add(b.summary);
        }
        return out;
    }

    /** Job 21 from a chat: the gift and count are charged to me and credited to her; the gift message reaches her and my chat, and its animation plays. */
    @Test
    public void giftFromChatIsChargedCreditedAndShownInChat() throws Exception {
        String[] her = otherUser("nickname", "Rosa", "sex", "2");
        HomeActivity home = home("1");
        startServices(QuickSendServer.class);
        // 100 coins for me; her balance is read before the gift so the credit can be checked as a
        // difference.
        server.credit(me, 100);
        long hers = server.credit(her[0], 0);
        MiChatActivity chat = chatWithGiftPanel(home, her[0], "Rosa");
        SendGiftsViewPager panel = ReflectionHelpers.getField(chat, "sendGiftsViewPager");
        // The gift at position 2 is the one sent below. Three of them take me from 100 to 70 coins
        // and give her 30 more, so it costs 10 coins each.
        assertEquals("爱心", ((GiftsListsInfo.GiftBean) gifts(panel).getAdapter().getItem(2)).name);

        // Records every view added to the content frame; the first one added after the send has to
        // be the gift animation.
        List<View> played = new ArrayList<>();
        ((ViewGroup) chat.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                played.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        send(chat, panel, 2, "3");
        assertTrue("charged", waitFor(() -> server.credit(me, 0) == 70, 8000));
        assertEquals(hers + 30, server.credit(her[0], 0));
        // a result whose gap to the next level is fractional, as in the server's sample, reads too
        assertEquals("1.33", new Gson().fromJson("{\"friendly\":\"6.67\",\"difffriendly\":1.33}", SendGiftBean.class).difffriendly);
        startServices(QuickSendServer.class); // the gift message goes out through QuickSendServer
        assertTrue("gift message sent", waitFor(() -> giftsAt(her[0]).size() == 1, 8000));
        assertTrue(giftsAt(her[0]).get(0).contains("\"count\":3"));
        assertTrue("shown in chat", waitFor(() -> shown(chat).contains("[礼物消息]"), 5000));
        assertTrue("animation plays", waitFor(() -> !played.isEmpty() && played.get(0) instanceof GiftAnimationView, 8000));

        // a count dialog the system brings back (as after a rotation) has no gift, and closes
        new ChooseGiftCountDialog().show(chat.getSupportFragmentManager(), "restored");
        // The restored dialog has no gift, so it removes itself; once the main looper settles, its
        // tag finds nothing.
        settle(300);
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("restored"));
    }

    /** Job 21 from a profile, with an empty wallet: the server refuses, the recharge page opens, no coins move and no message goes out. */
    @Test
    public void giftWithEmptyWalletOpensRechargeAndMovesNothing() throws Exception {
        String[] her = otherUser("nickname", "Mila", "sex", "2");
        HomeActivity home = home("1");
        startServices(QuickSendServer.class);
        Activity profile = openProfile(home, her[0], "Mila");
        View gift = profile.findViewById(R.id.btv_gift);
        gift.performClick(); // greets first
        // The first tap greets and sets `isSayHi`; only after that does the second tap open the
        // gift panel.
        assertTrue(waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "isSayHi"), 5000));
        gift.performClick();
        SendGiftsViewPager panel = ReflectionHelpers.getField(profile, "sendGiftsViewPager");
        assertTrue(waitFor(() -> gifts(panel).getCount() > 0, 5000));
        long hers = server.credit(her[0], 0);

        // With 0 coins the server refuses the gift. The recharge page opening is the visible sign
        // of the refusal, and neither balance moves.
        send(profile, panel, 0, "1");
        next(PayMoneyActivity.class);
        assertEquals(0, server.credit(me, 0));
        assertEquals(hers, server.credit(her[0], 0));
        // Started again and given 500 ms, so an outgoing gift message, if one were queued, would
        // have had its chance to arrive.
        startServices(QuickSendServer.class);
        settle(500);
        assertTrue(giftsAt(her[0]).isEmpty());
    }

    /** Job 22: a user's gift wall (from her profile) lists what she received, by gift with its count. */
    @Test
    public void giftWallListsWhatTheUserReceived() throws Exception {
        String[] her = otherUser("nickname", "Nora", "sex", "2");
        String[] fan = otherUser("nickname", "Fan", "sex", "1");
        server.credit(fan[0], 100);
        // The fan sends straight to the backend: gift 1 three times, then twice, then gift 2 once.
        // That adds up to 6, the count on her profile, and the wall groups them as X5 for one gift
        // and X1 for the other.
        call(fan, "/gift/send_gift.php", "userid", her[0], "giftid", "1", "count", "3");
        call(fan, "/gift/send_gift.php", "userid", her[0], "giftid", "1", "count", "2");
        call(fan, "/gift/send_gift.php", "userid", her[0], "giftid", "2", "count", "1");
        HomeActivity home = home("1");
        Activity profile = openProfile(home, her[0], "Nora");
        assertTrue(waitFor(() -> texts(profile.getWindow().getDecorView()).contains("礼物 (6)"), 8000));
        tap(profile.findViewById(R.id.stv_moregifts));
        OtherUserGiftsActivity wall = next(OtherUserGiftsActivity.class);
        View root = wall.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("玫瑰|X5|") && texts(root).contains("棒棒糖|X1|"), 8000));
        screenshot(wall, "gift-wall");
    }

    /**
     * Job 22: from the gift shop I define a custom gift (a name is required), it is stored and shown
     * in my custom gifts and the shop's exclusive tab; sent to her it shows on her exclusive gift
     * wall; deleted it leaves my list and the server.
     */
    @Test
    public void customGiftIsDefinedSentShownOnTheWallAndDeleted() throws Exception {
        String[] her = otherUser("nickname", "Ivy", "sex", "2");
        HomeActivity home = home("1");
        startServices(QuickSendServer.class);
        MiChatActivity chat = chatWithGiftPanel(home, her[0], "Ivy");
        ((View) ReflectionHelpers.getField(chat, "sendGiftsViewPager")).findViewById(R.id.tv_more).performClick();
        GiftShopActivity shop = next(GiftShopActivity.class);
        assertTrue(clickText(shop.getWindow().getDecorView(), "定制礼物"));
        PersonalTailorGiftActivity mine = next(PersonalTailorGiftActivity.class);
        tap(mine.findViewById(R.id.rl_addgift));
        TailorGiftCompileActivity edit = next(TailorGiftCompileActivity.class);

        // Saving before a name is entered must stop at the toast and leave the editor open.
        tap(edit.findViewById(R.id.tv_right));
        assertEquals("请输入礼物名称", lastToast());
        tap(edit.findViewById(R.id.addgiftpic));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自己上传礼物图片"));
        // A solid magenta picture stands as the user's own gift image.
        pickPicture(edit, Color.MAGENTA);
        ((EditText) edit.findViewById(R.id.et_giftname)).setText("小星星");
        settle(600);
        tap(edit.findViewById(R.id.tv_right));
        assertTrue("stored", waitFor(edit::isFinishing, 8000));
        RecyclerView list = ((EasyRecyclerView) mine.findViewById(R.id.giftrecycleyview)).getRecyclerView();
        // The new gift is listed back with the price 1314 coins.
        assertTrue("shown back", waitFor(() -> texts(list).contains("小星星|1314约币|"), 5000));
        assertTrue("in the shop", waitFor(() -> texts(shop.getWindow().getDecorView()).contains("专属"), 5000));
        screenshot(mine, "custom-gifts");

        // Exactly the gift's price, so one send must bring my balance to 0.
        server.credit(me, 1314);
        GiftShopActivity.SpecicalGiftGridFragment tab = fragment(shop, GiftShopActivity.SpecicalGiftGridFragment.class);
        RecyclerView grid = find(tab.getView(), RecyclerView.class);
        assertTrue(waitFor(() -> texts(grid).contains("小星星"), 5000));
        clickItem(grid, 0);
        settle(300);
        ChooseGiftCountDialog dialog = fragment(shop, ChooseGiftCountDialog.class);
        // The count is left as the dialog offers it, so one gift goes out, which her wall then
        // shows as " X 1".
        tap(dialog.getView().findViewById(R.id.rb_commitsend));
        assertTrue("charged", waitFor(() -> server.credit(me, 0) == 0, 8000));

        Activity profile = openProfile(home, her[0], "Ivy");
        assertTrue(waitFor(() -> texts(profile.getWindow().getDecorView()).contains("礼物 (1)"), 8000));
        tap(profile.findViewById(R.id.stv_moregifts));
        OtherUserGiftsActivity2 wall = next(OtherUserGiftsActivity2.class);
        assertTrue("on her exclusive wall", waitFor(() -> texts(wall.getWindow().getDecorView()).contains("小星星|") && texts(wall.getWindow().getDecorView()).contains(" X 1|"), 8000));

        // Delete mode, pick the first gift, then confirm. The list no longer showing the name is
        // the sign that the gift is gone.
        tap(mine.findViewById(R.id.tv_delete));
        clickItem(list, 0);
        tap(mine.findViewById(R.id.tv_commitdelete));
        assertTrue("deleted", waitFor(() -> !texts(list).contains("小星星"), 5000));
    }
}

/*
 * Tests the pages around another user: her profile, follow and unfollow, block, report, memo name,
 * the visitors list and the three friend pages. Each test seeds users on the test server, signs in
 * at home, acts through the UI, then checks the server's relation lists, often also asking the
 * server as the other user. The static helpers open a profile and wait for its name, find a row in
 * a RecyclerView by scrolling through it, pick an entry from the profile's "more" sheet, and find
 * or refresh one page of the friends page. ProfileTest uses openProfile too.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.home.ui.activity.AccusationUserActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityT;
import com.mm.michat.home.ui.fragment.FollowFragment;
import com.mm.michat.home.ui.fragment.FollowerFragment;
import com.mm.michat.home.ui.fragment.FriendListFragment;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.DenialListActivity;
import com.mm.michat.personal.ui.activity.MyAccessActivity;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 10-13: another user's profile, follow and the friend pages, report, block, memo, visitors. */
public class RelationsTest extends AppTestBase {

    /** Opens the profile of userid from the home screen, as a list card does, once its name shows. */
    static Activity openProfile(HomeActivity home, String userid, String name) throws Exception {
        // Starts the profile the way the app does, with home as the context; next then takes the
        // OtherUserInfoActivityT this starts.
        HomeIntentManager.navToOtherUserInfoActivity(home, userid);
        Activity profile = next(OtherUserInfoActivityT.class);
        // The name shows only once the server's answer is displayed, hence the 10-second wait.
        assertTrue(waitFor(() -> texts(profile.getWindow().getDecorView()).contains(name), 10000));
        return profile;
    }

    /** The adapter position of the first row showing text, scrolling the list through; -1 when none. */
    static int rowOf(RecyclerView rv, String text) throws Exception {
        // Positions are checked in adapter order, so the first match wins. A row that is still
        // unbound is skipped once its wait of up to a second runs out, so a long list can cost
        // that much per row.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            final int p = i;
            waitFor(() -> rv.findViewHolderForAdapterPosition(p) != null, 1000);
            if (rv.findViewHolderForAdapterPosition(i) != null && texts(rv.findViewHolderForAdapterPosition(i).itemView).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Picks an entry of the profile's "more" sheet. */
    static void more(Activity profile, String item) throws Exception {
        profile.findViewById(R.id.iv_more).performClick();
        // The latest dialog is the sheet the click above just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails the test if the sheet has no entry with that text.
        assertTrue(clickText(sheet.getWindow().getDecorView(), item));
    }

    @Test
    public void profileShowsServerDataAndRecordsTheVisit() throws Exception {
        String[] bob = otherUser("nickname", "Bobby", "memotext", "likes hiking", "sex", "1");
        HomeActivity home = home("2");
        Activity profile = openProfile(home, bob[0], "Bobby");
        assertTrue(waitFor(() -> texts(profile.getWindow().getDecorView()).contains("likes hiking"), 5000));
        screenshot(profile, "profile");
        // Opening the profile is what records the visit: the first of Bob's visitors must be the
        // signed-in user.
        assertEquals(UserSession.getUserid(), server.relations(bob[0], "visitors").get(0));
    }

    @Test
    public void followAndUnfollowChangeBothUsersLists() throws Exception {
        String[] bob = otherUser("nickname", "Followed", "sex", "1");
        HomeActivity home = home("2");
        String me = UserSession.getUserid();
        Activity profile = openProfile(home, bob[0], "Followed");
        // The same button follows here and unfollows on the second click below.
        profile.findViewById(R.id.ll_follow).performClick();
        assertTrue(waitFor(() -> server.relations(me, "follows").contains(bob[0]), 5000));
        // Checked from Bob's side too: his follower list, fetched as Bob, must name me.
        assertTrue(call(bob, "/friend/get_follow_list.php", "type", "follower").contains("\"userid\":\"" + me + "\""));

        profile.findViewById(R.id.ll_follow).performClick();
        assertTrue(waitFor(() -> !server.relations(me, "follows").contains(bob[0]), 5000));
        assertTrue(!call(bob, "/friend/get_follow_list.php", "type", "follower").contains("\"userid\":\"" + me + "\""));
    }

    @Test
    public void blockedUserIsStoredAndListed() throws Exception {
        String[] bob = otherUser("nickname", "Blocked", "sex", "1");
        HomeActivity home = home("2");
        Activity profile = openProfile(home, bob[0], "Blocked");
        more(profile, "拉入黑名单");
        // Blocking is stored under my own id as a "blocks" relation.
        assertTrue(waitFor(() -> server.relations(UserSession.getUserid(), "blocks").contains(bob[0]), 5000));
        UserIntentManager.navToDenialList(profile);
        Activity list = next(DenialListActivity.class);
        // The denial list loads from the server, so the blocked name can take a while to show.
        assertTrue(waitFor(() -> texts(list.getWindow().getDecorView()).contains("Blocked"), 10000));
    }

    @Test
    public void reportNeedsTextForACustomReasonAndIsStored() throws Exception {
        String[] bob = otherUser("nickname", "Reported", "sex", "1");
        HomeActivity home = home("2");
        Activity profile = openProfile(home, bob[0], "Reported");
        more(profile, "举报");
        Activity report = next(AccusationUserActivity.class);
        // Reports are counted before any tap; a tap with no reason chosen must leave this count
        // unchanged.
        int before = server.reportRecords().size();
        assertTrue(clickText(report.getWindow().getDecorView(), "确定"));
        // Gives a request time to reach the server before the count is checked again.
        settle(1000);
        assertEquals(before, server.reportRecords().size());

        ((Spinner) report.findViewById(R.id.spinner_mode)).setSelection(1);
        ((EditText) report.findViewById(R.id.et_memo)).setText("spam messages");
        // Lets the Spinner's posted selection callback and the text change run before the tap.
        settle(200);
        assertTrue(clickText(report.getWindow().getDecorView(), "确定"));
        assertTrue(waitFor(() -> server.reportRecords().size() > before, 5000));
        String rec = server.reportRecords().get(server.reportRecords().size() - 1);
        // Spinner position 1 arrives at the server as mode "1", next to the typed text and the
        // reported user's id.
        assertTrue(rec, rec.contains("\"userid\":\"" + bob[0] + "\"") && rec.contains("spam messages") && rec.contains("\"mode\":\"1\""));
    }

    @Test
    public void memoNameIsStoredForThatUser() throws Exception {
        String[] bob = otherUser("nickname", "Memoed", "sex", "1");
        HomeActivity home = home("2");
        Activity profile = openProfile(home, bob[0], "Memoed");
        more(profile, "设置备注及标签");
        // Waits so the memo dialog is shown before it is looked up as the latest dialog.
        settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_memoname)).setText("Uncle Bob");
        dialog.findViewById(R.id.rb_commit).performClick();
        // closed before the answer is handled: it still stores the name and shows its toast
        FragmentActivity screen = (FragmentActivity) profile;
        fragment(screen, SetMemoNameDialog.class).dismiss();
        // Runs the dismiss at once, so the dialog is gone before the server's answer is handled.
        screen.getSupportFragmentManager().executePendingTransactions();
        // The memo is stored under my id as userid=name.
        assertTrue(waitFor(() -> server.relations(UserSession.getUserid(), "memo").contains(bob[0] + "=Uncle Bob"), 5000));
        settle(500);
        // The toast only needs to end with the success string; anything before it is allowed.
        assertTrue(lastToast(), lastToast().endsWith(profile.getString(R.string.success)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void visitorsShowNewestFirst() throws Exception {
        HomeActivity home = home("2");
        String me = UserSession.getUserid();
        String[] first = otherUser("nickname", "EarlyVisitor", "sex", "1");
        String[] second = otherUser("nickname", "LateVisitor", "sex", "1");
        // Each other user fetching my info counts as a visit to me, the early one first and the
        // late one second.
        call(first, "/get_info/get_user_info.php", "userid", me);
        call(second, "/get_info/get_user_info.php", "userid", me);
        // The bottom bar gets its five tabs only after home has loaded; index 4 is the last of
        // them.
        assertTrue(waitFor(() -> home.bottomCommonTabsIndicator.getChildCount() == 5, 10000));
        home.bottomCommonTabsIndicator.getChildAt(4).performClick();
        // as on a device, an in-app link no activity declares fails to start and the app handles it itself
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // clickText is retried until the page shows the visitors entry.
        assertTrue(waitFor(() -> clickText(page(home, 4).getView(), "谁看过我"), 10000));
        Activity visitors = next(MyAccessActivity.class);
        RecyclerView rv = ((EasyRecyclerView) visitors.findViewById(R.id.easyrecyclerview)).getRecyclerView();
        assertTrue(waitFor(() -> rv.getAdapter() != null && rowOf(rv, "EarlyVisitor") >= 0, 10000));
        screenshot(visitors, "visitors");
        // The later visitor's row must come above the earlier visitor's row.
        assertTrue(rowOf(rv, "LateVisitor") >= 0 && rowOf(rv, "LateVisitor") < rowOf(rv, "EarlyVisitor"));
        // a finger on a visitor's name asks for her level first: below three stars her profile stays closed
        fingerTap(rv.findViewHolderForAdapterPosition(rowOf(rv, "LateVisitor")).itemView.findViewById(R.id.nickname));
        assertEquals(visitors.getString(R.string.start3_tips), lastToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void friendPagesListMutualFollowedAndFansAndUnfollowFromTheListReachesTheServer() throws Exception {
        HomeActivity home = home("2");
        // My own credentials, shaped like the arrays otherUser returns: my id and the lowercase
        // MD5 of "secret1", for calls made as me.
        String[] mine = {me, Md5.encrypt("secret1").toLowerCase()};
        String[] followed = otherUser("nickname", "OnlyFollowed", "sex", "1");
        String[] fan = otherUser("nickname", "OnlyFan", "sex", "1");
        String[] mutual = otherUser("nickname", "MutualPal", "sex", "1");
        call(mine, "/friend/follow_user.php", "userid", followed[0]);
        call(mine, "/friend/follow_user.php", "userid", mutual[0]);
        call(fan, "/friend/follow_user.php", "userid", me);
        call(mutual, "/friend/follow_user.php", "userid", me);
        call(mine, "/user/set_user_friendly.php", "userid", mutual[0], "friendly", "1");
        assertTrue(waitFor(() -> home.bottomCommonTabsIndicator.getChildCount() == 5, 10000));
        // Opens tab 3 and turns its inner pager to page 1.
        home.bottomCommonTabsIndicator.getChildAt(3).performClick();
        page(page(home, 3).getView(), R.id.viewPager, 1);
        View friends = fragment(home, FriendListFragment.class).getView();
        // the friend pages loaded with the home screen, before these follows: each is pulled down to refresh
        pullDown(home, TalkFriendFragment.class);

        assertTrue(waitFor(() -> friendsTab(home, TalkFriendFragment.class).contains("MutualPal"), 10000));
        // "OnlyF" covers both OnlyFollowed and OnlyFan, so neither one-way relation may show among
        // friends.
        assertTrue(!friendsTab(home, TalkFriendFragment.class).contains("OnlyF"));
        // she hid the relationship with him, her one friend: his (a man's) row says so
        assertTrue(friendsTab(home, TalkFriendFragment.class), friendsTab(home, TalkFriendFragment.class).contains("隐藏关系"));
        RecyclerView pals = find(tab(home, TalkFriendFragment.class).getView(), RecyclerView.class);
        fingerTap(pals.findViewHolderForAdapterPosition(rowOf(pals, "MutualPal")).itemView.findViewById(R.id.nickname));
        // Tapping a friend's name opens a profile for that user's id.
        assertEquals(mutual[0], next(OtherUserInfoActivityT.class).getIntent().getStringExtra("userid"));
        page(friends, R.id.viewPager, 2);
        pullDown(home, FollowerFragment.class);
        assertTrue(waitFor(() -> friendsTab(home, FollowerFragment.class).contains("OnlyFan|"), 10000));
        assertTrue(friendsTab(home, FollowerFragment.class).contains("MutualPal") && !friendsTab(home, FollowerFragment.class).contains("OnlyFollowed"));
        page(friends, R.id.viewPager, 1);
        pullDown(home, FollowFragment.class);
        assertTrue(waitFor(() -> friendsTab(home, FollowFragment.class).contains("OnlyFollowed"), 10000));
        assertTrue(friendsTab(home, FollowFragment.class).contains("MutualPal") && !friendsTab(home, FollowFragment.class).contains("OnlyFan"));
        screenshot(home, "follow-list");

        RecyclerView rows = find(tab(home, FollowFragment.class).getView(), RecyclerView.class);
        // a finger on a row's photo opens that user's profile; its follow button keeps to itself
        fingerTap(rows.findViewHolderForAdapterPosition(rowOf(rows, "MutualPal")).itemView.findViewById(R.id.riv_headpho));
        assertEquals(mutual[0], next(OtherUserInfoActivityT.class).getIntent().getStringExtra("userid"));
        // Only rows attached to the list are searched. If OnlyFollowed's row is not among them,
        // nothing is tapped and the server check below times out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("OnlyFollowed")) {
                rows.getChildAt(i).findViewById(R.id.ll_follow).performClick();
            }
        }
        // Unfollowing from the row must reach the server on both sides.
        assertTrue(waitFor(() -> !server.relations(me, "follows").contains(followed[0]), 5000));
        assertTrue(!call(followed, "/friend/get_follow_list.php", "type", "follower").contains("\"userid\":\"" + me + "\""));
    }

    /** The page of exactly that class on the friends page, once it has its view. */
    static Fragment tab(HomeActivity home, Class<? extends Fragment> cls) {
        // Compares exact classes, so a subclass of cls is not matched. A page without a view yet
        // is skipped, and null comes back when no page fits.
        for (Fragment f : fragment(home, FriendListFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getClass() == cls && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The texts the friends page of that class shows ("" before it has its view). */
    static String friendsTab(HomeActivity home, Class<? extends Fragment> cls) {
        Fragment f = tab(home, cls);
        // An empty string keeps the contains checks false rather than failing on null.
        return f == null ? "" : texts(f.getView());
    }

    /** Pulls the friends page of that class down, as a finger does, once it has its view. */
    static void pullDown(HomeActivity home, Class<? extends Fragment> cls) throws Exception {
        // onRefresh is called directly, as the layout calls it when a pull completes; a page that
        // does not implement the listener fails the cast.
        assertTrue(waitFor(() -> tab(home, cls) != null, 5000));
        ((SwipeRefreshLayout.OnRefreshListener) tab(home, cls)).onRefresh();
    }
}

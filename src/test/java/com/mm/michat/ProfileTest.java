/*
 * Seeds another user with a guard, a comment, a photo and a trend through the server's API and
 * opens her profile from home. It then follows each "more" link to its page and waits for that
 * data to show there.
 */
package com.mm.michat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserCommentActivity;
import com.mm.michat.home.ui.activity.OtherUserGuardActivity;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;

import org.junit.Test;

/** Job 10: the pages another user's profile leads to (guards, comments, photos, trends), from the server's data for that user. */
public class ProfileTest extends AppTestBase {

    @Test
    public void profileSubPagesShowThatUsersGuardsCommentsPhotosAndTrends() throws Exception {
        String[] her = otherUser("nickname", "Paula", "sex", "2");
        String[] fan = otherUser("nickname", "GuardFan", "sex", "1");
        // Gives the fan 600 coins so that the gift sent next has coins to draw on.
        server.credit(fan[0], 600);
        call(fan, "/gift/send_gift.php", "userid", her[0], "giftid", "6", "count", "1");
        call(fan, "/friend/evaluation_user.php", "userid", her[0], "cmd", "很有趣");
        call(her, "/photo/add_photo.php", "urls", "http://127.0.0.1:" + server.port() + "/upload/gift/1.png");
        // nanoTime makes the title unique, so a trend from another test cannot satisfy the check
        // at the end.
        String title = "Paula at the lake " + System.nanoTime();
        server.seedTrend(her[0], title);
        HomeActivity home = home("1");
        Activity profile = RelationsTest.openProfile(home, her[0], "Paula");
        View decor = profile.getWindow().getDecorView();
        // Waits for both the comment and the guard total, since the profile fills them in from the
        // server.
        assertTrue(waitFor(() -> "很有趣X1".equals(text(decor, R.id.tv_comment1)) && "X520".equals(text(decor, R.id.tv_guard_total1)), 10000));

        tap(profile.findViewById(R.id.iv_guard_more));
        Activity guards = next(OtherUserGuardActivity.class);
        // The bars make "|X520|" match only a whole text, not a piece of a longer one.
        assertTrue(waitFor(() -> texts(guards.getWindow().getDecorView()).contains("GuardFan|") && texts(guards.getWindow().getDecorView()).contains("|X520|"), 5000));

        tap(profile.findViewById(R.id.tv_comment_more));
        Activity comments = next(OtherUserCommentActivity.class);
        assertTrue(waitFor(() -> texts(comments.getWindow().getDecorView()).contains("很有趣 X1"), 5000));

        tap(profile.findViewById(R.id.stv_morepho));
        Activity photos = next(OtherUserPhotoActivity.class);
        RecyclerView grid = ((EasyRecyclerView) photos.findViewById(R.id.easyrectclerview_honors)).getRecyclerView();
        // The adapter is null until the page sets it, so it is checked before the count; one item
        // stands for the one added photo.
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1, 5000));

        tap(profile.findViewById(R.id.stv_morethends));
        Activity trends = next(TrendsActivity.class);
        assertTrue(waitFor(() -> text(trends.getWindow().getDecorView(), title) != null, 5000));
    }
}

/*
 * Tests the trends pages of the hall tab: posting a picture or video trend, the checks that refuse
 * an empty post, deleting from my trends, and the feed's likes, picture preview and video player.
 * Posted trends are found on the test server by a title made unique with nanoTime, and trendsWith
 * filters the server's records by it. feedItem opens the trends square, waits for the feed and
 * returns the attached row that shows a title, which the feed tests then tap.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.common.activity.VideoPlayer3;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.home.ui.fragment.HallTrendsFragment;
import com.mm.michat.home.ui.fragment.TrendsListFragment;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 23 and 24: the trends feed with likes and previews, posting a trend, my trends. */
public class TrendsTest extends AppTestBase {

    /** Opens the hall tab of home and its trends square. */
    private static HallFragment hall(HomeActivity home) throws Exception {
        // Page 2 of home's pager is the hall tab.
        page(home.getWindow().getDecorView(), R.id.viewPger, 2);
        return fragment(home, HallFragment.class);
    }

    private static List<String> trendsWith(String text) {
        List<String> all = server.trendRecords();
        // Keeps only the records containing text, so a unique title or trend id picks out one
        // trend.
        all.removeIf(t -> !t.contains(text));
        return all;
    }

    @Test
    public void postedPhotoTrendShowsInMyTrendsWhereItCanBeDeleted() throws Exception {
        HomeActivity home = home("1");
        hall(home).getView().findViewById(R.id.iv_addtrends).performClick();
        // The add button opens AddTrendsActivity, and nextActivity's result is cast to it.
        AddTrendsActivity add = (AddTrendsActivity) nextActivity(3000);
        // a picture trend has no free/paid row; its price row says free until a price is picked
        assertFalse(add.findViewById(R.id.tv_videomode).isShown());
        // The price row's texts, each followed by a bar.
        assertEquals("价格|免费|", texts(add.findViewById(R.id.tv_price)));
        GridView grid = add.findViewById(R.id.gridview);
        // The first grid cell opens the picker that pickPicture answers with a red picture.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pickPicture(add, Color.RED);
        String title = "海边的日落 " + System.nanoTime();
        ((EditText) add.findViewById(R.id.et_title)).setText(title);
        add.findViewById(R.id.tv_right).performClick();
        // The check asks for exactly one record, so a double publish would fail here.
        assertTrue("trend stored", waitFor(() -> trendsWith(title).size() == 1, 10000));
        assertTrue(waitFor(add::isFinishing, 3000));
        // The stored trend must point to a file under /upload/, so the picture was uploaded first.
        assertTrue(trendsWith(title).get(0).contains("/upload/"));

        // Opens my trends through the app's in-app link handling, with home as the context.
        PaseJsonData.parseWebViewTag("in://mytrends", home);
        TrendsActivity mine = (TrendsActivity) nextActivity(3000);
        assertTrue(waitFor(() -> text(mine.getWindow().getDecorView(), title) != null, 5000));
        // The list must hold exactly one trend: the one just posted.
        assertEquals(1, ((RecyclerArrayAdapter<?>) ((EasyRecyclerView) mine.findViewById(R.id.easyrecyclerview)).getAdapter()).getCount());
        mine.findViewById(R.id.iv_delete).performClick();
        // Deleting asks for a confirmation first.
        tapDialog("确定");
        assertTrue("trend deleted", waitFor(() -> trendsWith(title).isEmpty(), 5000));
        assertTrue(waitFor(() -> text(mine.getWindow().getDecorView(), title) == null, 3000));
    }

    @Test
    public void videoTrendFromTheTrendsPageIsUploadedAndStored() throws Exception {
        HomeActivity home = home("2");
        // Page 3 of the hall's pager is the trends page with its own add button, which first asks
        // for picture or video.
        page(hall(home).getView(), R.id.viewPager, 3);
        fragment(home, HallTrendsFragment.class).getView().findViewById(R.id.iv_addtrends).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频动态"));
        AddTrendsActivity add = next(AddTrendsActivity.class);
        assertEquals("观看方式|免费|", texts(add.findViewById(R.id.tv_videomode)));
        GridView grid = add.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "surf" + System.nanoTime() + ".mp4");
        // A 2048-byte file with an .mp4 name, written to the app's cache, serves as the picked
        // video.
        Files.write(video.toPath(), new byte[2048]);
        pick(add, video);
        settle(300);
        String title = "冲浪视频 " + System.nanoTime();
        ((EditText) add.findViewById(R.id.et_title)).setText(title);
        add.findViewById(R.id.tv_right).performClick();
        assertTrue("trend stored", waitFor(() -> trendsWith(title).size() == 1, 10000));
        String stored = trendsWith(title).get(0);
        // The record must mark a video and hold an /upload/ path ending in .mp4 with no quote in
        // between, that is, within one JSON string.
        assertTrue(stored, stored.contains("\"isvideo\":\"1\"") && stored.matches(".*/upload/[^\"]*\\.mp4.*"));
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        HomeActivity home = home("2");
        hall(home).getView().findViewById(R.id.iv_addtrends).performClick();
        AddTrendsActivity add = (AddTrendsActivity) nextActivity(3000);
        int before = server.trendRecords().size();
        ((EditText) add.findViewById(R.id.et_title)).setText("只有文字");
        add.findViewById(R.id.tv_right).performClick();
        // Text without media is refused first.
        assertEquals("请添加图片或视频", ShadowToast.getTextOfLatestToast());

        GridView grid = add.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pickPicture(add, Color.BLUE);
        ((EditText) add.findViewById(R.id.et_title)).setText("");
        settle(1000); // the publish button ignores a second tap within a second
        add.findViewById(R.id.tv_right).performClick();
        // Media without text is refused next; both refusals leave no record and keep the page
        // open.
        assertEquals("请填写动态内容", ShadowToast.getTextOfLatestToast());
        settle(500);
        assertEquals(before, server.trendRecords().size());
        assertTrue(!add.isFinishing());
    }

    /** Opens the trends square of home's hall and returns the feed row showing title. */
    private static View feedItem(HomeActivity home, String title) throws Exception {
        // Opens the hall and page 3 of its pager, the trends square.
        HallFragment hall = hall(home);
        page(hall.getView(), R.id.viewPager, 3);
        View square = fragment(home, TrendsListFragment.class).getView();
        RecyclerView list = find(square, RecyclerView.class);
        // More than one item is needed, since position 0 is the tasks header.
        assertTrue("feed loaded", waitFor(() -> list.getAdapter().getItemCount() > 1, 8000));
        list.scrollToPosition(1); // below the tasks header
        assertTrue("feed shows the trend", waitFor(() -> text(square, title) != null, 3000));
        View item = null;
        // Only attached rows are searched and the last match is kept; finding none fails the
        // assertNotNull.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), title) != null) {
                item = list.getChildAt(i);
            }
        }
        assertNotNull(item);
        return item;
    }

    @Test
    public void videoTrendInFeedPlaysInThePlayer() throws Exception {
        // Another user, seeded on the server, owns the trend the feed will show.
        String other = server.seedUser(newPhone(), "x", java.util.Collections.singletonMap("sex", "2"));
        String title = "海上冲浪 " + System.nanoTime();
        String video = "http://127.0.0.1:" + server.port() + "/upload/surf.mp4";
        server.seedTrend(other, title, video);
        View item = feedItem(home("1"), title);
        ((android.view.ViewGroup) item.findViewById(R.id.videoimage)).getChildAt(1).performClick();
        VideoPlayer3 player = next(VideoPlayer3.class);
        assertEquals("关注", text(player, R.id.tv_follow));
        android.widget.VideoView view = find(player.getWindow().getDecorView(), android.widget.VideoView.class);
        // The VideoView must be given the seeded URL unchanged.
        assertEquals(video, shadowOf(view).getVideoURIString());
    }

    @Test
    public void feedShowsOthersTrendsWhichCanBeLikedAndPreviewed() throws Exception {
        String other = server.seedUser(newPhone(), "x", java.util.Collections.singletonMap("sex", "2"));
        String title = "周末去爬山 " + System.nanoTime();
        String tid = server.seedTrend(other, title, "http://127.0.0.1:" + server.port() + "/upload/gift/1.png");
        HomeActivity home = home("1");
        View item = feedItem(home, title);
        screenshot(home, "trends-feed");
        item.findViewById(R.id.layout_evaluationok).performClick();
        // The record's likes array must no longer be empty after the tap.
        assertTrue("like stored", waitFor(() -> trendsWith(tid).get(0).contains("\"likes\":[\""), 5000));
        final View liked = item;
        // The row's like counter must read 1.
        assertTrue(waitFor(() -> "1".equals(((android.widget.TextView) liked.findViewById(R.id.tv_evaluationok)).getText().toString()), 3000));

        ((android.view.ViewGroup) item.findViewById(R.id.nine)).getChildAt(0).performClick();
        Activity preview = nextActivity(3000);
        assertEquals("TrendsPhoPreViewActivity", preview.getClass().getSimpleName());
    }
}

/*
 * Drives the "me" section through Robolectric. Each test opens my page with openMyPage, taps
 * through to a screen and acts as a user would. It then checks both what the test server recorded
 * (profileOf, records, photoCount, release) and what the screens show back. Replies arrive
 * asynchronously, so results are polled with waitFor, or given time with settle. A before hook
 * lets link intents resolve as on a phone, and drag turns a slider by feeding it touch events.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityT;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.home.ui.fragment.PersonalFragment3T;
import com.mm.michat.common.activity.WebActivity2;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.michat.personal.ui.activity.FeedbackActivity;
import com.mm.michat.personal.ui.activity.SetInterestActivity;
import com.mm.michat.personal.ui.activity.SetMemotextActivity;
import com.mm.michat.personal.ui.activity.SetNicknameActivity;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;
import com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity2;
import com.mm.michat.personal.ui.activity.SetVideoActivity;
import com.mm.michat.personal.ui.activity.MyPhotoActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.SystemSettingMessageActivity;
import com.mm.michat.personal.ui.widget.LabelTextview;
import com.tencent.trtc.TRTCRoomRegistry;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-28: my page, my info, photos, prices, settings. */
public class MeTest extends AppTestBase {

    @Before
    public void phoneResolvesLinks() {
        // Runs before every test, so implicit intents such as the help link can be resolved to an
        // activity.
        resolveLinksAsAPhone();
    }

    @Test
    public void myPageShowsMyInfoAndTheServersMenus() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        assertEquals("ID:" + me, text(page.getView(), R.id.tv_usernum));
        assertEquals("用户" + me, text(page.getView(), R.id.tv_nickname));
        assertEquals("0", text(page.getView(), R.id.tv_rechargemoney));
        // the server marks no diamond for me: the diamond row stays hidden
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_carmen).getVisibility());
        clickText(page.getView(), "我的相册");
        next(MyPhotoActivity.class);
    }

    @Test
    public void chosenCallPricesAreStoredAndShownWhenMyPageOpensAgain() throws Exception {
        PersonalFragment3T page = openMyPage("2");
        clickText(page.getView(), "价格设置");
        SetUserPriceActivity prices = next(SetUserPriceActivity.class);
        RecyclerView sound = ((EasyRecyclerView) prices.findViewById(R.id.easyrectclerview)).getRecyclerView();
        // The sound price page fills from the server, so the test waits until all five tiers are
        // bound.
        assertTrue(waitFor(() -> sound.getAdapter().getItemCount() == 5, 8000));
        // as many stars as the tier's desc is long, in one row: the free tier's "免费" two, none for a longer desc
        View free = sound.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, free.findViewById(R.id.start1).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.start2).getVisibility());
        // Equal tops for the first two stars show they sit in one row rather than wrapping.
        assertEquals(free.findViewById(R.id.start0).getTop(), free.findViewById(R.id.start1).getTop());
        assertEquals(View.GONE, sound.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.start0).getVisibility());
        // Choosing the third tier must reach the server as "20" first, then the local session
        // copy.
        clickItem(sound, 2);
        assertTrue(waitFor(() -> "20".equals(server.profileOf(me, "soundprice")), 5000));
        assertTrue(waitFor(() -> "20".equals(UserSession.getSoundPrice()), 3000));
        // The video prices live on the pager's second page, reached by its tab, with their own
        // recycler.
        clickText(prices.getWindow().getDecorView(), "视频价格");
        RecyclerView video = ((EasyRecyclerView) ((ViewGroup) prices.findViewById(R.id.viewPager)).getChildAt(1)
                .findViewById(R.id.easyrectclerview)).getRecyclerView();
        assertTrue(waitFor(() -> video.getAdapter().getItemCount() == 5, 8000));
        // The fourth video tier is the one stored as "100".
        clickItem(video, 3);
        assertTrue(waitFor(() -> "100".equals(server.profileOf(me, "videoprice")), 5000));

        // back on my page, which loads again: both prices with the server's hints
        prices.finish();
        // Switching to the first tab and back to the last reloads my page, which must then show
        // both prices from the server.
        ViewGroup tabs = page.getActivity().findViewById(R.id.bottomCommonTabsIndicator);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        assertTrue(waitFor(() -> "100花朵".equals(text(page.getView(), R.id.tv_videoprice)), 5000));
        assertEquals("20花朵", text(page.getView(), R.id.tv_soundprice));
        // With a sound price set, the server's hint says voice calls are on.
        assertEquals("语音通话已开启", text(page.getView(), R.id.soundhinttext));
    }

    @Test
    public void messageSwitchesAreStored() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "设置");
        SystemSettingActivity2 settings = next(SystemSettingActivity2.class);
        tap(settings.findViewById(R.id.stv_newmsg));
        SystemSettingMessageActivity msg = next(SystemSettingMessageActivity.class);
        // Settling lets the settings screen finish its first load before its switches are changed.
        settle(1000);
        ((CompoundButton) msg.findViewById(R.id.sb_newmsgvoice)).setChecked(false);
        // Turning the new-message sound off is written to local settings at once, as 0.
        assertEquals(0, SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE));
        ((CompoundButton) msg.findViewById(R.id.disturbenable)).setChecked(true);
        // The do-not-disturb switch is not stored locally; it must reach the server's profile as
        // "1".
        assertTrue(waitFor(() -> "1".equals(server.profileOf(me, "not_disturb_enable")), 5000));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "意见反馈");
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // The count before sending marks where the new record must land, so index before is the
        // one this test adds.
        int before = server.records("feedback").size();
        feedback.right_1_click();
        // An empty submission only shows the input_feed toast, and the later count shows it sent
        // nothing.
        assertEquals(feedback.getString(R.string.input_feed), lastToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("qq123");
        feedback.right_1_click();
        // A good submission closes the screen, then shows the thanks toast.
        assertTrue(waitFor(feedback::isFinishing, 5000));
        assertEquals("感谢你的反馈", lastToast());
        assertEquals(before + 1, server.records("feedback").size());
        assertTrue(server.records("feedback").get(before).contains("希望增加夜间模式"));
    }

    @Test
    public void helpAndAboutShowTheServersPageAndOfferOnlyANewerVersion() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "设置");
        SystemSettingActivity2 settings = next(SystemSettingActivity2.class);
        tap(settings.findViewById(R.id.stv_userhelp));
        // Help starts an implicit intent; the test resolves it to a component through the package
        // manager and launches it itself.
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        help.setComponent(help.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        WebView web = launch(help).findViewById(R.id.webview);
        // The web view must load the server's help page, whatever host and port the test server
        // has.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/web_page/h5.php?type=help"));

        // a published version no newer than the app's is not offered
        server.release("1.0.0", "http://127.0.0.1/upload/michat.apk", "当前版本");
        tap(settings.findViewById(R.id.stv_about));
        AboutActivity about = next(AboutActivity.class);
        // The about screen shows the app's version name, 1.0.0, after the version label.
        assertEquals(about.getString(R.string.version) + "1.0.0", text(about, R.id.tv_versionname));
        // its first row opens the user agreement
        about.findViewById(R.id.stv_userhelp).performClick();
        assertEquals(about.getString(R.string.protocol), next(WebActivity2.class).getIntent().getStringExtra("title"));
        settle(1000);
        // With the published version equal to the app's, the check only shows the is_new toast.
        about.findViewById(R.id.stv_checkversion).performClick();
        assertEquals(about.getString(R.string.is_new), lastToast());

        // A newer release must bring up a dialog whose view holds the release note.
        server.release("9.9.9", "http://127.0.0.1/upload/michat.apk", "修复若干问题");
        tap(settings.findViewById(R.id.stv_about));
        AboutActivity about2 = next(AboutActivity.class);
        settle(1000);
        about2.findViewById(R.id.stv_checkversion).performClick();
        settle(300);
        // The dialog is the first fragment of the about screen's fragment manager.
        assertNotNull(viewWithText(about2.getSupportFragmentManager().getFragments().get(0).getView(), "修复若干问题"));
    }

    @Test
    public void cleaningTheCacheEmptiesIt() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "设置");
        SystemSettingActivity2 settings = next(SystemSettingActivity2.class);
        tap(settings.findViewById(R.id.stv_cleanappspace));
        CleanAppCacheActivity clean = next(CleanAppCacheActivity.class);
        // A 1 KB file is written to the cache directory after the clean screen opens, so its
        // removal can only come from the clean action.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        java.nio.file.Files.write(cached.toPath(), new byte[1024]);
        tap(clean.findViewById(R.id.cleanappcache));
        // Cleaning asks first, and the test confirms with the clear_space7 button of the latest
        // dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), clean.getString(R.string.clear_space7));
        assertFalse(cached.exists());
    }

    @Test
    public void addedPhotoIsUploadedShownAndDeleted() throws Exception {
        PersonalFragment3T page = openMyPage("2");
        clickText(page.getView(), "我的相册");
        MyPhotoActivity album = next(MyPhotoActivity.class);
        RecyclerView grid = ((EasyRecyclerView) album.findViewById(R.id.easyrecyclerview)).getRecyclerView();
        // A new album holds a single item, the add tile.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 1, 8000));
        // the gallery the add tile asks for (no app of this phone declares it: the test answers)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        clickItem(grid, 0);
        // pick answers the gallery request with the test photo, which is then uploaded.
        pick(album, photoFile("album.jpg"));
        assertTrue(waitFor(() -> server.photoCount(me) == 1, 8000));
        // After the upload the grid holds the add tile and the photo, at position 1, and the wait
        // also needs that holder bound.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null, 5000));
        // my first photo is my cover: a small mark on it says so
        View cover = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_iscover);
        View photo = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The cover mark must share the photo's parent and not reach below the photo's bottom
        // edge.
        assertTrue(photo.getParent() == cover.getParent() && cover.getBottom() <= photo.getBottom());
        clickItem(grid, 1);
        PhotoPreViewActivity2 preview = next(PhotoPreViewActivity2.class);
        // The preview's pager reads "1/1": the first of one photo.
        assertEquals("1/1", text(preview, R.id.tv_pager));
        // back to the album: the preview's window goes (Robolectric hands it the album's list itself, not a copy)
        preview.finish();
        preview.getWindowManager().removeViewImmediate(preview.getWindow().getDecorView());

        album.findViewById(R.id.tv_edit).performClick();
        // In edit mode the grid holds one item, the photo at position 0, which carries the
        // selection checkbox.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.findViewHolderForAdapterPosition(0) != null, 3000));
        ((CheckBox) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_isselected)).setChecked(true);
        // Ticking the one photo shows a delete count of 1.
        assertEquals("1", text(album, R.id.tv_deletecount));
        album.findViewById(R.id.rl_deletephoto).performClick();
        assertTrue(waitFor(() -> server.photoCount(me) == 0, 5000));
        // After deletion the server has no photos, the grid is back to one item and the delete bar
        // is hidden.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 1 && album.findViewById(R.id.ll_delete).getVisibility() == View.GONE, 5000));
    }

    @Test
    public void editedInfoIsStoredOnTheServerAndShownBack() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        // My info row opens my profile page, whose more button opens the editor.
        tap(page.getView().findViewById(R.id.lluserinfo));
        OtherUserInfoActivityT mine = next(OtherUserInfoActivityT.class);
        settle(500);
        tap(mine.findViewById(R.id.iv_more));
        SetUserInfoActivity edit = next(SetUserInfoActivity.class);
        settle(1000);
        // the seeded user has no birthday yet: the first missing field is named, nothing is sent
        edit.right_1_click();
        assertEquals(edit.getString(R.string.p_input_birthday), lastToast());

        edit.findViewById(R.id.layout_nickname).performClick();
        SetNicknameActivity nick = next(SetNicknameActivity.class);
        ((EditText) nick.findViewById(R.id.et_input)).setText("Rain 88");
        nick.right_1_click();
        // returnResult passes the child screen's result back to the editor, as each later set
        // screen does.
        returnResult(edit, nick);
        edit.findViewById(R.id.layout_birthday).performClick();
        // pressOk accepts each picker's preselected value; these defaults are what the server is
        // later checked to hold (1990-01-01, 172, 北京 北京市).
        pressOk();
        edit.findViewById(R.id.layout_height).performClick();
        pressOk();
        edit.findViewById(R.id.layout_edu).performClick();
        pressOk();
        // The area picker appears only after a delay, so the test keeps the last dialog and waits
        // for a different one before accepting it.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.layout_area).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before, 5000));
        pressOk();
        edit.findViewById(R.id.layout_memotext).performClick();
        SetMemotextActivity memo = next(SetMemotextActivity.class);
        ((EditText) memo.findViewById(R.id.et_input)).setText("爱旅行，也爱宅家");
        memo.right_1_click();
        returnResult(edit, memo);
        edit.findViewById(R.id.layout_interest).performClick();
        SetInterestActivity interest = next(SetInterestActivity.class);
        ((EditText) interest.findViewById(R.id.et_input)).setText("摄影");
        interest.right_1_click();
        returnResult(edit, interest);
        edit.findViewById(R.id.layout_likelabel).performClick();
        SetUserLikeLabelActivity2 likes = next(SetUserLikeLabelActivity2.class);
        ViewGroup labels = likes.findViewById(R.id.labelflowlayout);
        // Only the first label is chosen, and its text is what the server must later hold as
        // likelabel.
        labels.getChildAt(0).performClick();
        tap(likes.findViewById(R.id.tv_right));
        returnResult(edit, likes);
        // a new head photo: picked, cut, uploaded, then saved with the rest
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        edit.findViewById(R.id.addheadpho).performClick();
        pick(edit, photoFile("head.jpg"));
        // The dialog shown after picking covers the head photo upload; saving waits until it is
        // gone.
        android.app.Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !uploading.isShowing(), 8000));

        edit.right_1_click();
        // Saving sends every field together, so once the nickname is on the server the other
        // fields are checked directly.
        assertTrue(waitFor(() -> "Rain 88".equals(server.profileOf(me, "nickname")), 5000));
        assertEquals("1990-01-01", server.profileOf(me, "birthday"));
        assertEquals("172", server.profileOf(me, "height"));
        assertEquals("北京 北京市", server.profileOf(me, "area"));
        assertEquals("爱旅行，也爱宅家", server.profileOf(me, "memotext"));
        assertEquals("摄影", server.profileOf(me, "interest"));
        // The head photo must be an upload URL on the local test server at any port.
        assertTrue(server.profileOf(me, "headpho"), server.profileOf(me, "headpho").matches("http://127\\.0\\.0\\.1:\\d+/upload/.+"));
        assertEquals(((LabelTextview) labels.getChildAt(0)).getText(), server.profileOf(me, "likelabel"));
        // the editor hands back to my profile page, which loads again
        assertTrue(waitFor(edit::isFinishing, 3000));
        // The profile page reloads from the editor's result and must show the saved values.
        returnResult(mine, edit);
        assertTrue(waitFor(() -> "Rain 88".equals(text(mine, R.id.tv_name)), 5000));
        assertEquals("1990-01-01", text(mine, R.id.tv_birthday));
        assertEquals("北京 北京市", text(mine, R.id.tv_address));
        assertEquals("爱旅行，也爱宅家", text(mine, R.id.tv_sign));
        assertEquals("172CM", text(mine, R.id.tv_height));
    }

    /** Drags the slider from its thumb to the fraction of its track, as a finger would. */
    static void drag(SeekBar bar, float fraction) {
        // Only the span between the two paddings is the track.
        float left = bar.getPaddingLeft();
        float track = bar.getWidth() - left - bar.getPaddingRight();
        // Every event is at mid-height so it stays on the bar.
        float y = bar.getHeight() / 2f;
        // The drag starts on the thumb: with left padding 10, a 200 px track and progress 50 of
        // 100, from is 10 + 200 × 50 / 100 = 110.
        float from = left + track * bar.getProgress() / bar.getMax();
        // With fraction 0.8 the target is 10 + 200 × 0.8 = 170, which on a bar of max 100 sets
        // progress 80.
        float to = left + track * fraction;
        long t = SystemClock.uptimeMillis();
        // Down, a move halfway, a move to the target and up, spaced 50 ms apart, so the bar sees a
        // real drag rather than a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void videoSettingsPreviewInMyOwnRoomKeepTheSlidersAndLeaveTheRoom() throws Exception {
        // The video screen needs camera, microphone and storage granted before it can open its
        // preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalFragment3T page = openMyPage("2");
        tap(page.getView().findViewById(R.id.shezhmg));
        SetVideoActivity set = next(SetVideoActivity.class);
        // The preview room's number is my own id read as an integer.
        int room = Integer.parseInt(me);
        // The screen has joined my room once the registry lists me in it.
        assertTrue(waitFor(() -> TRTCRoomRegistry.users(room).contains(me), 5000));
        SeekBar beauty = set.findViewById(R.id.sb_beauty_progress);
        SeekBar whiten = set.findViewById(R.id.sb_Whitening_progress);
        // Beauty starts at 50 when nothing is stored.
        assertEquals(50, beauty.getProgress());

        drag(beauty, 0.8f);
        drag(whiten, 0.2f);
        assertEquals(80, beauty.getProgress());
        // Each slider is stored under its own key in "defaultsetting"; ruddiness was not touched,
        // so its key is missing and the -1 default comes back.
        assertEquals(80, new SPUtil("defaultsetting").getInt("beauty", -1));
        assertEquals(20, new SPUtil("defaultsetting").getInt("whiten", -1));
        assertEquals(-1, new SPUtil("defaultsetting").getInt("ruddiness", -1));

        // closing the screen leaves the preview room; the next opening shows the stored levels
        set.findViewById(R.id.iv_return).performClick();
        assertTrue(set.isFinishing());
        // finish only marks the activity, so the test runs onDestroy itself; the teardown there
        // leaves the room, which must then be empty.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(set);
        assertTrue(TRTCRoomRegistry.users(room).isEmpty());
        tap(page.getView().findViewById(R.id.shezhmg));
        SetVideoActivity again = next(SetVideoActivity.class);
        assertEquals(80, ((SeekBar) again.findViewById(R.id.sb_beauty_progress)).getProgress());
        assertEquals(20, ((SeekBar) again.findViewById(R.id.sb_Whitening_progress)).getProgress());
        // Ruddiness was never stored, so it opens at 50 again, while the others show their stored
        // 80 and 20.
        assertEquals(50, ((SeekBar) again.findViewById(R.id.sb_ruddinessLevel_progress)).getProgress());
        again.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(again);
        // Closing the second screen must leave the room as well.
        assertTrue(TRTCRoomRegistry.users(room).isEmpty());
    }
}

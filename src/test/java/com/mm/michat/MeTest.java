package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.home.ui.fragment.PersonalFragment3T;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.michat.personal.ui.activity.FeedbackActivity;
import com.mm.michat.personal.ui.activity.MyPhotoActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.SystemSettingMessageActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 25-28: my page, my info, photos, prices, settings. */
public class MeTest extends AppTestBase {

    @Before
    public void phoneResolvesLinks() {
        resolveLinksAsAPhone();
    }

    @Test
    public void myPageShowsMyInfoAndTheServersMenus() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        assertEquals("ID:" + me, text(page.getView(), R.id.tv_usernum));
        assertEquals("用户" + me, text(page.getView(), R.id.tv_nickname));
        assertEquals("0", text(page.getView(), R.id.tv_rechargemoney));
        clickText(page.getView(), "我的相册");
        next(MyPhotoActivity.class);
    }

    @Test
    public void chosenCallPriceIsStoredAndShown() throws Exception {
        PersonalFragment3T page = openMyPage("2");
        clickText(page.getView(), "价格设置");
        SetUserPriceActivity prices = next(SetUserPriceActivity.class);
        RecyclerView sound = ((EasyRecyclerView) prices.findViewById(R.id.easyrectclerview)).getRecyclerView();
        assertTrue(waitFor(() -> sound.getAdapter().getItemCount() == 5, 8000));
        clickItem(sound, 2);
        assertTrue(waitFor(() -> "20".equals(server.profileOf(me, "soundprice")), 5000));
    }

    @Test
    public void messageSwitchesAreStored() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "设置");
        SystemSettingActivity2 settings = next(SystemSettingActivity2.class);
        tap(settings.findViewById(R.id.stv_newmsg));
        SystemSettingMessageActivity msg = next(SystemSettingMessageActivity.class);
        settle(1000);
        ((CompoundButton) msg.findViewById(R.id.sb_newmsgvoice)).setChecked(false);
        assertEquals(0, SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE));
        ((CompoundButton) msg.findViewById(R.id.disturbenable)).setChecked(true);
        assertTrue(waitFor(() -> "1".equals(server.profileOf(me, "not_disturb_enable")), 5000));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "意见反馈");
        FeedbackActivity feedback = next(FeedbackActivity.class);
        int before = server.records("feedback").size();
        feedback.right_1_click();
        assertEquals(feedback.getString(R.string.input_feed), lastToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("qq123");
        feedback.right_1_click();
        assertTrue(waitFor(feedback::isFinishing, 5000));
        assertEquals("感谢你的反馈", lastToast());
        assertEquals(before + 1, server.records("feedback").size());
        assertTrue(server.records("feedback").get(before).contains("希望增加夜间模式"));
    }

    @Test
    public void aboutShowsTheVersionAndTheServersUpgradeAnswer() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "设置");
        SystemSettingActivity2 settings = next(SystemSettingActivity2.class);
        tap(settings.findViewById(R.id.stv_about));
        AboutActivity about = next(AboutActivity.class);
        assertTrue(text(about, R.id.tv_versionname).startsWith(about.getString(R.string.version)));
        settle(1000);
        about.findViewById(R.id.stv_checkversion).performClick();
        assertEquals(about.getString(R.string.is_new), lastToast());

        server.release("9.9.9", "http://127.0.0.1/upload/michat.apk", "修复若干问题");
        tap(settings.findViewById(R.id.stv_about));
        AboutActivity about2 = next(AboutActivity.class);
        settle(1000);
        about2.findViewById(R.id.stv_checkversion).performClick();
        settle(300);
        assertNotNull(viewWithText(about2.getSupportFragmentManager().getFragments().get(0).getView(), "修复若干问题"));
    }

    @Test
    public void cleaningTheCacheEmptiesIt() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "设置");
        SystemSettingActivity2 settings = next(SystemSettingActivity2.class);
        tap(settings.findViewById(R.id.stv_cleanappspace));
        CleanAppCacheActivity clean = next(CleanAppCacheActivity.class);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        java.nio.file.Files.write(cached.toPath(), new byte[1024]);
        tap(clean.findViewById(R.id.cleanappcache));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), clean.getString(R.string.clear_space7));
        assertFalse(cached.exists());
    }
}

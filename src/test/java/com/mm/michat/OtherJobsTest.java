package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mm.michat.chat.entity.LocationInfoBean;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.mm.michat.chat.ui.activity.SeeLocationActivity;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.KeepLiveService.LiveServiceA;
import com.mm.michat.common.KeepLiveService.PixelActivity;
import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.common.activity.FaceAuthResultActivity;
import com.mm.michat.common.activity.WebActivity2;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.TaskWebActivity;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 30, 32, 34 and 36: web pages, face verification, background services, share. */
public class OtherJobsTest extends AppTestBase {

    /** The messages userid has in its conversation with peer, oldest first. */
    private static List<TIMMessage> imMessages(String owner, String peer) {
        return TIMLocalServer.messages(owner, TIMConversationType.C2C, peer);
    }

    private static <T extends TIMElem> T lastElem(String owner, String peer, Class<T> type) {
        T found = null;
        for (TIMMessage m : imMessages(owner, peer)) {
            for (int i = 0; i < m.getElementCount(); i++) {
                if (type.isInstance(m.getElement(i))) {
                    found = type.cast(m.getElement(i));
                }
            }
        }
        return found;
    }

    /** The camera request the screen started for a result, if any (the permission request comes first). */
    private static Intent captureRequest(Activity activity) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if ("android.media.action.IMAGE_CAPTURE".equals(r.intent.getAction())) {
                return r.intent;
            }
        }
        return null;
    }

    // ---- job 30: web pages ----

    @Test
    public void exchangePageOpensWithTheSessionAndItsRightTitleOpensTheRecord() throws Exception {
        HomeActivity home = loginToHome(newPhone(), "secret1", "2");
        assertTrue(waitFor(() -> home.viewPger.getAdapter() != null, 10000));
        home.viewPger.setCurrentItem(home.viewPger.getAdapter().getCount() - 1);
        settle(2000);
        home.findViewById(R.id.layout_earnedmoney).performClick();
        Activity web = nextActivity(5000);
        assertTrue(String.valueOf(web), web instanceof WebActivity2);

        WebView view = web.findViewById(R.id.webview);
        String page = shadowOf(view).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/web_page/h5.php?type=exchange"));
        assertEquals(UserSession.getUserid(), shadowOf(view).getLastAdditionalHttpHeaders().get("X-API-UNIQUEID"));
        web.findViewById(R.id.tv_reghttitle).performClick();
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/web_page/h5.php?type=exchangelog"));
    }

    @Test
    public void taskPageReloadsWhenAnInAppLinkReturns() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskWebActivity.class);
        intent.putExtra("URI", "http://127.0.0.1/web_page/h5.php?type=task");
        intent.putExtra("title", "任务");
        ActivityController<TaskWebActivity> c = Robolectric.buildActivity(TaskWebActivity.class, intent).setup();
        WebView view = c.get().findViewById(R.id.webview);
        assertEquals("任务", ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        shadowOf(view).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
        client.shouldOverrideUrlLoading(view, "http://127.0.0.1/web_page/h5.php?type=detail");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("type=detail"));
        c.pause().resume();
        assertTrue("a plain link does not reload", shadowOf(view).getLastLoadedUrl().endsWith("type=detail"));

        assertTrue(client.shouldOverrideUrlLoading(view, "in://home"));
        c.pause().resume();
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("type=task"));
    }

    // ---- job 32: face verification ----

    @Test
    public void faceCheckWithoutAHeadPhotoAsksForOne() throws Exception {
        HomeActivity home = loginToHome(newPhone(), "secret1", "2");
        FaceAuthActivity.temp_headpho = "";
        UserIntentManager.navToFaceAuthActivity(home, "");
        FaceAuthActivity face = (FaceAuthActivity) nextActivity(5000);
        face.findViewById(R.id.btn_start_face_auth).performClick();
        assertEquals(face.getString(R.string.please_up_head), ShadowToast.getTextOfLatestToast());
        assertNull(captureRequest(face));
    }

    // ---- job 34: keep-alive and background services ----

    @Test
    public void screenOffShowsThePixelScreenAndScreenOnClosesIt() throws Exception {
        loginToHome(newPhone(), "secret1", "1");
        Intent live = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            live = LiveServiceA.class.getName().equals(i.getComponent().getClassName()) ? i : live;
        }
        assertNotNull("home starts the keep-alive service", live);
        Robolectric.buildService(LiveServiceA.class, live).create();

        PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.POWER_SERVICE);
        shadowOf(pm).setIsInteractive(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle(300);
        assertEquals(0, com.mm.michat.app.MiChatApplication.isScreenOn);
        Intent pixelIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PixelActivity.class.getName(), pixelIntent.getComponent().getClassName());
        Activity pixel = Robolectric.buildActivity(PixelActivity.class, pixelIntent).setup().get();
        assertFalse(pixel.isFinishing());

        shadowOf(pm).setIsInteractive(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle(300);
        assertTrue(pixel.isFinishing());
        assertEquals(1, com.mm.michat.app.MiChatApplication.isScreenOn);
    }

    @Test
    public void quickSendJobSendsTheGreetingText() throws Exception {
        loginToHome(newPhone(), "secret1", "1");
        String me = UserSession.getUserid();
        String other = server.seedUser(newPhone(), "x", Collections.singletonMap("nickname", "小白"));
        Intent job = new Intent(RuntimeEnvironment.getApplication(), QuickSendServer.class);
        job.putExtra(QuickSendServer.SERVICE_USER_ID, other);
        job.putExtra(QuickSendServer.QUICK_SEND_TYPE, 0);
        job.putExtra(QuickSendServer.QUICK_SEND_CONTENT, "你好呀");
        Robolectric.buildService(QuickSendServer.class, job).create().startCommand(0, 1);
        assertTrue(waitFor(() -> lastElem(other, me, TIMTextElem.class) != null, 10000));
        assertEquals("你好呀", lastElem(other, me, TIMTextElem.class).getText());
    }

    // ---- job 36: share ----

    @Test
    public void profileShareReportsEachMissingClient() throws Exception {
        HomeActivity home = loginToHome(newPhone(), "secret1", "1");
        String other = server.seedUser(newPhone(), "x", Collections.singletonMap("nickname", "小舟"));
        HomeIntentManager.navToOtherUserInfoActivity(home, other);
        Activity profile = nextActivity(5000);
        settle(2000);
        profile.findViewById(R.id.tv_share).performClick();
        settle(300);
        android.support.v4.app.Fragment dialog = ((android.support.v4.app.FragmentActivity) profile).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof com.mm.michat.common.share.ShareBottomDialog).findFirst().get();
        dialog.getView().findViewById(R.id.tv_share_qzone).performClick();
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"), 3000));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("QQ"));

        profile.findViewById(R.id.tv_share).performClick();
        settle(300);
        dialog = ((android.support.v4.app.FragmentActivity) profile).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof com.mm.michat.common.share.ShareBottomDialog).findFirst().get();
        dialog.getView().findViewById(R.id.tv_share_wechat).performClick();
        assertEquals("分享失败 微信未安装", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests that drive the app through its screens, services and IM layer, grouped by job:
 * web pages, location sharing, face verification, voice messages, background services and sharing.
 * Each test logs in or builds a screen, acts on views or calls client and service callbacks
 * directly, then checks the message store, the shadows (loaded URLs, started activities and
 * services, toasts, dialogs) or the server profile. The private helpers read a conversation from
 * the receiving side, walk view trees for text or a class, and pull intents from the shadow
 * queues, consuming what they read. The speech-text system property is the one piece of state
 * cleared after every test.
 */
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.impush.IMEventService;
import com.mm.michat.chat.entity.LocationInfoBean;
import com.mm.michat.chat.service.CoreService;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.mm.michat.chat.ui.activity.SeeLocationActivity;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.KeepLiveService.AliveJobService;
import com.mm.michat.common.KeepLiveService.LiveServiceA;
import com.mm.michat.common.KeepLiveService.PixelActivity;
import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.common.activity.FaceAuthResultActivity;
import com.mm.michat.common.activity.WebActivity2;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.TaskWebActivity;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.home.ui.fragment.TrendsListFragment;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.tencent.connect.share.QzoneShare;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.io.File;
import java.util.Collections;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 30 to 34 and 36: web pages, location, face verification, voice recognition, background services, share. */
public class OtherJobsTest extends AppTestBase {

    /**
     * Runs after each test so that speech text set by the voice test cannot leak into later tests.
     */
    @After
    public void forgetSpeech() {
        System.clearProperty("michat.speech.text");
    }

    /** The messages userid has in its conversation with peer, oldest first. */
    private static List<TIMMessage> imMessages(String owner, String peer) {
        // The store is read as owner sees it, so the tests pass the peer as owner to see what
        // actually arrived on the other side of a message sent by the logged-in user.
        return TIMLocalServer.messages(owner, TIMConversationType.C2C, peer);
    }

    /**
     * Scans every element of every message, oldest first, and lets each match overwrite the last,
     * so the result is the newest element of the type or null when none exists. Example: messages
     * [text, custom A] and then [custom B] give B.
     */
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
        // Each getNextStartedActivityForResult call removes that entry from the shadow queue, so
        // this loop consumes every request up to the camera one, the permission request included,
        // and later calls will not see them again.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            // This action string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
            if ("android.media.action.IMAGE_CAPTURE".equals(r.intent.getAction())) {
                return r.intent;
            }
        }
        // Null when the queue runs out without a capture request, which the no-photo test relies
        // on.
        return null;
    }

    /** The chat screen with peer, opened as the app opens it from a profile. */
    private static MiChatActivity chatWith(Activity from, String peer) throws Exception {
        OtherUserInfoReqParam p = new OtherUserInfoReqParam();
        p.userid = peer;
        // Only the user id is filled in; the chat screen is then taken as the next started
        // activity.
        ChatIntentManager.navToMiChatActivity(from, p);
        Activity chat = nextActivity(5000);
        assertTrue(String.valueOf(chat), chat instanceof MiChatActivity);
        // Gives the chat screen a second of settling before callers look up its views.
        settle(1000);
        return (MiChatActivity) chat;
    }

    /** The first shown view under v whose text is text, or null. */
    private static android.view.View shownText(android.view.View v, String text) {
        // Only shown text views match, so hidden rows or views carrying the same text are skipped;
        // contentEquals also compares against spanned text.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first in child order, so the first match in layout order wins.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = shownText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Whether the latest toast (plain or with the app's own view) shows text. */
    private static boolean toastSays(String text) {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Covers both kinds of toast: the plain toast text, or any text view inside a toast built
        // with its own view; no toast at all gives false.
        return t != null && (text.equals(ShadowToast.getTextOfLatestToast()) || viewWith(t.getView(), text));
    }

    /**
     * Unlike shownText this ignores visibility and only answers whether some text view under v
     * holds exactly the text.
     */
    private static boolean viewWith(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf or a null
        // view.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (viewWith(((android.view.ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The first view of the given class under v, or null. */
    private static <T extends android.view.View> T viewOf(android.view.View v, Class<T> cls) {
        // v itself is checked first, so a view of the class passed in is returned as is.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = viewOf(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    // ---- job 30: web pages ----

    @Test
    public void exchangePageOpensWithTheSessionAndItsRightTitleOpensTheRecord() throws Exception {
        HomeActivity home = loginToHome(newPhone(), "secret1", "2");
        // The pager's adapter is needed before its page count can be read.
        assertTrue(waitFor(() -> home.viewPger.getAdapter() != null, 10000));
        // Count minus one is the last page index, e.g. four pages give index 3; the earned-money
        // row is looked up after moving there.
        home.viewPger.setCurrentItem(home.viewPger.getAdapter().getCount() - 1);
        settle(2000);
        home.findViewById(R.id.layout_earnedmoney).performClick();
        Activity web = nextActivity(5000);
        assertTrue(String.valueOf(web), web instanceof WebActivity2);

        WebView view = web.findViewById(R.id.webview);
        String page = shadowOf(view).getLastLoadedUrl();
        // Only the path and query are checked, since the host part depends on the test server.
        assertTrue(page, page.endsWith("/web_page/h5.php?type=exchange"));
        // The session's user id must travel with the page load as the X-API-UNIQUEID header.
        assertEquals(UserSession.getUserid(), shadowOf(view).getLastAdditionalHttpHeaders().get("X-API-UNIQUEID"));
        // The right title loads the exchange log page into the same WebView.
        web.findViewById(R.id.tv_reghttitle).performClick();
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/web_page/h5.php?type=exchangelog"));
    }

    @Test
    public void taskPageOpensFromTheTrendsTaskHeaderAndReloadsWhenAnInAppLinkReturns() throws Exception {
        HomeActivity home = home("1");
        // Moves the home pager to index 2 and then the hall fragment's pager to index 3, where the
        // trends list with its task header is expected.
        page(home.getWindow().getDecorView(), R.id.viewPger, 2);
        page(fragment(home, HallFragment.class).getView(), R.id.viewPager, 3);
        View header = fragment(home, TrendsListFragment.class).getView().findViewById(R.id.task_view);
        // The start view's tag is waited for before the title is read and the header is clicked,
        // so the header has been filled in.
        assertTrue(waitFor(() -> header.findViewById(R.id.view_start).getTag() != null, 8000));
        assertEquals("打招呼", ((TextView) header.findViewById(R.id.tv_tab3_title)).getText().toString());
        header.findViewById(R.id.view_start).performClick();
        TaskWebActivity task = next(TaskWebActivity.class);
        WebView view = task.findViewById(R.id.webview);
        assertEquals("任务", ((TextView) task.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/web_page/h5.php?type=task&step=1"));
        // The client is kept so link loads can be driven directly instead of through a rendered
        // page.
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        // An anchor-type hit test makes the following link loads look like links the user tapped;
        // it stays set for both calls below.
        shadowOf(view).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
        // A plain http link is loaded into the same view.
        client.shouldOverrideUrlLoading(view, "http://127.0.0.1/web_page/h5.php?type=detail");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("type=detail"));
        // A pause and resume after a plain link must leave the detail page in place.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(task);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(task);
        assertTrue("a plain link does not reload", shadowOf(view).getLastLoadedUrl().endsWith("type=detail"));

        assertTrue(client.shouldOverrideUrlLoading(view, "in://home"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(task);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(task);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("type=task&step=1"));
    }

    // ---- job 31: location ----

    @Test
    public void locationGoesOutFromTheDeviceAndAReceivedOneOpensAtItsPlace() throws Exception {
        HomeActivity home = loginToHome(newPhone(), "secret1", "1");
        String me = UserSession.getUserid();
        String peer = server.seedUser(newPhone(), "x", Collections.singletonMap("nickname", "小北"));
        // the IM event service the app started, run as the system would: it stores incoming messages and tells the chat
        imEvents = Robolectric.buildService(IMEventService.class).create();
        // Waits until the IM SDK reports this account as logged in, so the chat's sends go out
        // under it.
        assertTrue(waitFor(() -> me.equals(com.tencent.imsdk.TIMManager.getInstance().getLoginUser()), 10000));
        MiChatActivity chat = chatWith(home, peer);
        // The function grid sits in the keyboard bar's more panel; cells come from the adapter on
        // demand, so position 5, the sixth cell, is built directly rather than found on screen.
        android.widget.GridView functions = viewOf(chat.findViewById(R.id.ek_bar),
                com.mm.michat.chat.ui.widget.emoticons.MichatMoreGridView.class).findViewById(R.id.gv_functions);
        View cell = functions.getAdapter().getView(5, null, functions);
        assertEquals("位置", ((TextView) cell.findViewById(R.id.tv_function)).getText().toString());
        cell.performClick();
        // The location cell starts the picker for a result; this request is consumed here and
        // reused to build the picker and return its result.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MyLocationActivity.class.getName(), request.intent.getComponent().getClassName());

        // Robolectric does not launch the picker, so it is built from the very intent the chat
        // sent.
        MyLocationActivity picker = Robolectric.buildActivity(MyLocationActivity.class, request.intent).setup().get();
        MapView map = picker.findViewById(R.id.map);
        // Once a marker appears the map centre must be the device position, latitude 22.5431
        // within 1e-6.
        assertTrue(waitFor(() -> !map.getMap().getMarkers().isEmpty(), 3000));
        assertEquals(22.5431, map.getMap().getMapCenter().getLatitude(), 1e-6);
        assertNotNull(shownText(picker.findViewById(R.id.rvPOI), "广东省深圳市福田区"));
        // The right title confirms the place; the picker must finish and leave its result code and
        // intent behind.
        picker.findViewById(R.id.tv_right).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the chat by hand, as the system would on its return.
        shadowOf(chat).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The location goes out as a custom element, read from the peer's side of the
        // conversation.
        assertTrue(waitFor(() -> lastElem(peer, me, TIMCustomElem.class) != null, 5000));
        // The custom element's bytes are UTF-8 JSON; its POI and longitude must match the picked
        // place.
        org.json.JSONObject sent = new org.json.JSONObject(new String(lastElem(peer, me, TIMCustomElem.class).getData(), "UTF-8"));
        assertEquals("广东省深圳市福田区", sent.getString("locationPoi"));
        assertEquals(114.0579, sent.getDouble("locationLng"), 1e-6);

        // An incoming location with an empty image URL is built with the same message class the
        // app uses and sent from the peer.
        LocationInfoBean there = new LocationInfoBean();
        there.setLat(39.9087);
        there.setLng(116.3975);
        there.setPoi("天安门广场");
        there.setImgUrl("");
        TIMLocalServer.send(peer, me, new com.mm.michat.chat.entity.CustomMessage(there).getMessage());
        View list = chat.findViewById(R.id.msg_listview);
        assertTrue("the received location shows in the chat", waitFor(() -> shownText(list, "天安门广场") != null, 8000));
        View bubble = shownText(list, "天安门广场");
        // Climbs from the matched text to the enclosing location bubble, which takes the click;
        // the text must sit inside an ll_location ancestor.
        while (bubble.getId() != R.id.ll_location) {
            bubble = (View) bubble.getParent();
        }
        bubble.performClick();
        Activity see = nextActivity(5000);
        assertTrue(String.valueOf(see), see instanceof SeeLocationActivity);
        assertEquals("TA的位置", ((TextView) see.findViewById(R.id.tv_centertitle)).getText().toString());
        MapView seen = see.findViewById(R.id.map);
        // The viewer's map centre is waited for, then must equal the received latitude and show
        // the POI as the first marker's title.
        assertTrue(waitFor(() -> seen.getMap().getMapCenter() != null, 3000));
        assertEquals(39.9087, seen.getMap().getMapCenter().getLatitude(), 1e-6);
        assertEquals("天安门广场", seen.getMap().getMarkers().get(0).getTitle());
    }

    // ---- job 32: face verification ----

    @Test
    public void faceCheckWithoutAHeadPhotoAsksForOne() throws Exception {
        HomeActivity home = loginToHome(newPhone(), "secret1", "2");
        // The face screen's static head photo is cleared so a value from an earlier test in the
        // same process does not count.
        FaceAuthActivity.temp_headpho = "";
        UserIntentManager.navToFaceAuthActivity(home, "");
        FaceAuthActivity face = (FaceAuthActivity) nextActivity(5000);
        face.findViewById(R.id.btn_start_face_auth).performClick();
        // Without a head photo the start button only shows the please-upload toast and starts no
        // camera.
        assertEquals(face.getString(R.string.please_up_head), ShadowToast.getTextOfLatestToast());
        assertNull(captureRequest(face));
    }

    @Test
    public void faceCheckSendsTheCameraPhotoAndShowsThePassedResult() throws Exception {
        // The profile carries a head photo URL on the test host, so the session has a photo to
        // compare.
        HomeActivity home = loginToHome(newPhone(), "secret1",
                profile("sex", "2", "headpho", "http://" + System.getProperty("michat.host") + "/upload/head.jpg"));
        assertTrue(waitFor(() -> !UserSession.getSelfHeadpho().isEmpty(), 5000));
        FaceAuthActivity.temp_headpho = "";
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granting the camera permission lets the start button go past the permission step.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the phone has a camera app that takes pictures for others
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter takes = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        // startActivity adds the default category to implicit intents, so a filter without it
        // would not match and the capture intent would find no camera.
        takes.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, takes);

        // Opens the face screen through the in-app link parser, as a web page link would.
        com.mm.michat.common.base.PaseJsonData.parseWebViewTag("in://livingcheck", home);
        FaceAuthActivity face = next(FaceAuthActivity.class);
        // her head photo is there: the change-photo mark shows its picture
        ImageView modify = face.findViewById(R.id.img_modify_head);
        assertTrue(modify.getVisibility() == View.VISIBLE && modify.getDrawable() != null);
        face.findViewById(R.id.btn_start_face_auth).performClick();
        Intent capture = captureRequest(face);
        assertNotNull("the camera is asked for a photo; toast: " + ShadowToast.getTextOfLatestToast(), capture);
        // The photo is written to the EXTRA_OUTPUT URI the screen supplied, since the result below
        // carries no data intent.
        android.net.Uri out = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream os = app.getContentResolver().openOutputStream(out)) {
            // A 64 by 64 image compressed as JPEG at quality 90 stands for the camera's picture.
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(face).receiveResult(capture, Activity.RESULT_OK, null);

        FaceAuthResultActivity result = next(FaceAuthResultActivity.class);
        assertEquals("认证成功", text(result, R.id.tv_result));
        assertEquals(View.GONE, result.findViewById(R.id.btn_retry).getVisibility());
        // The face screen finishes once the result screen is opened.
        assertTrue(face.isFinishing());
        // The server profile's verify flag must now be "1" for this user.
        assertEquals("1", server.profileValue(me, "verify"));
    }

    @Test
    public void failedFaceCheckOffersToStartAgain() throws Exception {
        // A bare activity is enough as the starting context; false asks for the failed result
        // screen.
        UserIntentManager.navToFaceAuthResultActivity(
                Robolectric.buildActivity(Activity.class).setup().get(), false);
        FaceAuthResultActivity result = next(FaceAuthResultActivity.class);
        assertEquals("认证失败", text(result, R.id.tv_result));
        // Retry must close the result screen and open the face screen again.
        result.findViewById(R.id.btn_retry).performClick();
        assertTrue(result.isFinishing());
        assertNotNull(next(FaceAuthActivity.class));
    }

    // ---- job 33: voice recognition ----

    /** Holds the chat's talk button (in voice mode) for heldMs of real time, then lets go over it. */
    private static void holdTalk(MiChatActivity chat, long heldMs) throws Exception {
        com.mm.michat.chat.ui.widget.emoticons.QqEmoticonsKeyBoard kb = chat.findViewById(R.id.ek_bar);
        // The voice toggle is clicked only when the talk button is hidden, so calling this twice
        // in one chat does not click the toggle twice.
        if (kb.getBtnTalk().getVisibility() != View.VISIBLE) {
            kb.btnVoice.performClick();
        }
        TextView talk = kb.getBtnTalk();
        // Waits for layout so the button has a real size and position.
        assertTrue(waitFor(() -> talk.getWidth() > 0, 2000));
        int[] at = new int[2];
        talk.getLocationOnScreen(at);
        // Touches the button's centre; e.g. a button at (100, 500) with width 200 and height 60 is
        // touched at (200, 530).
        float x = at[0] + talk.getWidth() / 2f, y = at[1] + talk.getHeight() / 2f;
        // Both events share this down time, marking them as one gesture; the up event takes the
        // current uptime, so the held time is the gap between them.
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A heldMs of 0 gives a bare tap with no waiting between down and up.
        settle(heldMs);
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void heldTalkButtonIsRecognizedConvertedAndSentAsVoice() throws Exception {
        HomeActivity home = loginToHome(newPhone(), "secret1", "1");
        String me = UserSession.getUserid();
        java.util.Map<String, String> old = new java.util.HashMap<>();
        old.put("nickname", "小西");
        old.put("msgvoiceupload", "0"); // this peer takes voice the recognizer's way, not as an uploaded file
        String peer = server.seedUser(newPhone(), "x", old);
        // Recording audio needs this permission before the talk button records.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MiChatActivity chat = chatWith(home, peer);

        // The text the test expects to come back from recognition and travel with the voice
        // message; the after hook clears it.
        System.setProperty("michat.speech.text", "今晚一起吃饭吗");
        holdTalk(chat, 1600);
        assertTrue("the recording is converted and sent", waitFor(() -> lastElem(peer, me, TIMSoundElem.class) != null, 8000));
        TIMSoundElem voice = lastElem(peer, me, TIMSoundElem.class);
        // A 1600 ms hold must give a duration of at least one second.
        assertTrue(String.valueOf(voice.getDuration()), voice.getDuration() >= 1);
        File sent = new File(voice.getPath());
        // The sent file is an MP3 over 1024 bytes; cutting the four characters of ".mp3" off its
        // path gives the raw recording's path, which must be gone.
        assertTrue(sent.getName(), sent.getName().endsWith(".mp3"));
        assertTrue(sent.length() > 1024);
        assertFalse("the raw recording is removed", new File(voice.getPath().substring(0, voice.getPath().length() - 4)).exists());
        org.json.JSONObject recog = new org.json.JSONObject(new String(lastElem(peer, me, TIMCustomElem.class).getData(), "UTF-8"));
        // The custom element's record_id plus ".mp3" must equal the sent file's name, tying the
        // text to the voice.
        assertEquals(sent.getName(), recog.getString("record_id") + ".mp3");
        assertEquals("今晚一起吃饭吗", recog.getString("text"));
        // The recognizer flag must be back to false after the send.
        assertFalse(com.mm.michat.recognizer.RecogUtils.baidu_record_is_userd);

        // a tap too short for the record timer is refused and nothing more is sent
        int before = imMessages(peer, me).size();
        settle(300);
        // A zero-length hold is shorter than the record timer allows and must show the too-short
        // toast.
        holdTalk(chat, 0);
        assertTrue(toastSays("录音时间太短！"));
        settle(1500);
        // After 1.5 s the peer must still have exactly as many messages as before.
        assertEquals(before, imMessages(peer, me).size());
    }

    // ---- job 34: keep-alive and background services ----

    @Test
    public void screenOffShowsThePixelScreenAndScreenOnClosesIt() throws Exception {
        loginToHome(newPhone(), "secret1", "1");
        // Drains the started-service queue and keeps the last keep-alive service intent, so the
        // service is built with the intent the app sent.
        Intent live = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            live = LiveServiceA.class.getName().equals(i.getComponent().getClassName()) ? i : live;
        }
        assertNotNull("home starts the keep-alive service", live);
        // The test relies on the created service to react to the screen broadcasts that follow.
        Robolectric.buildService(LiveServiceA.class, live).create();

        PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.POWER_SERVICE);
        // The power manager is set to non-interactive before the broadcast, so a screen-state
        // check agrees with it.
        shadowOf(pm).setIsInteractive(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle(300);
        // The application's screen flag is 0 for off and 1 for on.
        assertEquals(0, com.mm.michat.app.MiChatApplication.isScreenOn);
        Intent pixelIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PixelActivity.class.getName(), pixelIntent.getComponent().getClassName());
        // The one-pixel screen is built from the intent the app started, so it can be watched for
        // finishing.
        Activity pixel = Robolectric.buildActivity(PixelActivity.class, pixelIntent).setup().get();
        assertFalse(pixel.isFinishing());

        shadowOf(pm).setIsInteractive(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle(300);
        // Screen on must finish the pixel screen and set the flag back to 1.
        assertTrue(pixel.isFinishing());
        assertEquals(1, com.mm.michat.app.MiChatApplication.isScreenOn);
    }

    /** The services the app asked the system to start since the last call, by class name. */
    private static List<String> startedServices() {
        // Consumes the shadow's started-service queue, so calling it also discards earlier starts;
        // the tests use that as a reset.
        List<String> names = new java.util.ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void keepAliveJobIsScheduledAndRestartsTheImServiceOnlyWhenNoScreenIsOpen() throws Exception {
        android.app.job.JobScheduler jobs = (android.app.job.JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
        // Finds the pending job whose service is the keep-alive job service, or null if the app
        // never scheduled one.
        android.app.job.JobInfo job = jobs.getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(AliveJobService.class.getName())).findFirst().orElse(null);
        assertNotNull("the app schedules the keep-alive job", job);
        assertTrue(job.isPeriodic());
        // Discards the service starts made before the job runs.
        startedServices();
        MiChatApplication.activities.clear(); // the screens of earlier app processes
        Activity open = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers one open screen with the application's own list, which the job reads to decide
        // whether to restart anything.
        MiChatApplication.getContext().addActivity(open);

        // the system runs the job (Robolectric's job service takes no parameters)
        AliveJobService service = Robolectric.buildService(AliveJobService.class).create().get();
        // True from onStartJob means the work goes on past the call; after settling the job must
        // report itself finished.
        assertTrue(service.onStartJob(null));
        settle(200);
        assertTrue(AliveJobService.isJobServiceAlive());
        assertTrue(shadowOf(service).getIsJobFinished());
        // With a screen open the job must start no service.
        assertTrue("the app is running: nothing to restart", startedServices().isEmpty());

        // Once the only registered screen is finished, the same job run must start exactly the IM
        // event service.
        open.finish();
        service.onStartJob(null);
        settle(200);
        assertEquals(Collections.singletonList(IMEventService.class.getName()), startedServices());
    }

    @Test
    public void coreServiceRestartsTheImServiceAndStopsWhenTheAccountIsLocked() throws Exception {
        // Drains the queue and keeps the last start intent of the core service.
        Intent start = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            start = CoreService.class.getName().equals(i.getComponent().getClassName()) ? i : start;
        }
        assertNotNull("the app starts its core service", start);
        MiChatApplication.activities.clear(); // no screen of the app is open
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class, start).create();
        // Flags 0 and start id 1, as a first start from the system.
        core.startCommand(0, 1);
        // The core service's start must produce exactly one start, of its inner service.
        assertEquals(Collections.singletonList(CoreService.CoreInnerService.class.getName()), startedServices());
        // The inner service must start the IM event service and then stop itself.
        CoreService.CoreInnerService inner = Robolectric.buildService(CoreService.CoreInnerService.class).create().startCommand(0, 1).get();
        assertEquals(Collections.singletonList(IMEventService.class.getName()), startedServices());
        assertTrue(shadowOf(inner).isStoppedBySelf());

        // Locking the account must make the core service stop itself; destroy then ends its
        // lifecycle in the controller.
        com.mm.michat.common.control.UserLoginService.getInstance().lockUser("1234");
        settle(200);
        assertTrue(shadowOf(core.get()).isStoppedBySelf());
        core.destroy();
    }

    @Test
    public void quickSendJobSendsTheGreetingText() throws Exception {
        loginToHome(newPhone(), "secret1", "1");
        String me = UserSession.getUserid();
        String other = server.seedUser(newPhone(), "x", Collections.singletonMap("nickname", "小白"));
        // Type 0 with a text content; the result is checked as a text element on the receiver's
        // side within 10 s.
        Intent job = new Intent(RuntimeEnvironment.getApplication(), QuickSendServer.class);
        job.putExtra(QuickSendServer.SERVICE_USER_ID, other);
        job.putExtra(QuickSendServer.QUICK_SEND_TYPE, 0);
        job.putExtra(QuickSendServer.QUICK_SEND_CONTENT, "你好呀");
        Robolectric.buildService(QuickSendServer.class, job).create().startCommand(0, 1);
        assertTrue(waitFor(() -> lastElem(other, me, TIMTextElem.class) != null, 10000));
        assertEquals("你好呀", lastElem(other, me, TIMTextElem.class).getText());
    }

    // ---- job 36: share ----

    /** Opens the profile's share dialog and taps one of its targets. */
    private static void share(Activity profile, int target) throws Exception {
        profile.findViewById(R.id.tv_share).performClick();
        // Gives the dialog time to show; the first ShareBottomDialog among the support fragments
        // is used, and get() throws if none was added.
        settle(300);
        ((android.support.v4.app.FragmentActivity) profile).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.mm.michat.common.share.ShareBottomDialog).findFirst().get().getView().findViewById(target).performClick();
    }

    @Test
    public void shareLinkQrCodeFromAWebPageHoldsTheLink() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskWebActivity.class);
        // The page URI is passed through the "URI" extra, as the screen reads it.
        intent.putExtra("URI", "http://127.0.0.1/web_page/h5.php?type=task");
        WebView view = Robolectric.buildActivity(TaskWebActivity.class, intent).setup().get().findViewById(R.id.webview);
        // An anchor-type hit test makes the link below count as a tapped link.
        shadowOf(view).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
        // The sharelink link asks for the link QR code; its url parameter is URL-encoded and
        // decodes to the invite link checked below.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "in://sharelink?chunnels=linkqrcode&url=http%3A%2F%2F127.0.0.1%2Finvite%2F7&");
        Bitmap code = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // Copies the ARGB pixels row by row (stride equals width) so ZXing can read luminance; the
        // decoded text must equal the unescaped URL.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("http://127.0.0.1/invite/7", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    @Test
    public void profileShareHandsTitleTextAndLinkToWechatQqAndQzone() throws Exception {
        HomeActivity home = loginToHome(newPhone(), "secret1", "1");
        String other = server.seedUser(newPhone(), "x", profile("nickname", "小舟", "memotext", "周末去爬山"));
        HomeIntentManager.navToOtherUserInfoActivity(home, other);
        Activity profile = nextActivity(5000);
        settle(2000);
        // The share link expected for every target, built from the test host and the shared user's
        // id.
        String link = "http://" + System.getProperty("michat.host") + "/web_page/h5.php?type=share&userid=" + other;
        share(profile, R.id.tv_share_wechat);
        // The last request handed to the WeChat API must carry the nickname-based title, the memo
        // text and the link.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals("小舟的主页", req.message.title);
        assertEquals("周末去爬山", req.message.description);
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The session scene sends to a chat rather than to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The failure toast must say WeChat is not installed.
        assertEquals("分享失败 微信未安装", ShadowToast.getTextOfLatestToast());

        // QQ and Qzone each record their last share bundle, which must hold the same title,
        // summary and target URL.
        for (int target : new int[]{R.id.tv_share_qq, R.id.tv_share_qzone}) {
            share(profile, target);
            Bundle sent = target == R.id.tv_share_qq ? Tencent.lastShare() : QzoneShare.lastShare();
            assertEquals("小舟的主页", sent.getString("title"));
            assertEquals("周末去爬山", sent.getString("summary"));
            assertEquals(link, sent.getString("targetUrl"));
            // The failure toast may come later, so it is waited for; reset clears it so the next
            // target's check cannot pass on the previous toast.
            assertTrue(waitFor(() -> "分享失败 QQ is not installed".equals(ShadowToast.getTextOfLatestToast()), 3000));
            ShadowToast.reset();
        }
    }
}

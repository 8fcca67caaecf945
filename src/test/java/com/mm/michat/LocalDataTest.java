/*
 * Exercises the app's local stores through Robolectric, each test reading the stores back directly
 * after the app has done its work. Three of the four tests first log a fresh phone number into
 * home against the test server. They then check the other-user cache, the cached self-info and
 * stored labels once memory is cleared, and a message sent through the local IM server. The last
 * test builds a version-1 database file by hand and opens it through DBFlow, checking that old
 * rows survive and new columns appear. The tests share only the app's static stores and the server
 * inherited from AppTestBase.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.db.MiChatDatabase;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

import com.mm.michat.base.utils.impush.IMEventService;

import org.junit.Test;
import org.robolectric.Robolectric;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;

/** Job 35: the app's local stores (other-user cache, my info, chat messages and conversations, the migration). */
public class LocalDataTest extends AppTestBase {

    @Test
    public void otherUserIsFetchedOnMissStoredAndUpdatedInPlace() throws Exception {
        loginToHome(newPhone(), "secret1", "1");
        String other = server.seedUser(newPhone(), "x", Collections.singletonMap("nickname", "小雨"));

        // Right after seeding, nothing for this user is cached, so the plain query gives null.
        assertNull(OtherUserInfoDB.queryOtherUserInfo(other));
        // getOtherUserInfo is polled for up to 10 s, so the check holds whether its row is there
        // on the first call or only arrives later.
        assertTrue(waitFor(() -> OtherUserInfoDB.getOtherUserInfo(other) != null, 10000));
        assertEquals("小雨", OtherUserInfoDB.getOtherInfoNickname(other));

        assertTrue(!OtherUserInfoDB.isFollowFriend(other));
        // Setting the follow flag to "Y" must flip isFollowFriend while the nickname read next
        // stays "小雨", so the flag is changed on the row that was already there.
        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(other, "Y");
        assertTrue(OtherUserInfoDB.isFollowFriend(other));
        assertEquals("小雨", OtherUserInfoDB.getOtherUserInfo(other).nickname);
        // An empty id gives null rather than a fetched or empty record.
        assertNull(OtherUserInfoDB.getOtherUserInfo(""));
    }

    @Test
    public void myInfoIsCachedAtHomeAndShownByTheEditScreen() throws Exception {
        loginToHome(newPhone(), "secret1", profile("sex", "1", "height", "172", "verify", "1"));
        String me = UserSession.getUserid();
        // The self-info answer is kept in the "michat_systemsetting" preferences under the
        // GET_USERINFO_BYSELF key, and the wait ends once that string contains my id.
        SPUtil sp = new SPUtil("michat_systemsetting");
        assertTrue(waitFor(() -> sp.getString(HttpApi.User.GET_USERINFO_BYSELF, "").contains(me), 10000));
        // a verified account is still known as one from what home stored once memory is gone
        assertTrue(waitFor(() -> "1".equals(UserSession.getVerify()), 5000));
        // Emptying the system user drops the in-memory copy, so the next getVerify has to come
        // from stored data.
        UserSession.setSystemUser("");
        assertEquals("1", UserSession.getVerify());
        // The stored string is the raw response: parseResponseResult unwraps it, and its JSON data
        // part maps onto PersonalInfo, whose default nickname is "用户" followed by the id.
        PersonalInfo info = new Gson().fromJson(BaseHttpService.parseResponseResult(
                sp.getString(HttpApi.User.GET_USERINFO_BYSELF, "")).getJsonData(), PersonalInfo.class);
        assertEquals("用户" + me, info.nickname);

        // the edit screen fills from the cache before its own request answers
        Activity edit = launch(new Intent(RuntimeEnvironment.getApplication(), SetUserInfoActivity.class));
        assertEquals("用户" + me, ((TextView) edit.findViewById(R.id.stv_nickname)).getText().toString());
        // a height without an education shows the height, not the prompt
        assertEquals("172CM", ((TextView) edit.findViewById(R.id.stv_height)).getText().toString());

        // the labels start-up stored are read back, once memory is empty, into the list of the sex asked for
        Config.girllabelContent = new ArrayList<>();
        Config.boylabelContent = new ArrayList<>();
        // setLabelContent answers true and fills only the list of the sex passed, so after the
        // woman call only girllabelContent is checked and after the man call only boylabelContent.
        assertTrue(Config.setLabelContent(Config.SEX_WOMAN));
        assertEquals(Arrays.asList("温柔", "可爱", "文艺"), Config.girllabelContent);
        assertTrue(Config.setLabelContent(Config.SEX_MAN));
        assertEquals(Arrays.asList("阳光", "幽默", "稳重"), Config.boylabelContent);
    }

    @Test
    public void receivedMessageIsStoredWithItsConversation() throws Exception {
        loginToHome(newPhone(), "secret1", "2");
        // the IM event service the app started receives the message
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (IMEventService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(IMEventService.class, i).create();
                break;
            }
        }
        String other = server.seedUser(newPhone(), "x", Collections.singletonMap("nickname", "老王"));
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("晚上好");
        msg.addElement(text);
        // The local IM server delivers a text message from the seeded user to me.
        TIMLocalServer.send(other, UserSession.getUserid(), msg);

        // Messages are kept in one table per peer, named by the prefix followed by the peer's id.
        String table = ChatMessageDB.tableNamePrefix + other;
        assertTrue(waitFor(() -> !ChatMessageDB.queryRecord(table, 0).isEmpty(), 10000));
        MessageBean stored = ChatMessageDB.queryRecord(table, 0).get(0);
        // getIsSelf of 0 marks the message as received rather than sent.
        assertEquals(0, stored.getIsSelf());
        // The text may land in either desrc or summary, so both are joined for the check, and the
        // pair is given as the failure message.
        assertTrue(stored.getDesrc() + "/" + stored.getSummary(), (stored.getDesrc() + stored.getSummary()).contains("晚上好"));
        assertTrue(ChatMessageDB.queryRecord(table, 1).isEmpty());

        List<ConversionBean> conversations = ConversionDB.queryAllRecord();
        ConversionBean conversation = null;
        // The loop keeps the last conversation whose user_id matches; if none does, conversation
        // stays null and the next assertion throws.
        for (ConversionBean c : conversations) {
            conversation = other.equals(c.user_id) ? c : conversation;
        }
        // The conversation points at the stored message through the same msg_id.
        assertEquals(stored.getMsg_id(), conversation.msg_id);
    }

    @Test
    public void versionOneDatabaseIsMigratedAndKeepsItsRows() throws Exception {
        // The file is deleted and written from scratch so that each run starts from the same
        // version-1 schema.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(MiChatDatabase.NAME + ".db");
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-1 OtherUserModel table has only userid and json, with no timestamp or
        // isbanned column.
        old.execSQL("CREATE TABLE `OtherUserModel`(`userid` TEXT,`json` TEXT, PRIMARY KEY(`userid`))");
        old.execSQL("INSERT INTO `OtherUserModel` VALUES (?, ?)", new Object[]{"500", "{\"userid\":\"500\",\"nickname\":\"旧人\"}"});
        // Setting the file's user version to 1 makes DBFlow treat it as old and migrate it when it
        // opens.
        old.setVersion(1);
        old.close();

        // DBFlow is initialised only after the old file is closed, so it opens the prepared
        // version-1 database.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        OtherUserInfoReqParam kept = OtherUserInfoDB.getOtherUserInfo("500");
        assertEquals("旧人", kept.nickname);
        // The third argument, -1, is the value read back from isbanned below.
        OtherUserInfoDB.saveOtherUserInfo("501", "{\"userid\":\"501\",\"nickname\":\"新人\"}", -1);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // This query fails unless migration added the timestamp and isbanned columns; the saved
        // row must have a non-zero timestamp and isbanned -1.
        try (Cursor c = db.rawQuery("SELECT `timestamp`,`isbanned` FROM `OtherUserModel` WHERE `userid`=?", new String[]{"501"})) {
            assertTrue(c.moveToFirst());
            assertNotEquals(0, c.getLong(0));
            assertEquals(-1, c.getInt(1));
        } finally {
            // Kept in finally so the read-only handle is closed even when an earlier assertion
            // fails; the file's version must have reached MiChatDatabase.VERSION.
            assertEquals(MiChatDatabase.VERSION, db.getVersion());
            db.close();
        }
    }
}

package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mm.michat.base.utils.Md5;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.LoginActivityT;

import org.junit.Test;

/** Job 1: the start from the launcher, with and without a saved session. */
public class StartTest extends AppTestBase {

    @Test
    public void freshInstallRecordsTheInstallAndOpensLogin() throws Exception {
        int installs = server.installRecords().size();
        Activity reached = startApp(6000);
        assertEquals(LoginActivityT.class, reached.getClass());
        assertEquals(installs + 1, server.installRecords().size());
    }

    @Test
    public void savedSessionOpensHome() throws Exception {
        server.seedUser("13800000101", Md5.encrypt("secret1").toLowerCase(), java.util.Collections.singletonMap("sex", "1"));
        Activity login = startApp(6000);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000101");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(waitFor(login::isFinishing, 10000));

        Activity reached = startApp(6000);
        assertEquals(HomeActivity.class, reached.getClass());
    }
}

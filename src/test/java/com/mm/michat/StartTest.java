package com.mm.michat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
        loginToHome(newPhone(), "secret1", "1");
        Activity reached = startApp(6000);
        assertEquals(HomeActivity.class, reached.getClass());
    }
}

/*
 * Starts the app from its launcher in three situations and checks the screen it reaches. A fresh
 * install lands on login and records one install, and a saved session lands on home. An account
 * locked from the my page stops at the splash screen's unlock dialog until the right password is
 * typed.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.mm.michat.app.ui.activity.SplashActivity;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.home.ui.fragment.PersonalFragment3T;
import com.mm.michat.login.ui.activity.LoginActivityT;

import org.junit.Test;

/** Job 1: the start from the launcher, with and without a saved session, and with a locked account. */
public class StartTest extends AppTestBase {

    @Test
    public void freshInstallRecordsTheInstallAndOpensLogin() throws Exception {
        // Installs are counted first, so records left by earlier tests don't matter.
        int installs = server.installRecords().size();
        Activity reached = startApp(6000);
        assertEquals(LoginActivityT.class, reached.getClass());
        assertEquals(installs + 1, server.installRecords().size());
    }

    @Test
    public void savedSessionOpensHome() throws Exception {
        // Signs in first, leaving a saved session for the start that follows.
        loginToHome(newPhone(), "secret1", "1");
        Activity reached = startApp(6000);
        assertEquals(HomeActivity.class, reached.getClass());
    }

    @Test
    public void accountLockedFromMyPageAsksForItsPasswordAtTheNextStart() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        assertTrue(clickText(page.getView(), "锁定账号"));
        assertTrue(waitFor(() -> fragment(page.getActivity(), LockSelfAccountDialog.class) != null, 3000));
        View lock = fragment(page.getActivity(), LockSelfAccountDialog.class).getDialog().getWindow().getDecorView();
        ((EditText) lock.findViewById(R.id.et_lockpd)).setText("2468");
        ((EditText) lock.findViewById(R.id.et_lockpd_s)).setText("2468");
        // Both fields must agree; after the commit the home activity is finishing.
        lock.findViewById(R.id.rb_commit).performClick();
        assertTrue(page.getActivity().isFinishing());

        // The next start stays on the splash screen and shows the unlock dialog there instead of
        // going home.
        Activity splash = startApp(6000);
        assertEquals(SplashActivity.class, splash.getClass());
        assertTrue(waitFor(() -> fragment((SplashActivity) splash, DeblockingAccountDialog.class) != null, 3000));
        View unlock = fragment((SplashActivity) splash, DeblockingAccountDialog.class).getDialog().getWindow().getDecorView();
        ((EditText) unlock.findViewById(R.id.et_deblockpd)).setText("1357");
        // A wrong password gives this toast; the right one, set above, leads on to home.
        tap(unlock.findViewById(R.id.rb_commit));
        assertEquals("密码错误，请确认后重新填写", lastToast());
        ((EditText) unlock.findViewById(R.id.et_deblockpd)).setText("2468");
        tap(unlock.findViewById(R.id.rb_commit));
        next(HomeActivity.class);
    }
}

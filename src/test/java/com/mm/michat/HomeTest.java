package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityT;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.RecommendFragment;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Jobs 6, 7 and 9: the home shell, browsing people, greetings. */
public class HomeTest extends AppTestBase {

    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /** Plays the system for the services the app asked to start: creates, binds and starts each once. */
    void startServices() throws Exception {
        List<ServiceController<? extends Service>> fresh = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            if (services.stream().noneMatch(c -> c.get().getClass() == cls)) {
                ServiceController<? extends Service> c = Robolectric.buildService(cls, i).create();
                services.add(c);
                fresh.add(c);
            }
        }
        for (ServiceController<? extends Service> c : fresh) {
            IBinder binder;
            try {
                binder = c.get().onBind(c.getIntent());
            } catch (UnsupportedOperationException notBindable) {
                binder = null;
            }
            if (binder != null) {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                        new ComponentName(RuntimeEnvironment.getApplication(), c.get().getClass()), binder);
            }
        }
        for (ServiceController<? extends Service> c : fresh) {
            c.startCommand(0, services.indexOf(c) + 1);
        }
    }

    @After
    public void stopServices() {
        for (ServiceController<? extends Service> c : services) {
            c.destroy();
        }
    }

    @Test
    public void tabsSwitchPagesBadgeCountsUnreadAndBackGoesToBackground() throws Exception {
        String friend = server.seedUser(newPhone(), "x", profile("nickname", "Badger"));
        HomeActivity home = home("1");
        assertTrue(waitFor(() -> home.bottomCommonTabsIndicator.getChildCount() == 5, 10000));
        home.bottomCommonTabsIndicator.getChildAt(3).performClick();
        assertEquals(3, home.viewPger.getCurrentItem());
        assertTrue(page(home, 3) instanceof ConversationFragment);
        home.bottomCommonTabsIndicator.getChildAt(0).performClick();
        assertEquals(0, home.viewPger.getCurrentItem());

        settle(500);
        startServices();
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("hello there");
        msg.addElement(text);
        TIMLocalServer.send(friend, UserSession.getUserid(), msg);
        TIMLocalServer.send(friend, UserSession.getUserid(), msg);
        TextView badge = home.bottomCommonTabsIndicator.getMsgView(3);
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()), 10000));

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void hallListsServerUsersPagesAndOpensProfile() throws Exception {
        for (int i = 0; i < 24; i++) {
            server.seedUser(newPhone(), "x", profile("nickname", "Walker" + i, "verify", "1", "sex", "2"));
        }
        HomeActivity home = home("1");
        assertTrue(waitFor(() -> home.viewPger.getAdapter() != null, 10000));
        MainFragment main = (MainFragment) page(home, 0);
        assertTrue(waitFor(() -> main.getChildFragmentManager().getFragments().size() > 0, 10000));
        RecommendFragment list = (RecommendFragment) main.getChildFragmentManager().getFragments().get(0);
        RecyclerView rv = ((EasyRecyclerView) list.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue(waitFor(() -> texts(rv).contains("Walker"), 15000));
        screenshot(home, "home-hall");
        int first = rv.getAdapter().getItemCount();
        rv.scrollBy(0, 100000);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > first, 10000));

        rv.scrollToPosition(0);
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null, 5000));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        next(OtherUserInfoActivityT.class);
    }

    @Test
    public void sayHiFromProfileGreetsThatUserOnce() throws Exception {
        String[] her = otherUser("nickname", "Hailey", "sex", "2");
        HomeActivity home = home("1");
        HomeIntentManager.navToOtherUserInfoActivity(home, her[0]);
        Activity profile = next(OtherUserInfoActivityT.class);
        assertTrue(waitFor(() -> texts(profile.getWindow().getDecorView()).contains("Hailey"), 10000));
        profile.findViewById(R.id.btv_gift).performClick();
        assertTrue(waitFor(() -> server.relations(UserSession.getUserid(), "greeted").contains(her[0]), 10000));
    }
}

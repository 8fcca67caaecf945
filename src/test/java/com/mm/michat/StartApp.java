package com.mm.michat;

import android.app.Activity;

import org.junit.Test;

/**
 * The start command (README): starts the app from its launcher against the backend stand-in, lets
 * it settle, prints the screen it reached and writes its screenshot to target/screens/.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity reached = startApp(6000);
        System.out.println("REACHED " + reached.getClass().getName() + " -> " + screenshot(reached, "start").getPath());
    }
}

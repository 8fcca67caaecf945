package com.mm.michat.home.event;

/**
 * The user exits the app; services stop and do not restart.
 */
public class ExitAppEvent {
}

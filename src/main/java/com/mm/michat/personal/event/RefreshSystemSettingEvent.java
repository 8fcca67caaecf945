package com.mm.michat.personal.event;

/**
 * The system settings changed; the settings screens reload.
 */
public class RefreshSystemSettingEvent {
}

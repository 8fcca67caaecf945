package com.mm.michat.common.KeepLiveService;

import android.app.Service;

/**
 * Base of the two long-lived services (LiveServiceA and IMEventService) that bind each other and
 * restart each other when one of them goes away.
 */
public abstract class KeepliveService extends Service {
}

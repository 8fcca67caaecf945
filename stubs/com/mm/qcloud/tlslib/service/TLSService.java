// Stand-in for the maker's qcloud TLSService (Tencent TLS account tickets): no TLS ticket is
// ever held here, since sign-in goes through the app's own server, so every account needs login.
package com.mm.qcloud.tlslib.service;

public class TLSService {
    private static final TLSService INSTANCE = new TLSService();

    private TLSService() {
    }

    public static TLSService getInstance() {
        return INSTANCE;
    }

    /** Whether the account must sign in again to get a TLS ticket: always, with no ticket store. */
    public boolean needLogin(String identifier) {
        return true;
    }
}

package com.mm.michat.personal.ui.activity;

import com.mm.michat.personal.entity.UserConstants;

/**
 * Edits the signature ("memotext" extra, up to 60 bytes in GB18030); a changed value goes back
 * under "memotext" with result code 102. Punctuation is allowed.
 */
public class SetMemotextActivity extends SetNicknameActivity {

    @Override
    protected String inputKey() {
        return "memotext";
    }

    @Override
    protected String resultKey() {
        return "memotext";
    }

    @Override
    protected int resultCode() {
        return UserConstants.ACTIVITY_RESULT_MEMOTEXT;
    }

    @Override
    protected int maxBytes() {
        return 60;
    }

    @Override
    protected String title() {
        return "个性签名";
    }

    /** A signature may hold punctuation. */
    @Override
    protected boolean lawful(String text) {
        return true;
    }
}

/*
 * Callbacks for user profiles: a result code with a profile list, or one profile.
 */
package com.mm.michat.liveroom.ui.widget.viewinface;

import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

/**
 * 用于显示当前用户信息的回调
 */

public interface ProfileView {
    void updateUserInfo(int code, List<TIMUserProfile> profiles);

    void updateProfileInfo(TIMUserProfile profile);
}

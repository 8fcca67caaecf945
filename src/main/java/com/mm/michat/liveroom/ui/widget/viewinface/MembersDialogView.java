/*
 * Hands a view the member list to display, as MemberInfo entries.
 */
package com.mm.michat.liveroom.ui.widget.viewinface;

import com.mm.michat.liveroom.entity.MemberInfo;

import java.util.ArrayList;

/**
 * 观众成员列表展示用的回调
 */

public interface MembersDialogView  extends MvpView{
    void showMembersList(ArrayList<MemberInfo> members);
}

package com.mm.michat.base.utils;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.entity.UnReadUserTopListBean;
import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.chat.event.ConversionUnReadTop;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.personal.entity.PersonalInfo;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the other one-to-one conversations with unread messages (at most UNREAD_USER_MAX_NUM) for
 * the chat screen's top bar.
 */
public class GetUnReadListTopUtils {

    public static final int UNREAD_USER_MAX_NUM = 3;
    private static GetUnReadListTopUtils instance;

    public static synchronized GetUnReadListTopUtils getInstance() {
        if (instance == null) {
            instance = new GetUnReadListTopUtils();
        }
        return instance;
    }

    /**
     * Rebuilds MiChatApplication.unReadUserTopListBeanList leaving out userId (the chat about to
     * open), posts ConversionUnReadTop and hands the list to callback when one is given.
     */
    public void getUnReadTop(String userId, ReqCallback<List<UnReadUserTopListBean>> callback) {
        List<UnReadUserTopListBean> list = new ArrayList<>();
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        if (conversations != null) {
            for (TIMConversation conversation : conversations) {
                if (list.size() >= UNREAD_USER_MAX_NUM) {
                    break;
                }
                if (conversation.getType() != TIMConversationType.C2C
                        || conversation.getPeer().equals(userId)
                        || conversation.getUnreadMessageNum() <= 0) {
                    continue;
                }
                list.add(new UnReadUserTopListBean(conversation.getPeer(), headOf(conversation.getPeer()), conversation.getUnreadMessageNum()));
            }
        }
        MiChatApplication.unReadUserTopListBeanList = list;
        EventBus.getDefault().post(new ConversionUnReadTop());
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /** The head picture of the user's cached profile, "" when there is none. */
    private static String headOf(String userId) {
        OtherUserModel model = OtherUserInfoDB.queryOtherUserInfo(userId);
        if (model != null) {
            PersonalInfo info = new Gson().fromJson(model.json, PersonalInfo.class);
            if (info != null && info.headpho != null) {
                return info.headpho;
            }
        }
        return "";
    }
}

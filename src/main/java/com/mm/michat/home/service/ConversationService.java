/*
 * Reads IM conversations from TIMManager's conversation list. getConversionList runs on a
 * background thread through Bolts, wraps each conversation that is neither system nor group in a
 * NomalConversation, and reports to the ReqCallback on the UI thread. getConversionMsgList walks
 * the same list, skipping only system conversations, and asks each one for a message.
 * delConversation removes one conversation together with its local messages.
 */
package com.mm.michat.home.service;

import bolts.Continuation;
import bolts.Task;

import com.mm.framework.klog.KLog;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.NomalConversation;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ConversationService {
    private final static String  TAG = "ConversationService";

    public void getConversionMsgList(final ReqCallback<List<NomalConversation>> reqCallback){
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
        List<TIMConversation> list = new ArrayList<>();
        for(final TIMConversation conversation:conversationList){
            if( conversation.getType()==TIMConversationType.System){
                continue;
            }
            list.add(conversation);
            // Asks for a count of 1 with null as the anchor message; the answer arrives
            // asynchronously, after this loop has moved on.
            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>(){
                @Override
                public void onError(int code, String desc) {
                    KLog.e(TAG,"get message error"+desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    timMessages.size();
                }
            });
        }
    }

    public void getConversionList(final ReqCallback<List<NomalConversation>> reqCallback) {
        // The list is built off the main thread, and the continuation below runs on
        // Task.UI_THREAD_EXECUTOR, so the callback fires on the UI thread.
        Task.callInBackground(new Callable<List<NomalConversation>>() {
            @Override
            public List<NomalConversation> call() throws Exception {
                List<TIMConversation> timConversationList = TIMManager.getInstance().getConversationList();
                List<NomalConversation> list=new ArrayList<>();
                for (TIMConversation tIMConversation:timConversationList){
                    // Both system and group conversations are dropped.
                    if(tIMConversation.getType()==TIMConversationType.System||tIMConversation.getType()==TIMConversationType.Group){
                        continue;
                    }
                    NomalConversation conversation=new NomalConversation(tIMConversation);
                    list.add(conversation);
                }
                return list;
            }
        }).continueWith(new Continuation<List<NomalConversation>, Void>() {
            @Override
            public Void then(Task<List<NomalConversation>> task) throws Exception {
                // An exception thrown inside call() faults the task and ends up here as onFail(-1,
                // fixed message) instead of propagating. An empty conversation list still
                // succeeds, with an empty list.
                if (task.isCompleted() && !task.isFaulted() && !task.isCancelled()) {
                    reqCallback.onSuccess(task.getResult());
                    return null;
                } else {
                    reqCallback.onFail(-1, "获取会话失败");
                    return null;
                }

            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**删除会话**/
    public boolean delConversation(TIMConversationType type,String me){
        // Passes type and the second argument straight to TIMManager and returns its boolean
        // result.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, me);
    }

}

/*
 * Rebuilds the list of user ids whose conversations are pinned, in the shared static listTopUser.
 * A background thread reads every conversation from ConversionDB. For each one it parses the
 * cached profile JSON from OtherUserInfoDB and adds the id when is_msg_top is "1". Users with no
 * cached profile are fetched through UserService and added in its callback, possibly after the
 * rebuild has already posted. When asked, the live list object itself is posted in a
 * MsgTopListEvent, so receivers see later additions and clears.
 */
package com.mm.michat.base.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.chat.event.MsgTopListEvent;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgTopUserListUtils {
    /**
     * A synchronized list, because the UserService callbacks add to it outside the class lock held
     * during a rebuild.
     */
    public static List<String> listTopUser = Collections.synchronizedList(new ArrayList<String>());
    private  String TAG = MsgTopUserListUtils.class.getSimpleName();
    public static MsgTopUserListUtils instance = null;
    public static MsgTopUserListUtils getInstance(){
        if(instance==null){
            instance = new MsgTopUserListUtils();
        }
        return instance;
    }
    /**
     * Rebuilds listTopUser on a new thread and returns at once. Rebuilds run one at a time.
     */
    public synchronized void getTopUserList(final boolean isSendEventBus){
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Holds the class lock for the whole rebuild. Two rebuilds therefore cannot
                    // clear and fill the list at the same time, although network callbacks can
                    // still add to it.
                    synchronized (MsgTopUserListUtils.class) {
                    if(listTopUser!=null){
                        listTopUser.clear();
                    }

                    // Every conversation is checked, not only pinned ones; pinning is read from
                    // each user's profile.
                    List<ConversionBean> listLocal =ConversionDB.queryAllRecord();
                    if(listLocal==null){
                        // When the database returns null, the list is left empty.
                        listLocal = new ArrayList<ConversionBean>();

                    }
                    // A single try surrounds the whole scan, so any exception, such as malformed
                    // JSON from Gson, ends the scan. The list gathered so far is still logged and
                    // posted.
                    try {
                        for (ConversionBean bean:listLocal) {

                            OtherUserModel model =OtherUserInfoDB.queryOtherUserInfo(bean.getUser_id());
                            if(model!=null){
                                Gson gson = new Gson();
                                OtherUserInfoReqParam req =gson.fromJson(model.json, OtherUserInfoReqParam.class);
                                if(req!=null){
                                    // Only the exact string "1" counts as pinned.
                                    if(req.is_msg_top.equals("1")){
                                        listTopUser.add(bean.getUser_id());
                                    }
                                }

                            }else{
                                OtherUserInfoReqParam param =new OtherUserInfoReqParam();
                                param.userid=bean.getUser_id();
                                param.getphotoheader="N";           //是否获取相册信息
                                param.gettrendheader="N";           //是否获取动态列表
                                param.gethonorheader="N";           //是否获取荣誉列表
                                param.getgiftheader="N";            //是否获取礼物列表
                                // A user with no cached profile is requested through UserService.
                                // That user is added only when this callback runs, which then
                                // publishes the list again.
                                new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {

                                    @Override
                                    public void onSuccess(OtherUserInfoReqParam tag) {
                                        if(tag.is_msg_top.equals("1")){
                                            listTopUser.add(tag.userid);
                                            if(isSendEventBus){
                                                EventBus.getDefault().post(new MsgTopListEvent(listTopUser));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(int tag, String msg) {

                                    }
                                });

                            }

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Log.i(TAG, "listTopUser size = "+listTopUser.size());
                    if(isSendEventBus){
                        // Posts the list as it stands after the scan; users still waiting on
                        // UserService are added and posted later from their callbacks.
                        EventBus.getDefault().post(new MsgTopListEvent(listTopUser));
                    }
                    }

                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}

/*
 * Wraps a Tencent IM custom-element message whose payload is a JSON string, covering calls, gifts,
 * cards, photo requests, mini-games, locations, voice and video clips, heartbeats and revokes.
 * Most constructors build a new TIMMessage holding one TIMCustomElem and set two shared fields:
 * `type`, a CustomType, and `desc`, the JSON text. The (TIMMessage, int) constructor works the
 * other way. It reads a received element's bytes through parse, which sorts the message first by
 * its "Ext" key and then by "UserAction". getSummary and getDesc then read these fields to give a
 * bracketed preview label and the raw JSON.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.impush.MichatPushManager;
import com.mm.michat.base.utils.impush.bean.PushContent;
import com.mm.michat.base.utils.impush.bean.PushType;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.adapter.ChatAdapter;
import com.mm.michat.liveroom.entity.LiveTakeTwoHeart;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited `message` field as the wrapped TIMMessage. Sending constructors fill it with
 * exactly one custom element, and the receiving constructor takes the given message as it is.
 */
public class CustomMessage extends ChatMessage {


    /**
     * These labels are public static and not final, so any code can reassign them. getSummary
     * returns whichever value they hold at the time of the call.
     */
    public static String SUMMARY_AUDIO = "[语音聊天]";
    public static String SUMMARY_VIDEO = "[视频聊天]";
    public static String SUMMARY_SYSTEM_MSG = "[系统消息]";
    public static String SUMMARY_XIAOMISHU_MSG = "[小秘书消息]";
    public static String SUMMARY_UNKONOWN = "[自定义消息]";
    public static String SUMMARY_GIFT = "[礼物消息]";
    public static String SUMMARY_PRIVATE_GIFT = "[专属礼物]";
    public static String SUMMARY_CARD = "[名片消息]";
    public static String SUMMARY_SMALLGAME = "[小游戏]";
    public static String SUMMARY_DEMANDPHO = "[索要照片]";
    public static String SUMMARY_DEMANDPHORESULT = "[照片]";
    public static String SUMMARY_LOCATION = "[位置信息]";
    public static String SUMMARY_VOICE = "[语音]";
    public static String SUMMARY_VIDEO_MESSAGE = "[小视频]";
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * UserAction code for typing status. The typing paths in the CustomType constructor and in
     * parse write and match the literal 14, which has the same value.
     */
    private final int TYPE_TYPING = 14;
    /**
     * Compared with CallEntity.callType in parse's default branch: 1 gives CALL_AUDIO and 2 gives
     * CALL_VIDEO.
     */
    private final int CALL_TYPE_AUDIO = 1;
    private final int CALL_TYPE_VIDEO = 2;
    /**
     * Used only in parse, to map a whole received JSON object onto CallEntity.
     */
    private Gson gson = new Gson();
    /**
     * Stays null when a constructor does not set it: the int one, the CallHeart one, and a null
     * CallMessageType. getSummary then returns SUMMARY_VIDEO.
     */
    private CustomType type;
    /**
     * Raw JSON text of the element, returned by getDesc. It is null after the constructors that
     * never assign it.
     */
    private String desc;
    private CallEntity callEntity;
    /**
     * Set only by parse for UserAction 14, where it holds the typing status string read from
     * ActionParam.
     */
    private String data;

    /**
     * Sends only {"UserAction":n} tagged with ext "CallNotification". It does not set type or
     * desc, so getDesc returns null and getSummary returns SUMMARY_VIDEO.
     */
    public CustomMessage(int userAction) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();

        String ext = "CallNotification";
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserAction", userAction);
            data = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // getBytes() with no argument encodes with the platform default charset, while parse
        // always decodes as UTF-8.
        elem.setExt(ext.getBytes());
        elem.setData(data.getBytes());
        message.addElement(elem);
    }

    /**
     * Same call-notification shape as the int constructor, plus AVRoomID. The JSON is logged under
     * the tag "CallHeartService", and type and desc stay unset.
     */
    public CustomMessage(CallHeart callHeart) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();

        String ext = "CallNotification";
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserAction", callHeart.UserAction);
            jsonObject.put("AVRoomID", callHeart.AVRoomID);
            data = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.d("CallHeartService", data);

        elem.setExt(ext.getBytes());
        elem.setData(data.getBytes());
        message.addElement(elem);
    }


    /**
     * Carries no ext bytes. type becomes CALL_AUDIO only when userAction equals CUSTOM_AUDIO, and
     * any other value gives CALL_VIDEO. For example, passing CUSTOM_GIFT still yields CALL_VIDEO
     * locally, although parse would decode it as CUSTOM_GIFT.
     */
    public CustomMessage(int userAction, String ActionParam) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();

        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserAction", userAction);
            jsonObject.put("ActionParam", ActionParam);

            data = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


        elem.setData(data.getBytes());
        desc = data;
        message.addElement(elem);

        if (userAction == CustomMsgRecord.CUSTOM_AUDIO) {
            type = CustomType.CALL_AUDIO;
        } else {
            type = CustomType.CALL_VIDEO;
        }
    }

    /**
     * A null argument returns before any TIMMessage is created here, leaving type null. Otherwise
     * GsonUtil serializes the object as the payload. CallType 1 means audio and any other value
     * means video, so both 2 and 0 give CALL_VIDEO.
     */
    public CustomMessage(CallMessageType callMessageType) {
        if (callMessageType == null) return;
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String json = GsonUtil.toJson(callMessageType);
        elem.setData(json.getBytes());

        String ext = "CallNotification";
        elem.setExt(ext.getBytes());

        message.addElement(elem);

        type = (callMessageType.CallType == 1) ? CustomType.CALL_AUDIO : CustomType.CALL_VIDEO;
    }


    /**
     * Nests the gift fields under "CustomInfo" and puts the sender's own user id in ActionParam.
     * Note the key "animaltype" is filled from animType. If anything in the try throws, the
     * element data is empty but type is still CUSTOM_GIFT.
     */
    public CustomMessage(CustomGiftInfo info) {
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {
            JSONObject itemjsonObject = new JSONObject();
            itemjsonObject.put("gifturl", info.gifturl);
            itemjsonObject.put("userid", info.userid);
            itemjsonObject.put("count", info.count);
            itemjsonObject.put("giftid", info.giftid);
            itemjsonObject.put("name", info.name);
            itemjsonObject.put("animaltype", info.animType);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CustomInfo", itemjsonObject);
            jsonObject.put("UserAction", CustomMsgRecord.CUSTOM_GIFT);
            jsonObject.put("ActionParam", UserSession.getPersonalInfo().userid);


            itemData = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_GIFT;
    }


    /**
     * Has no UserAction. parse recognizes Ext "private_gift" and returns CUSTOM_PRIVATE_GIFT
     * before it ever reads UserAction.
     */
    public CustomMessage(CustomGiftInfo info, String ext) {
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {
            JSONObject itemjsonObject = new JSONObject();
            itemjsonObject.put("gifturl", info.gifturl);
            itemjsonObject.put("userid", info.userid);
            itemjsonObject.put("count", info.count);
            itemjsonObject.put("giftid", info.giftid);
            itemjsonObject.put("name", info.name);
            itemjsonObject.put("animaltype", info.animType);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CustomInfo", itemjsonObject);
            jsonObject.put("Ext", "private_gift");
            jsonObject.put("ActionParam", UserSession.getPersonalInfo().userid);


            itemData = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_PRIVATE_GIFT;
    }


    /**
     * 索要照片结果
     *
     * @param extBean2
     */
    public CustomMessage(DemandPhoBean extBean2) {
        // A flat object tagged with Ext "askPhoto", which parse maps back to
        // CUSTOM_DEMANDPHORESULT, so the type survives a send and receive.
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {
            JSONObject itemjsonObject = new JSONObject();
            itemjsonObject.put("smallurl", extBean2.smallurl);
            itemjsonObject.put("url", extBean2.url);
            itemjsonObject.put("msgTimestamp", extBean2.msgTimestamp);

            itemjsonObject.put("Ext", "askPhoto");

            itemData = itemjsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_DEMANDPHORESULT;
    }


    /**
     * 索要照片
     *
     * @param ext
     */
    public CustomMessage(String ext) {
        // Locally the type is always CUSTOM_DEMANDPHO, whatever Ext is passed. On receipt, parse
        // gives CUSTOM_DEMANDPHO only for "askPhotoPay". For example, passing "askPhoto" decodes
        // as CUSTOM_DEMANDPHORESULT, and passing "tips" decodes as SYSTEM_TEXT.
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {
            JSONObject itemjsonObject = new JSONObject();

            itemjsonObject.put("Ext", ext);

            itemData = itemjsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_DEMANDPHO;
    }


    /**
     * 小游戏
     *
     * @param gametype
     * @param result
     */
    public CustomMessage(String gametype, String result) {
        // Ext "ext_SmallGame" makes parse return CUSTOM_SMALLGAME without looking at anything
        // else.
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {
            JSONObject itemjsonObject = new JSONObject();
            itemjsonObject.put("gameType", gametype);
            itemjsonObject.put("gameResult", result);
            itemjsonObject.put("Ext", "ext_SmallGame");

            itemData = itemjsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_SMALLGAME;
    }


    /**
     * 名片消息
     *
     * @param sex
     * @param author
     */
    public CustomMessage(String sex, String author, String url
            , String title, String age
            , String bhw, String height, String desrc, String userid) {
        // The card fields go under lowercase "customInfo", unlike the gift's "CustomInfo", so
        // receivers must read each key as written. The UserAction value
        // CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD is what parse maps to CUSTOM_CARD.
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {
            JSONObject itemjsonObject = new JSONObject();
            itemjsonObject.put("sex", sex);
            itemjsonObject.put("author", author);
            itemjsonObject.put("url", url);
            itemjsonObject.put("userid", userid);
            itemjsonObject.put("title", title);
            itemjsonObject.put("age", age);
            itemjsonObject.put("bhw", bhw);
            itemjsonObject.put("height", height);
            itemjsonObject.put("desrc", desrc);


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customInfo", itemjsonObject);
            jsonObject.put("UserAction", CustomMsgRecord.CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD);
            jsonObject.put("ActionParam", UserSession.getPersonalInfo().userid);


            itemData = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_CARD;
    }


    /**
     * 位置信息
     *
     * @param bean
     */
    public CustomMessage(LocationInfoBean bean) {
        // Ext "ext_LocationData" decodes back to CUSTOM_LOCATION. The other keys carry the bean's
        // coordinates, POI and image URL.
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("locationLat", bean.getLat());
            jsonObject.put("locationLng", bean.getLng());
            jsonObject.put("locationPoi", bean.getPoi());
            jsonObject.put("locationImgUrl", bean.getImgUrl());
            jsonObject.put("Ext", "ext_LocationData");

            itemData = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_LOCATION;
    }


    /**
     * Copies only roomname into customInfo, and takes UserAction and ActionParam from the bean.
     * The local type is always CUSTOM_GIFT. A received copy is classified by the bean's UserAction
     * value, so its type can differ.
     */
    public CustomMessage(YaoQingBean yaoQingBean) {
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {
            JSONObject Ext = new JSONObject();
            Ext.put("roomname", yaoQingBean.getCustomInfo().getRoomname());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customInfo", Ext);
            jsonObject.put("UserAction", yaoQingBean.getUserAction());
            jsonObject.put("ActionParam", yaoQingBean.getActionParam());

            itemData = jsonObject.toString();

            KLog.d("tlol>>>data=" + itemData);
        } catch (Exception e) {
            KLog.d("tlol>>>Exception=" + e);
            e.printStackTrace();
        }


        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_GIFT;
    }

    /**
     * The "roomid" key is filled from getRoomname(). The local type is CUSTOM_GIFT, but on receipt
     * the bean's Ext decides. Any Ext that is not one of parse's known values becomes
     * SYSTEM_UNKNOWN.
     */
    public CustomMessage(CustomInfoBean1 infoBean) {
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";

        try {
            JSONObject itemjsonObject = new JSONObject();
            itemjsonObject.put("Ext", infoBean.getExt());
            itemjsonObject.put("roomid", infoBean.getRoomname());

            itemData = itemjsonObject.toString();
        } catch (Exception e) {
            KLog.d("tlol>>>Exception=" + e);
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_GIFT;
    }


    /**
     * 直播间心跳上报包
     *
     * @param liveTakeTwoHeart
     */
    public CustomMessage(LiveTakeTwoHeart liveTakeTwoHeart) {
        // Ext "live_take_two_heart" is not among parse's known values, and there is no UserAction,
        // so a received copy decodes as SYSTEM_UNKNOWN.
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";

        try {
            JSONObject infoBean = new JSONObject();

            infoBean.put("roomId", liveTakeTwoHeart.roomId);

            infoBean.put("userId", liveTakeTwoHeart.userId);
            infoBean.put("Ext", "live_take_two_heart");

            itemData = infoBean.toString();


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_LIVE_TAKE_TWO_HEART_MSG;
    }

    /**
     * 撤销消息
     *
     * @param targets
     * @param revokeMsgRandom
     * @param msgRandom
     * @param timestamp
     * @param msgSeq
     */
    public CustomMessage(String targets, String revokeMsgRandom, long msgRandom, long timestamp, long msgSeq) {
        // Carries the target, random value, timestamp and sequence number passed in, plus an empty
        // RevokeDesc. parse has no branch for Ext "RevokeMsg", so a received copy becomes
        // SYSTEM_UNKNOWN.
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";

        try {
            JSONObject infoBean = new JSONObject();

            infoBean.put("Targets", targets);
            infoBean.put("MsgRandom", msgRandom);
            infoBean.put("Timestamp", timestamp);
            infoBean.put("MsgSeq", msgSeq);
            infoBean.put("Ext", "RevokeMsg");
            infoBean.put("RevokeDesc", "");

            itemData = infoBean.toString();


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_CANCEL_MSG;
    }

    /**
     * Ext "voice" is unknown to parse, so a received copy is SYSTEM_UNKNOWN. A locally built one
     * gives SUMMARY_VOICE.
     */
    public CustomMessage(CustomVoiceInfo info) {
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("voice_duration", info.voiceDuration);
            jsonObject.put("voice_path", info.voicePath);
            jsonObject.put("voice_url", info.voiceUrl);
            jsonObject.put("voice_receive_id", info.receiveId);

            jsonObject.put("Ext", "voice");


            itemData = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        // Offline push settings are attached only when both the session user name and the user id
        // are non-empty. Otherwise the message is sent without them.
        if (!TextUtils.isEmpty(UserSession.getUserName()) && !TextUtils.isEmpty(UserSession.getUserid())) {
            String sendinfoName = UserSession.getUserName();
            String uid = UserSession.getUserid();

            // The push payload is a Chat-type PushContent carrying the sender's uid. It is
            // serialized to JSON and handed to setMessagePushContent with the sender name as the
            // title.
            PushContent pushContent = PushContent.obtain(PushType.Chat.value());
            PushContent.PushData pushData = new PushContent.PushData(uid);
            pushContent.setData(pushData);

            TIMMessageOfflinePushSettings TIMMessageOfflinePushSettings = MichatPushManager.getInstance().setMessagePushContent(
                    sendinfoName, "[语音]", GsonUtil.toJson(pushContent));
            message.setOfflinePushSettings(TIMMessageOfflinePushSettings);
            KLog.d("ylol>>>chat  语音离线消息设置成功");
        }
        type = CustomType.CUSTOM_VOICE_MSG;
    }

    /**
     * 聊天心跳包
     *
     * @param info
     */
    public CustomMessage(KeepAlive info) {
        // Ext "keep_alive" is unknown to parse. CUSTOM_KEEP_ALIVE has no branch in getSummary, so
        // it falls through to SUMMARY_UNKONOWN.
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Ext", "keep_alive");
            itemData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);

        type = CustomType.CUSTOM_KEEP_ALIVE;
    }

    /**
     * Same layout as the voice constructor, with cover-image fields added. It attaches no offline
     * push settings, and Ext "video" decodes as SYSTEM_UNKNOWN on receipt.
     */
    public CustomMessage(CustomVideoInfo info) {
        message = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        String itemData = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("video_duration", info.videoDuration);
            jsonObject.put("video_path", info.videoPath);
            jsonObject.put("video_conver_path", info.videoConverPath);
            jsonObject.put("video_url", info.videoUrl);
            jsonObject.put("video_conver_url", info.videoConverUrl);
            jsonObject.put("video_receive_id", info.receiveId);

            jsonObject.put("Ext", "video");


            itemData = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(itemData.getBytes());
        desc = itemData;

        message.addElement(elem);
        type = CustomType.CUSTOM_VIDEO_MSG;
    }


    /**
     * This constructor sets both the type and the desc fields.
     */
    public CustomMessage(CustomType type) {
        message = new TIMMessage();

        this.type = type;
        desc = "";
        JSONObject data = new JSONObject();
        try {
            // Only TYPING fills desc, producing
            // {"UserAction":14,"ActionParam":"EIMAMSG_InputStatus_Ing"}, which parse decodes back
            // to TYPING. Any other type sends an element with zero data bytes, because desc stays
            // "".
            switch (type) {
                case TYPING:
                    data.put("UserAction", 14);
                    data.put("ActionParam", "EIMAMSG_InputStatus_Ing");
                    desc = data.toString();
                    break;
            }
        } catch (Exception e) {
            KLog.e(TAG, "generate json error");
        }

        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(desc.getBytes());
        message.addElement(elem);
    }

    /**
     * index picks which element of a received message to decode. The cast throws
     * ClassCastException if that element is not a TIMCustomElem. type and desc come entirely from
     * parse.
     */
    public CustomMessage(TIMMessage message, int index) {
        this.message = message;
        parse(((TIMCustomElem) message.getElement(index)).getData());

    }

    public CallEntity getCallEntity() {
        return callEntity;
    }

    /**
     * Starts from INVALID, so JSON with neither an Ext nor a UserAction key stays INVALID. desc is
     * assigned before the JSON is parsed, so malformed text is still kept in desc while type ends
     * as SYSTEM_UNKNOWN.
     */
    private void parse(byte[] data) {
        type = CustomType.INVALID;
        try {
            String dataToStr = new String(data, "UTF-8");
            KLog.d(TAG, "data=" + dataToStr);
            desc = dataToStr;
            JSONObject jsonObject = new JSONObject(dataToStr);
            // Known Ext values return at once and skip UserAction entirely. For example,
            // {"Ext":"tips","UserAction":1} gives SYSTEM_TEXT, not a call type.
            if (jsonObject.has("Ext")) {
                String ext = jsonObject.getString("Ext");
                if (ext.equals("ext_SmallGame")) {
                    type = CustomType.CUSTOM_SMALLGAME;
                    return;
                } else if (ext.equals("askPhotoPay")) {
                    type = CustomType.CUSTOM_DEMANDPHO;
                    return;
                } else if (ext.equals("askPhoto")) {
                    type = CustomType.CUSTOM_DEMANDPHORESULT;
                    return;
                } else if (ext.equals("ext_LocationData")) {
                    type = CustomType.CUSTOM_LOCATION;
                    return;
                } else if (ext.equals("tips")) {
                    type = CustomType.SYSTEM_TEXT;
                    return;
                } else if (ext.equals("activity")) {
                    type = CustomType.XIAOMISHU_TEXT;
                    return;
                } else if (ext.equals("private_gift")) {
                    type = CustomType.CUSTOM_PRIVATE_GIFT;
                    return;
                } else {
                    // unknown Ext values may still carry a UserAction below
                    type = CustomType.SYSTEM_UNKNOWN;
                }
            }
            // Runs when there is no Ext, or after an unknown Ext has set SYSTEM_UNKNOWN. getInt
            // throws on a non-numeric value, which sends control to the catch.
            if (jsonObject.has("UserAction")) {
                int userAction = jsonObject.getInt("UserAction");
                switch (userAction) {
                    case CustomMsgRecord.CUSTOM_AUDIO:
                        type = CustomType.CALL_AUDIO;
                        break;
                    case CustomMsgRecord.CUSTOM_VIDEO:
                        type = CustomType.CALL_VIDEO;
                        break;
                    case 14:
                        type = CustomType.TYPING;
                        // getString throws if both "ActionParam" and "actionParam" are absent, and
                        // the catch then sets SYSTEM_UNKNOWN.
                        this.data = jsonObject.has("ActionParam") ? jsonObject.getString("ActionParam") : jsonObject.getString("actionParam");
                        // An end-of-typing status produces INVALID instead of TYPING. A typing
                        // message therefore shows only while input is in progress.
                        if (this.data.equals("EIMAMSG_InputStatus_End")) {
                            type = CustomType.INVALID;
                        }
                        break;
                    case CustomMsgRecord.CUSTOM_GIFT:
                        type = CustomType.CUSTOM_GIFT;
                        break;
                    case CustomMsgRecord.CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD:
                        type = CustomType.CUSTOM_CARD;
                        break;

                    // Any other UserAction is treated as a call payload and mapped whole onto
                    // CallEntity. For example, {"UserAction":99,"callType":2} gives CALL_VIDEO.
                    // Any other callType leaves the earlier value, INVALID or SYSTEM_UNKNOWN.
                    // callEntity is assigned only here, so getCallEntity returns null for every
                    // other path.
                    default:
                        callEntity = gson.fromJson(dataToStr, CallEntity.class);
                        if (callEntity.callType == CALL_TYPE_AUDIO) {
                            type = CustomType.CALL_AUDIO;
                        } else if (callEntity.callType == CALL_TYPE_VIDEO) {
                            type = CustomType.CALL_VIDEO;
                        }

                        Log.i(TAG, "parse type = " + type);
                        break;
                }
            }


        } catch (Exception e) {
            // Catches decoding, JSON and Gson errors alike. It overrides any type set earlier in
            // this call with SYSTEM_UNKNOWN.
            Log.e(TAG, "parse json error");
            type = CustomType.SYSTEM_UNKNOWN;
        }
    }

    public CustomType getCustomType() {
        return type;
    }


    /**
     * Changes only the classification. desc and the element bytes keep what was built or received.
     */
    public void setCustomType(CustomType type) {
        this.type = type;
    }


    /**
     * Returns the same JSON text that was written to or read from the element, or null when no
     * path assigned it.
     */
    @Override
    public String getDesc() {
        return desc;
    }

    /**
     * A null type gives the video summary. Types without a branch here, such as
     * CUSTOM_KEEP_ALIVE or TYPING, get SUMMARY_UNKONOWN.
     */
    @Override
    public String getSummary() {
        Log.i(TAG, "type = " + this.type);
        if (type == null) return SUMMARY_VIDEO;
        // Each type maps to one label, and both SYSTEM_UNKNOWN and the final else return the same
        // unknown label.
        if (type == CustomType.CALL_AUDIO) return SUMMARY_AUDIO;
        else if (type == CustomType.CALL_VIDEO) return SUMMARY_VIDEO;
        else if (type == CustomType.SYSTEM_TEXT) return SUMMARY_SYSTEM_MSG;
        else if (type == CustomType.XIAOMISHU_TEXT) return SUMMARY_XIAOMISHU_MSG;
        else if (type == CustomType.CUSTOM_GIFT) return SUMMARY_GIFT;
        else if (type == CustomType.CUSTOM_PRIVATE_GIFT) return SUMMARY_PRIVATE_GIFT;
        else if (type == CustomType.CUSTOM_SMALLGAME) return SUMMARY_SMALLGAME;
        else if (type == CustomType.CUSTOM_DEMANDPHO) return SUMMARY_DEMANDPHO;
        else if (type == CustomType.CUSTOM_DEMANDPHORESULT) return SUMMARY_DEMANDPHORESULT;
        else if (type == CustomType.CUSTOM_LOCATION) return SUMMARY_LOCATION;
        else if (type == CustomType.CUSTOM_CARD) return SUMMARY_CARD;
        else if (type == CustomType.CUSTOM_VOICE_MSG) return SUMMARY_VOICE;
        else if (type == CustomType.CUSTOM_VIDEO_MSG) return SUMMARY_VIDEO_MESSAGE;
        else if (type == CustomType.SYSTEM_UNKNOWN) return SUMMARY_UNKONOWN;
        else {
            return SUMMARY_UNKONOWN;
        }

    }


    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {

    }

    @Override
    public void save() {
        Log.i("CustomMessage", "save");
    }

    /**
     * Returns 1 no matter what the message holds. It does not read UserAction or type.
     */
    public int getUserActionValue() {
        return 1;
    }


    /**
     * The classification set by the constructors and parse. getSummary turns each one into a
     * preview label, and values without a branch there get the unknown label.
     */
    public enum CustomType {
        INVALID,
        TYPING,
        CALL_AUDIO,
        CALL_VIDEO,
        SYSTEM_TEXT,
        SYSTEM_UNKNOWN,
        CUSTOM_GIFT,
        CUSTOM_CARD,
        CUSTOM_SMALLGAME,
        CUSTOM_DEMANDPHO,
        CUSTOM_DEMANDPHORESULT,
        CUSTOM_LOCATION,
        CUSTOM_CANCEL_MSG,//撤销消息
        CUSTOM_KEEP_ALIVE,//聊天心跳包
        CUSTOM_KEEP_VOICE_RECOG,//聊天语音识别包
        XIAOMISHU_TEXT,
        CUSTOM_VOICE_MSG,//自定义语音消息体
        CUSTOM_VIDEO_MSG,//自定义视频消息体
        CUSTOM_PRIVATE_GIFT,//专属礼物消息体
        CUSTOM_LIVE_TAKE_TWO_HEART_MSG,//直播接二连三消息

        CUSTOM_LIVE_TAKE_TWO_FORCE_OFFICE//直播接二连三停播消息
    }
}

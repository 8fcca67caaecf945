/*
 * Shows a centred dialog where the user picks how many of one gift to send to another user, then
 * submits the gift through GiftsService. A constructor must supply the context, gift, target user
 * and mode before the view is bound. bindView then sizes the card and fills it from the GiftBean.
 * With layoutType 0 it shows the plain gift image; any other value shows the special layout with
 * both users' avatars. A tap on the send button reads the count, shows a progress dialog and posts
 * the request. On success it starts QuickSendServer with the gift details, posts a
 * RefreshOtherUserInfoEvent and calls the optional ICallback; on failure it calls the callback's
 * fail and shows the error.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.OvalImageView;
import com.mm.michat.base.ui.widget.RoundLayout;
import com.mm.michat.base.utils.ChatPersonHead;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ICallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.activity.XqVideoActivity;
import com.mm.michat.home.ui.widget.DropEditText;
import com.mm.michat.login.entity.UserSession;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint's ValidFragment check is suppressed because the dialog's state arrives through non-default
 * constructors, which a system-recreated instance does not get.
 */
@SuppressLint("ValidFragment")
public class ChooseGiftCountDialog extends BaseCenterDialog {

    public String TAG = "ChooseGiftCountActivity";

    @BindView(R.id.ll_bggift)
    RelativeLayout llBggift;

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.siv_giftpic)
    SquareImageView sivGiftpic;
    @BindView(R.id.tv_giftname)
    TextView tvGiftname;
    @BindView(R.id.tv_gifthint)
    TextView tvGifthint;
    @BindView(R.id.tv_giftprice)
    TextView tvGiftprice;
    @BindView(R.id.drop_edit)
    DropEditText dropEdit;
    @BindView(R.id.rb_commitsend)
    RoundButton rbCommitsend;
    @BindView(R.id.img_spec_gift_bg)
    OvalImageView imgSpecGiftBg;
    @BindView(R.id.img_head1)
    CircleImageView imgHead1;
    @BindView(R.id.img_head2)
    CircleImageView imgHead2;
    @BindView(R.id.spec_gift_layout)
    FrameLayout specGiftLayout;
    @BindView(R.id.normal_gift_round_layout)
    RoundLayout normalGiftRoundLayout;
    @BindView(R.id.tv_total)
    TextView tv_total;

    /**
     * Stays empty unless the six-argument constructor sets it, and goes unchanged into sendGift.
     */
    String timetype = "";
    /**
     * Binding made in bindView; onDestroyView releases it.
     */
    Unbinder unbinder;
    /**
     * Binding made in onCreateView on the view the base class returns.
     */
    Unbinder unbinder1;
    /**
     * 0 selects the normal image layout and any other value the special layout. It is also passed
     * on as text under QUICK_SEND_CUSTOM_GIFT_PRIVATE.
     */
    int layoutType = 0;
    /**
     * Optional; it gets success after the server accepts the gift and fail on any failed request.
     */
    public ICallback callback;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Replaced on each send by the drop-down text, or by MiChatApplication.rose_num in add-friend
     * mode, and sent to the server as text.
     */
    String count = "1";

    public static String GIFTBEAN = "giftbean";
    /**
     * Defaults to an empty bean, and each constructor replaces it with the caller's.
     */
    private GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
    String userid, immode;
    Context mContext;
    String classname;
    GiftsService giftsService = new GiftsService();
    /**
     * Parsed from count on each send. If count is not a whole number, the previous value stays
     * (for example "abc" leaves 1). onSuccess starts QuickSendServer only when this is above zero.
     */
    int giftNum = 1;
    /**
     * Set in bindView when the caller passed add-friend mode. It hides the count picker and makes
     * MiChatApplication.rose_num the count.
     */
    boolean isAddFriend = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_choosegiftcount;
    }

    /**
     * Leaves mContext null, so bindView dismisses such an instance before filling it.
     */
    public ChooseGiftCountDialog() {
    }

    public ChooseGiftCountDialog(Context mContext, GiftsListsInfo.GiftBean giftBean, String userid,
                                 String immode, String timetype, int layoutType) {
        this.userid = userid;
        this.immode = immode;
        this.mContext = mContext;
        this.giftBean = giftBean;
        this.timetype = timetype;
        this.layoutType = layoutType;
    }

    /**
     * Leaves timetype empty and layoutType 0, so the normal image layout is used.
     */
    public ChooseGiftCountDialog(Context mContext, GiftsListsInfo.GiftBean giftBean, String userid,
                                 String immode) {
        this.userid = userid;
        this.immode = immode;
        this.mContext = mContext;
        this.giftBean = giftBean;
    }

    /**
     * Leaves timetype empty.
     */
    public ChooseGiftCountDialog(Context mContext, GiftsListsInfo.GiftBean giftBean, String userid, String immode, int layoutType) {
        this.userid = userid;
        this.immode = immode;
        this.mContext = mContext;
        this.giftBean = giftBean;
        this.layoutType = layoutType;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog there is no window to size, so nothing is changed.
        if (getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        layoutParams.dimAmount = getDimAmount();
        // For example, a 1080-pixel-wide screen gives (int)(1080 * 0.85) = 918 pixels.
        layoutParams.width = (int) (dm.widthPixels * 0.85);
        layoutParams.alpha = 1f;
        // Being assigned after getDimAmount, this 0.6 is the dim the window gets.
        layoutParams.dimAmount = 0.6f;
        // A positive getHeight is used as-is; otherwise the window wraps its content.
        if (getHeight() > 0) {
            layoutParams.height = getHeight();
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    LayoutInflater inflater;
    /**
     * Labels shown in the drop-down and their matching numbers. Both get eight entries in
     * bindView, paired by index.
     */
    List<String> mNamwList, mSizeList;
    /**
     * Feeds the count drop-down. It reads inflater and mNamwList, so it must not be queried before
     * bindView has set them.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mNamwList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNamwList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh as a single TextView holding the label at that index.
            TextView tv = (TextView) inflater.inflate(R.layout.item_choosegiftcount_forcount, parent, false);
            tv.setText(mNamwList.get(position));
            return tv;
        }
    };

    /**
     * Binds the views, sizes the gift card, builds the count lists and fills the dialog from
     * giftBean. Everything after the mContext check needs a context, so a dialog without one is
     * dismissed with its views unfilled.
     */
    @Override
    public void bindView(View view) {
        // Add-friend mode is sent as a plain message, with isAddFriend remembering the difference.
        // This runs before any other use of immode, which is null in a dialog the system
        // recreated through the empty constructor.
        if (AppConstants.IMMODE_TYPE_MESSAGE_ADD_FRIEND.equals(immode)) {
            immode = AppConstants.IMMODE_TYPE_MESSAGE;
            isAddFriend = true;
        }

        unbinder = ButterKnife.bind(this, view);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBggift.getLayoutParams();
        // The card is 80% of the screen width, with height = width / 16 * 10 in integer steps. For
        // example, 1080 gives 864, then 864 / 16 = 54, times 10 = 540.
        layoutParams.width = (int) (DimenUtil.getScreenWidth(MiChatApplication.getContext()) * 0.80);
        layoutParams.height = layoutParams.width / 16 * 10;
        llBggift.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) sivGiftpic.getLayoutParams();
        // The gift image is a square whose side is 80% of the card height, for example (int)(540 *
        // 0.80) = 432.
        layoutParams2.width = layoutParams2.height = (int) (layoutParams.height * 0.80);
        sivGiftpic.setLayoutParams(layoutParams2);

        if (mContext == null) {
            dismiss();
            return;
        }
        classname = mContext.getClass().getName();
        inflater = LayoutInflater.from(getContext());

        // Entry i is the number for label i of mNamwList; the eighth number is empty, pairing with
        // the gift8 label.
        mSizeList = new ArrayList<String>() {{
            add("1");
            add("10");
            add("99");
            add("100");
            add("188");
            add("520");
            add("1314");
            add("");
        }};

        final String gift1 = getResources().getString(R.string.gift1);
        final String gift2 = getResources().getString(R.string.gift2);
        final String gift3 = getResources().getString(R.string.gift3);
        final String gift4 = getResources().getString(R.string.gift4);
        final String gift5 = getResources().getString(R.string.gift5);
        final String gift6 = getResources().getString(R.string.gift6);
        final String gift7 = getResources().getString(R.string.gift7);
        final String gift8 = getResources().getString(R.string.gift8);

        // Spaces after each number line the label texts up in the list.
        mNamwList = new ArrayList<String>() {{
            add("1      " + gift1);
            add("10     " + gift2);
            add("99     " + gift3);
            add("100    " + gift4);
            add("188    " + gift5);
            add("520    " + gift6);
            add("1314   " + gift7);
            add(gift8);
        }};


        // Normal layout: the image is loaded only when the gift has a URL. It gets 50dp rounded
        // corners, skips Glide's memory cache and falls back to the empty-gift image on error.
        if (layoutType == 0) {
            if (!StringUtil.isEmpty(giftBean.url)) {
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.recycleview_giftsenpty)
                        .skipMemoryCache(true).transform(new RoundedCornersTransformation(DimenUtil.dp2px(getContext(), 50), 0)).dontAnimate();
                Glide.with(mContext).load(giftBean.url).apply(options).into(sivGiftpic);
                specGiftLayout.setVisibility(View.GONE);
            }
        } else {
            // Special layout: the gift is fetched as a bitmap, re-encoded as lossless PNG bytes
            // and loaded into the oval background at the bitmap's own size, centre-cropped.
            Glide.with(MiChatApplication.getContext()).asBitmap().load(giftBean.url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    resource.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bytes = bos.toByteArray();
                    int height = resource.getHeight();
                    int width = resource.getWidth();
                    // The bitmap arrives asynchronously, possibly after unbind has set this field
                    // to null, so it is checked first.
                    if (imgSpecGiftBg != null) {
                        RequestOptions options = new RequestOptions().override(width, height).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty);
                        GlideUtils.loadImageViewByByteOptions(mContext, bytes, options, imgSpecGiftBg, 1);
                    }
                }
            });
            specGiftLayout.setVisibility(View.VISIBLE);
            normalGiftRoundLayout.setVisibility(View.GONE);
            // The receiver's avatar goes in the first circle and the signed-in user's in the
            // second.
            ChatPersonHead.getPersonHeadIcon(userid, imgHead1);
            ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), imgHead2);
        }


        // Name and price replace the layout's text only when present.
        if (!StringUtil.isEmpty(giftBean.name))
            tvGiftname.setText(giftBean.name);
        if (!StringUtil.isEmpty(giftBean.price))
            tvGiftprice.setText(giftBean.price);
        // The hint is parsed as HTML; an empty hint hides the view so it takes no space.
        if (!StringUtil.isEmpty(giftBean.hint)) {

            tvGifthint.setText(Html.fromHtml(giftBean.hint));
        } else {
            tvGifthint.setVisibility(View.GONE);
        }
        // Prefills the count with the gift's default number, or 1 when it has none.
        if (!StringUtil.isEmpty(giftBean.defaultnum)) {
            dropEdit.setText(giftBean.defaultnum);
        } else {
            dropEdit.setText("1");
        }
        dropEdit.setAdapter(adapter, mSizeList);
        // In add-friend mode the count cannot be chosen; the total shows
        // MiChatApplication.rose_num instead.
        if (isAddFriend) {
            dropEdit.setVisibility(View.GONE);
            tv_total.setText("数量：" + MiChatApplication.rose_num);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_close, R.id.rb_commitsend, R.id.drop_edit})
    public void onViewClicked(View view) {
        String connecting = getResources().getString(R.string.connecting);
        getResources().getString(R.string.gift9);
        // Held in a final local so the failure callback can use it after the click returns.
        final String net_fail = getResources().getString(R.string.net_fail);
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_commitsend:
                if (StringUtil.isEmpty(count)) {
                } else {
                    if (isAddFriend) {
                        count = MiChatApplication.rose_num;
                    } else {
                        count = dropEdit.getText();
                    }
                    // Only giftNum depends on this parse; the server still receives count as text.
                    try {
                        giftNum = Integer.parseInt(count);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Closed again in both onSuccess and onFail.
                    ProgressDialogUtils.showProgressDialog(getActivity(), connecting + "...");
                    Log.d("tlol>>>", "userid=" + userid + ">>>giftBean.id=" + giftBean.id);
                    Log.d("tlol>>>", "count=" + count + ">>>immode=" + immode);
                    Log.d("tlol>>>", "timetype=" + timetype);
                    // In XQ rooms the host id is appended unless the gift goes to the host
                    if (immode.equals(AppConstants.IMMODE_TYPE_XQ)) {
                        if (XqVideoActivity.sendGiftUser != 1) {
                            // This changes the field, so onSuccess checks only its prefix.
                            immode = immode + "&" + XqVideoActivity.zhuBoId;
                        }
                    }

                    // The request carries the count text and the possibly suffixed immode, and its
                    // result arrives in exactly one of the two callbacks below.
                    giftsService.sendGift(userid, giftBean.id, count, immode, timetype, new ReqCallback<SendGiftBean>() {
                        @Override
                        public void onSuccess(SendGiftBean sendGiftBean) {

                            boolean isTree = isAddFriend;
                            ProgressDialogUtils.closeProgressDialog();
                            // QuickSendServer is started only for a non-null gift and a positive
                            // count.
                            if (giftBean != null && giftNum > 0) {
                                KLog.d("tlol>>>礼物发送成功后发送IM消息");
                                if (immode.startsWith(AppConstants.IMMODE_TYPE_XQ)) {
                                    KLog.d("tlol>>>礼物发送成功后发送IM消息room=" + String.valueOf(XqVideoActivity.room));
                                    // In XQ rooms the target handed to QuickSendServer is userid
                                    // joined to the room with "|". For example, user 123 in room
                                    // 45 gives "123|45".
                                    serverSendCustomIM(giftBean.url, giftNum, giftBean.id, giftBean.name, userid + "|" + XqVideoActivity.room, 3, giftBean.anim_type, layoutType + "");
                                } else {
                                    KLog.d("tlol>>>礼物发送成功后发送IM消息2222");
                                    serverSendCustomIM(giftBean.url, giftNum, giftBean.id, giftBean.name, userid, 3, giftBean.anim_type, layoutType + "");
                                }
                            }
                            // Posted on every success with the server's response, whether or not
                            // QuickSendServer was started.
                            EventBus.getDefault().post(new RefreshOtherUserInfoEvent(sendGiftBean));
                            if (callback != null) {
                                callback.success();
                            }
                            dismiss();
                        }

                        @Override
                        public void onFail(int errCode, String errString) {
                            if (callback != null) {
                                callback.fail();
                            }
                            ProgressDialogUtils.closeProgressDialog();
                            // Error code -1 shows the network-failure toast. It needs the context
                            // as an Activity and is skipped when the dialog is detached.
                            if (errCode == -1) {
                                if (getContext() != null) {
                                    ToastUtil.showShortToastCenter((Activity) getContext(), net_fail);
                                }
                            } else {
                                Log.d("tlol>>>", "error=" + errCode + ">>>message=" + errString);
                                if (errString != null) {
                                    // A 502 error's text is handed to parseWebViewTag instead of
                                    // being toasted, falling back to the screen that opened the
                                    // dialog when detached (its pages start from an activity).
                                    if (errCode == 502) {
                                        if (getContext() != null) {
                                            PaseJsonData.parseWebViewTag(errString, getContext());
                                        } else {
                                            PaseJsonData.parseWebViewTag(errString, mContext);
                                        }
                                    } else {
                                        // Any other error with text shows that text as a centred
                                        // toast.
                                        ToastUtil.showShortToastCenter(errString);
                                    }
                                    dismiss();
                                } else {
                                    dismiss();
                                }
                            }

                        }
                    });
                    // Runs right after the request is issued, so the callbacks above run with the
                    // dialog closed. That is why they check getContext and fall back to mContext.
                    dismiss();
                }
                break;
            case R.id.drop_edit:
                break;
        }
    }


    /**
     * Builds an intent for QuickSendServer carrying the message type, gift URL, count, id, name,
     * animation type, layout type and target user, then starts that service. Both callers pass
     * type 3. When the dialog is already detached, the application context starts it instead.
     */
    void serverSendCustomIM(String url, int num, String giftId, String giftName, String userId, int type, String animType, String layoutType) {
        Context context;
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getContext();
        }
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, url);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, num);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, giftId);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, giftName);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, animType);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_PRIVATE, layoutType);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userId);
        context.startService(intent);
    }

}

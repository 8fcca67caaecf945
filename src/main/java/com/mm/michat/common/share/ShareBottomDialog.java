/*
 * Dialog that, on a tap, dismisses itself and builds a ShareContent from the ShareInfo it was
 * given. It then hands that content to the QQ, QZone or WeChat sharer matching the tapped view,
 * and shows the sharer's result as a toast.
 */
package com.mm.michat.common.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.impl.QZoneShare;
import com.mm.michat.common.share.impl.QqShare;
import com.mm.michat.common.share.impl.WechatShare;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.IShare;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.BaseCenterDialog;

import java.lang.ref.WeakReference;

/**
 * 分享弹框: 微信好友 / 朋友圈 / QQ / QQ空间, sharing the page's ShareInfo as a web page.
 */
public class ShareBottomDialog extends BaseCenterDialog implements View.OnClickListener {
    private Context context;
    private ShareInfo shareInfo;

    /**
     * Leaves context and shareInfo null; each click then only dismisses, because a null shareInfo
     * returns early.
     */
    public ShareBottomDialog() {
    }

    /**
     * context is later cast to Activity, so it must be one.
     */
    public ShareBottomDialog(Context context, ShareInfo shareInfo) {
        this.context = context;
        this.shareInfo = shareInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_bottom;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_share_wechatfriends).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before anything else, so cancel and a missing ShareInfo still close the
        // dialog.
        dismiss();
        if (v.getId() == R.id.tv_share_cancel || shareInfo == null) {
            return;
        }
        Activity activity = (Activity) context;
        ShareContent content = new ShareContent();
        content.title = shareInfo.title;
        content.content = shareInfo.body;
        content.url = shareInfo.url;
        content.imageUrl = shareInfo.imgurl;
        // Every target shares the content as a web page.
        content.contentType = ContentType.WEBPAG;
        IShare share;
        // QQ and QZone both use the QQ app id, and those sharers hold the activity only weakly.
        if (v.getId() == R.id.tv_share_qq) {
            share = new QqShare(new WeakReference<>(activity), shareInfo.qq_shareappid);
        } else if (v.getId() == R.id.tv_share_qzone) {
            share = new QZoneShare(new WeakReference<>(activity), shareInfo.qq_shareappid);
        } else {
            // Any other non-cancel view is treated as WeChat: tv_share_wechat picks WECHAT (a
            // chat) and tv_share_wechatfriends picks WECHAT_FRIENDS, which WechatShare maps to the
            // timeline scene.
            content.shareType = v.getId() == R.id.tv_share_wechat ? ShareType.WECHAT : ShareType.WECHAT_FRIENDS;
            share = new WechatShare(activity, shareInfo.wx_shareappid);
        }
        // The callback only shows toasts; WechatShare itself calls only onError, and only when
        // sendReq returns false.
        share.share(content, new IShareCallBack() {
            @Override
            public void onComplete(Object t) {
                ToastUtil.showShortToastCenter("分享成功");
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.showShortToastCenter("分享失败 " + e.getMessage());
            }

            @Override
            public void onCancel() {
                ToastUtil.showShortToastCenter("取消分享");
            }
        });
    }
}

/*
 * Plays gift animations over an activity when a SendGiftsEvent.GiftsAnimation arrives on the main
 * thread. Only the activity whose runtime class name matches the event's class name plays it, and
 * a name carrying an "&" marker first triggers hideView(). A count of one or less plays a single
 * ChatGiftAnimation, and a larger count plays a GiftAnimationView. Each view is added full-screen
 * over the content and removes itself when its animation ends, while mGiftAnimationView tracks the
 * most recently added view.
 */
package com.mm.michat.common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.framework.klog.KLog;
import com.mm.michat.animal.giftanimal.ChatGiftAnimation;
import com.mm.michat.animal.giftanimal.FastCallBack;
import com.mm.michat.animal.giftanimal.GiftAnimationView;
import com.mm.michat.chat.event.SendGiftsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GiftBaseActivity extends MichatBaseActivity {
    private View mGiftAnimationView;
    protected ChatGiftAnimation chatGiftAnimation;
    /**
     * Set from each event: true when animationType is 1 (send), false for any other value
     * (receive). It is passed to GiftAnimationView.
     */
    boolean isSend = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 发送礼物动画
     * 接收到礼物动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftsAnimation) {
        final int animationType = giftsAnimation.getAnimationType();//区分是发送还是接收的动画
        //礼物数量
        String count = giftsAnimation.getCount();
        String mClassName = giftsAnimation.getClassName();
        Bitmap gifts = giftsAnimation.getBitmap();
        // This is the runtime class of the concrete subclass, so events must name that subclass
        // and not GiftBaseActivity.
        String name = this.getClass().getName();

        KLog.d("tlol>>>name="+mClassName);
        KLog.d("tlol>>>count="+count);

        // The "&" marker is stripped before matching, so "com.a.ChatActivity&" still targets
        // com.a.ChatActivity. hideView() runs in every receiving activity, even one whose name
        // then fails to match.
        if (mClassName.contains("&")) {
            mClassName = mClassName.replace("&", "");
            KLog.d("tlol>>> hideView();");
            hideView();
        }

        if (!mClassName.equals(name)) {
            return;
        }
        if (gifts == null) {
          return;
        }

        // A missing count is treated as one gift. A non-numeric count makes Integer.parseInt below
        // throw NumberFormatException.
        if (TextUtils.isEmpty(count)) {
            count = "1";
        }
        if (animationType == 1) {
            isSend = true;
        } else {
            isSend = false;
        }

        // Example: count "3" takes the else branch and builds a GiftAnimationView for three gifts,
        // while "1" or "0" play the single-gift animation.
        if (Integer.parseInt(count) <= 1) {
            final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(this);
            chatGiftAnimation.setGiftResource(giftsAnimation.getBitmap());
            chatGiftAnimation.m_viewCallBack = new FastCallBack() {
                @Override
                public void callback(int code, Object obj) {
                    if (code == 1) {//动画结束
                        removeGiftAnimationView(chatGiftAnimation);
                    }
                }
            };
            // Posting defers start() to a later main-thread pass, after addContentView below has
            // attached the view.
            chatGiftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    chatGiftAnimation.start(animationType == 1);
                }
            });
            // Only the latest view is held here; each animation removes its own view when it ends.
            mGiftAnimationView = chatGiftAnimation;
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } else {

            final GiftAnimationView giftAnimationView = new GiftAnimationView(this,
                    gifts,
                    Integer.parseInt(count), isSend);
            giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftAnimationView(giftAnimationView);
                }
            });

            giftAnimationView.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimationView.start();
                }
            });
            mGiftAnimationView = giftAnimationView;
            addContentView(giftAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * Hook for subclasses, called when an event's class name carries "&"; by default it only logs.
     */
    protected void hideView(){
        KLog.d("tlol>>> hideView();"+1);
    };
    /**
     * 移除礼物动画view
     */
    private void removeGiftAnimationView() {
        if (mGiftAnimationView != null) {
            // Detaching the callback or listener first stops a finishing animation from calling
            // back after removal. Any view that is not a ChatGiftAnimation is cast to
            // GiftAnimationView.
            if (mGiftAnimationView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
            } else {
                ((GiftAnimationView) mGiftAnimationView).setAnimationListener(null);
            }
            ViewGroup contentView = (ViewGroup) getWindow().findViewById(android.R.id.content);
            contentView.removeView(mGiftAnimationView);
            mGiftAnimationView = null;
        }
    }

    private void removeGiftAnimationView(View view) {
        // Points the field at the finished view for a moment so the no-argument remover handles
        // it, then restores the newer one. For example, with A shown and then B, A ending leaves
        // the field on B, while B ending leaves it null.
        View latest = mGiftAnimationView;
        mGiftAnimationView = view;
        removeGiftAnimationView();
        if (latest != view) {
            mGiftAnimationView = latest;
        }
    }
}

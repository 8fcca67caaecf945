package com.mm.michat.animal.giftanimal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftMessageInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Queue of the big gift animations (vehicle and dress-up gifts) received or sent in messages.
 * Gifts play one after another over the activity on top: anim type "2" as a dress-up animation
 * (ClotersGiftAnimal), any other as a vehicle animation (CarGiftAnimal). The close mark ends the
 * current one early; while the app is in the background the queue waits, and coming back to the
 * front (backgroundToFont) carries on with it. Must be used on the main thread.
 */
public class GiftAnimalUtils {
    private static final long CAR_DURATION = 1500;
    /** The car's second phase always lasts 1000 ms. */
    private static final long CAR_TOTAL = CAR_DURATION + 1000 + 500;
    private static final long CLOTHES_PASS = 300;
    /** The dress-up float makes 11 passes. */
    private static final long CLOTHES_TOTAL = CLOTHES_PASS * 11 + 500;
    private static GiftAnimalUtils instance;

    private final LinkedList<GiftMessageInfo> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            closeAnimal();
        }
    };
    private View playing;
    private boolean loading;

    public static synchronized GiftAnimalUtils getInstance() {
        if (instance == null) {
            instance = new GiftAnimalUtils();
        }
        return instance;
    }

    /** Queues the gift's animation; isSelf (sent by this user) does not change its place. */
    public void addGiftData(GiftMessageInfo info, boolean isSelf) {
        if (info == null) {
            return;
        }
        queue.add(info);
        playNext();
    }

    /** Ends the animation on screen, if any, and goes on with the queue. */
    public void closeAnimal() {
        handler.removeCallbacks(finishRunnable);
        if (playing != null) {
            View view = playing;
            playing = null;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view instanceof CarGiftAnimal) {
                ((CarGiftAnimal) view).release();
            } else {
                ((ClotersGiftAnimal) view).release();
            }
        }
        playNext();
    }

    public void backgroundToFont() {
        playNext();
    }

    private void playNext() {
        if (playing != null || loading || queue.isEmpty() || MiChatApplication.isBackground) {
            return;
        }
        WeakReference<Activity> top = MiChatApplication.getContext().getTopActivity();
        final Activity activity = top == null ? null : top.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final GiftMessageInfo info = queue.poll();
        loading = true;
        Glide.with(MiChatApplication.getContext()).asBitmap().load(info.getGifturl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                loading = false;
                if (activity.isFinishing()) {
                    playNext();
                    return;
                }
                // the animations recycle their bitmap when released, so they get a copy of Glide's
                show(activity, info, resource.copy(Bitmap.Config.ARGB_8888, false));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                loading = false;
                playNext();
            }
        });
    }

    private void show(Activity activity, GiftMessageInfo info, Bitmap bitmap) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        long total;
        if ("2".equals(info.getAnimType())) {
            ClotersGiftAnimal view = new ClotersGiftAnimal(activity);
            view.init(bitmap);
            content.addView(view, params);
            view.start(CLOTHES_PASS);
            playing = view;
            total = CLOTHES_TOTAL;
        } else {
            CarGiftAnimal view = new CarGiftAnimal(activity);
            view.init(bitmap);
            content.addView(view, params);
            view.start(CAR_DURATION);
            playing = view;
            total = CAR_TOTAL;
        }
        handler.postDelayed(finishRunnable, total);
    }
}

/*
 * Shows an upgrade offer in a centered dialog, fills in its title, message and avatar, and starts
 * DownloadService2 with the upgrade URL when the user accepts. The Upgrade passed to the
 * constructor drives everything. bindView creates the progress spinner, binds the views and fills
 * the shared Intent, so it has to run before any click handler uses them. The upgrade button
 * starts the download at once on Wi-Fi and asks for confirmation otherwise. The wait button either
 * closes the activity or just dismisses, depending on Config.isForced.
 */
package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.NetworkUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.service.DownloadService2;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.Upgrade;

import dmax.dialog.SpotsDialog;

/**
 * The one-argument constructor would trip lint's fragment check. If the system recreates this
 * fragment through the no-arg constructor, upgrade is null, bindView stops early and the upgrade
 * button only dismisses.
 */
@SuppressLint("ValidFragment")
public class UpGradeDialog extends BaseCenterDialog {

    @BindView(R.id.tv_upgradetitle)
    TextView tvUpgradetitle;
    @BindView(R.id.rb_up)
    RoundButton rbUp;
    @BindView(R.id.rb_wait)
    RoundButton rbWait;
    @BindView(R.id.ll_upgrade)
    LinearLayout llUpgrade;
    Unbinder unbinder;
    @BindView(R.id.iv_upgrade_headpho)
    CircleImageView ivUpgradeHeadpho;
    @BindView(R.id.tv_upmessage)
    TextView tvUpmessage;
    /**
     * Stays null when the no-arg constructor is used, which is why bindView and the rb_up branch
     * both check it.
     */
    Upgrade upgrade;
    /**
     * Gets its url extra and DownloadService2 target in bindView. Both start paths in
     * onViewClicked then reuse the same instance.
     */
    Intent intent = new Intent();
    private SpotsDialog mDialog;

    public UpGradeDialog() {
    }

    public UpGradeDialog(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public void bindView(View v) {
        // Created before the null check, so it exists whenever the view is bound. The text is the
        // downloading string followed by four dots.
        mDialog = new SpotsDialog(getContext(), getResources().getString(R.string.downloading) + "....");
        // Must come before any bound field is touched. The returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        if (upgrade == null) {
            KLog.e("upgrade is null");
            return;
        }
        intent.putExtra("url", upgrade.url);
        // Besides the intent extra, the URL is written to the static Config.UPDATAURL, which is
        // state shared across the app.
        Config.UPDATAURL = upgrade.url;
        intent.setClass(getContext(), DownloadService2.class);
        // An empty title or message leaves the layout's own text in place.
        if (!StringUtil.isEmpty(upgrade.title)) {
            tvUpgradetitle.setText(upgrade.title);
        }
        if (!StringUtil.isEmpty(upgrade.message)) {
            tvUpmessage.setText(upgrade.message);
        }
        // The avatar source is upgrade.headphoto, then the user's own session photo; with neither,
        // nothing is loaded. Both requests allow the memory cache, store decoded resources on disk
        // and fall back to head_default on error.
        if(!StringUtil.isEmpty(upgrade.headphoto)){
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                    .error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), upgrade.headphoto, options, ivUpgradeHeadpho);
        }else if (!StringUtil.isEmpty(UserSession.getSelfHeadpho())) {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                    .error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), UserSession.getSelfHeadpho(), options, ivUpgradeHeadpho);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Both buttons reach this method through the binding class's debounced listeners.
     */
    @OnClick({R.id.rb_up, R.id.rb_wait})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_up:
                if (upgrade == null) {
                    dismiss();
                    break;
                }
                // On Wi-Fi the download starts and the spinner shows, but the dialog stays open.
                // Off Wi-Fi a confirmation dialog appears first.
                if (NetworkUtil.isWifiConnected()) {
                    MiChatApplication.getContext().startService(intent);
                    mDialog.show();
                } else {
                    final AlertDialog dialog = new AlertDialog(getContext()).builder();
                    dialog.setMsg(getResources().getString(R.string.no_wifi));
                    dialog.setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MiChatApplication.getContext().startService(intent);
                            mDialog.show();
                            // Unlike the Wi-Fi path, confirming here also dismisses this dialog
                            // after starting the service.
                            dismiss();
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                    // Not cancelable, so the user has to choose confirm or cancel.
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.rb_wait:
                // Only the exact string "1" makes waiting close the activity; any other value just
                // dismisses.
                if (Config.isForced.equals("1")) {
                    MiChatApplication.getContext().finishActivity();
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_upgrade;
    }
}

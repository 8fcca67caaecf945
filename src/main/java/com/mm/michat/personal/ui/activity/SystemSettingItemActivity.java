/*
 * Shows the child rows of one settings page in a list. Rows whose type is "page" get a
 * PageViewHolder, and all others get a ButtonViewHolder with a switch. When the row has a non-zero
 * VIP level, flipping its switch reverts it and offers VIP. Otherwise the key and new value go to
 * UserService.setUserConfig: on success the row is updated and RefreshSystemSettingEvent is
 * posted, and on failure the switch flips back. Page rows open another instance of this activity
 * with the nested row, so deeper pages reuse the same code.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.event.RefreshSystemSettingEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import org.greenrobot.eventbus.EventBus;

/**
 * One settings page opened from SystemSettingActivity2 (extras "lists": the page's
 * NewListparamBean, "title"). Its "button" rows are switches saved through
 * UserService.setUserConfig (rows with a VIP level ask for VIP instead); "page" rows open the next
 * page the same way.
 */
public class SystemSettingItemActivity extends MichatBaseActivity {

    private final UserService service = new UserService();
    /**
     * Stays null when the extras lack "lists", and initView then shows an empty list.
     */
    private UserConfigInfo.NewListparamBean page;
    private String title = "";

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            page = bundle.getParcelable("lists");
            // Falls back to "" when the extra is missing, so setCenterText never gets null.
            title = bundle.getString("title", "");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsettingitem;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setCenterText(title, R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        RecyclerArrayAdapter<UserConfigInfo.NewListparamBean> adapter = new RecyclerArrayAdapter<UserConfigInfo.NewListparamBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // getViewType below returns 1 only for "page" rows, so any other type, null
                // included, becomes a switch row.
                return viewType == 1 ? new PageViewHolder(parent) : new ButtonViewHolder(parent);
            }

            @Override
            public int getViewType(int position) {
                return "page".equals(getItem(position).type) ? 1 : 0;
            }
        };
        EasyRecyclerView easyrectclerview = (EasyRecyclerView) findViewById(R.id.easyrectclerview);
        easyrectclerview.setLayoutManager(new LinearLayoutManager(this));
        easyrectclerview.setAdapter(adapter);
        // A page with no children shows nothing; a null lists is skipped rather than passed to
        // addAll.
        if (page != null && page.lists != null) {
            adapter.addAll(page.lists);
        }
    }

    class ButtonViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
        TextView tvButtoname = $(R.id.tv_buttoname);
        TextView tvHint = $(R.id.tv_hint);
        SwitchButton sbSwitchbutton = $(R.id.sb_switchbutton);

        ButtonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systembuttonsetting);
        }

        @Override
        public void setData(final UserConfigInfo.NewListparamBean data) {
            tvButtoname.setText(data.name);
            tvHint.setText(data.desc);
            tvHint.setVisibility(StringUtil.isEmpty(data.desc) ? View.GONE : View.VISIBLE);
            // The switch shows on only when the stored value is "1"; any other value, null
            // included, shows off. The listener below is replaced on every bind, so a recycled
            // holder acts on its current row.
            sbSwitchbutton.setCheckedNoEvent("1".equals(data.value));
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    // Any non-empty viplevle other than "0" blocks the change: the switch goes
                    // back to the stored value, a dialog offers the VIP screen, and no request is
                    // sent. Example: with viplevle "2" and value "0", turning the switch on snaps
                    // it back off.
                    if (!StringUtil.isEmpty(data.viplevle) && !"0".equals(data.viplevle)) {
                        sbSwitchbutton.setCheckedNoEvent("1".equals(data.value));
                        new AlertDialog(SystemSettingItemActivity.this).builder()
                                .setMsg(getString(R.string.no_vip1))
                                .setPositiveButton(getString(R.string.open_vip), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UserIntentManager.navToVipActivity(SystemSettingItemActivity.this);
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), null)
                                .show();
                        return;
                    }
                    // data.value changes only after the server accepts the new value. So a pending
                    // or failed request leaves the stored value as it was.
                    final String value = isChecked ? "1" : "0";
                    service.setUserConfig(data.key, value, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            data.value = value;
                            ToastUtil.showShortToastCenter(getString(isChecked ? R.string.start_success : R.string.close1));
                            // data.value is updated before the event is posted, so a rebind of
                            // this row shows the new state while other listeners reload.
                            EventBus.getDefault().post(new RefreshSystemSettingEvent());
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // Puts the switch back to its state before the tap. data.value was
                            // never changed, so the switch and the stored value agree again.
                            sbSwitchbutton.setCheckedNoEvent(!isChecked);
                            ToastUtil.showShortToastCenter(getString(R.string.net_fail));
                        }
                    });
                }
            });
        }
    }

    class PageViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
        SuperTextView stvPage = $(R.id.stv_page);

        PageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
        }

        @Override
        public void setData(final UserConfigInfo.NewListparamBean data) {
            stvPage.setLeftString(data.name);
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page row with no children does nothing on tap, so an empty page is never
                    // opened.
                    if (data.lists == null || data.lists.isEmpty()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // Passes the tapped row itself as "lists" and its name as "title", which is
                    // what getIntentData reads, so the new screen lists data.lists.
                    bundle.putParcelable("lists", data);
                    bundle.putString("title", data.name);
                    startActivity(new Intent(SystemSettingItemActivity.this, SystemSettingItemActivity.class).putExtras(bundle));
                }
            });
        }
    }
}

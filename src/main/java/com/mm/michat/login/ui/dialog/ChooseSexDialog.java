/*
 * Collects the user's sex, an optional invitation code and agreement consent, then reports them
 * through EventBus as a LoginEvent.ChoosesexEvent and dismisses itself. Tapping a sex row stores
 * "1" or "2" and highlights that row. The cb_hint checkbox gates commit and sets the commit
 * button's colours through onCheckedChanged. The login type given to the constructor is passed on
 * unchanged in the event. tv_useagreement2 opens the agreement page in a web view, preferring a
 * URL stored in settings.
 */
package com.mm.michat.login.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.login.event.LoginEvent;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择性别
 */

@SuppressLint("ValidFragment")
public class ChooseSexDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the binding from the latest ButterKnife.bind call; onDestroyView uses it to unbind.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_choosesex)
    LinearLayout llChoosesex;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;
    @BindView(R.id.rl_lady)
    RelativeLayout rlLady;
    @BindView(R.id.et_invieationcode)
    EditText etInvieationcode;

    @BindView(R.id.rb_commit)
    TextView rbCommit;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.layout_choosesex)
    RelativeLayout layoutChoosesex;
    @BindView(R.id.layout_useagreement)
    RelativeLayout layoutUseagreement;
    @BindView(R.id.cb_hint)
    CheckBox cbHint;
    @BindView(R.id.tv_useagreement2)
    TextView tvUseagreement2;
    /**
     * "1" after tapping rl_man, "2" after rl_lady, and null until one is tapped; commit will not
     * proceed while it is empty.
     */
    private String sex;
    private String password;
    private boolean thirdlogin = false;
    /**
     * Copied into the ChoosesexEvent; empty when the no-argument constructor is used.
     */
    private String thirdlogintype = "";
    private String invite_num = "";
    /**
     * Read from the sys_setting preferences in bindView; when it is empty, the built-in agreement
     * address is opened instead.
     */
    private String protocol_url = "";

    /**
     * Leaves thirdlogin false and thirdlogintype empty.
     */
    public ChooseSexDialog() {
    }

    public ChooseSexDialog(boolean thirdlogin, String logintype) {
        this.thirdlogin = thirdlogin;
        this.thirdlogintype = logintype;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        rlMan.setBackgroundResource(R.drawable.bg_choosesex_unselect);
        rlLady.setBackgroundResource(R.drawable.bg_choosesex_unselect);
        GradientDrawable gradientDrawable = (GradientDrawable) rbCommit.getBackground();
        int color = getResources().getColor(R.color.TextColorbf);
        gradientDrawable.setColor(color);
        rbCommit.setBackgroundResource(R.drawable.bg_commit);
        rbCommit.setTextColor(getResources().getColor(R.color.white));
        protocol_url = new SPUtil("sys_setting").getString("protocol_url", "");
        //协议
        cbHint.setChecked(true);
        // The box is checked before the listener is attached, so this first setChecked does not
        // run onCheckedChanged.
        cbHint.setOnCheckedChangeListener(this);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; unbinder must already be set, or this call has
        // nothing to release.
        unbinder.unbind();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.login_choosesex;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Starts from the neutral colour; only the cb_hint case replaces it, so any other button
        // leaves the background untouched.
        GradientDrawable gradientDrawable = (GradientDrawable) rbCommit.getBackground();
        int color = getResources().getColor(R.color.TextColorbf);
        switch (buttonView.getId()) {

            case R.id.cb_hint:
                // Checked gives a primary fill with white text; unchecked gives a divider fill
                // with title-bar text colour, showing that commit is unavailable.
                if (isChecked) {
                    color = getResources().getColor(R.color.colorPrimary);
                    rbCommit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    color = getResources().getColor(R.color.DividerColor);
                    rbCommit.setTextColor(getResources().getColor(R.color.TitleBarTextColorPrimary));
                }
                gradientDrawable.setColor(color);
                rbCommit.setBackgroundResource(R.drawable.bg_commit);
                break;
            default:
                break;
        }

    }


    @OnClick({R.id.iv_back, R.id.rl_man, R.id.rl_lady, R.id.rb_commit,R.id.tv_useagreement2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon only shows a prompt; the dialog stays open until a sex is
                // committed.
                Toast.makeText(getContext(), getResources().getString(R.string.choose_sex1), Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_man:

                // The two row backgrounds are set as a pair so exactly one row shows as selected.
                rlMan.setBackgroundResource(R.drawable.bg_choosesex_selected);
                rlLady.setBackgroundResource(R.drawable.bg_choosesex_unselect);
                sex = "1";
                // Commit is recoloured as active only while the agreement box is checked.
                if (cbHint.isChecked()) {
                    GradientDrawable gradientDrawable = (GradientDrawable) rbCommit.getBackground();
                    int color = getResources().getColor(R.color.colorPrimary);
                    gradientDrawable.setColor(color);
                    rbCommit.setBackgroundResource(R.drawable.bg_commit);
                    rbCommit.setTextColor(getResources().getColor(R.color.TitleBarTextColorPrimary));
                }

                break;
            case R.id.rl_lady:

                rlMan.setBackgroundResource(R.drawable.bg_choosesex_unselect);
                rlLady.setBackgroundResource(R.drawable.bg_choosesex_selected);
                sex = "2";
                if (cbHint.isChecked()) {
                    GradientDrawable gradientDrawable = (GradientDrawable) rbCommit.getBackground();
                    int color = getResources().getColor(R.color.colorPrimary);
                    gradientDrawable.setColor(color);
                    rbCommit.setBackgroundResource(R.drawable.bg_commit);
                    rbCommit.setTextColor(getResources().getColor(R.color.TitleBarTextColorPrimary));
                }

                break;

            case R.id.rb_commit:
                // The agreement is checked before sex, so when both are missing only the agreement
                // toast appears.
                if(!cbHint.isChecked()){
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.protocol_no));
                    return;
                }
                if (StringUtil.isEmpty(sex)) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.choose_sex));
                } else {
                    // Disabled before posting so a second tap cannot post the event again; it is
                    // not re-enabled because the dialog is dismissed right after.
                    rbCommit.setClickable(false);
                    invite_num = etInvieationcode.getText().toString().trim();
                    // An empty invitation code is sent as an empty string.
                    if (StringUtil.isEmpty(invite_num)) {
                        invite_num = "";
                    }
                    Log.e("ChooseSexDialog", "tlol>>>onViewClicked>>thirdlogintype="+thirdlogintype);
                    Log.e("ChooseSexDialog", "tlol>>>onViewClicked>>sex="+sex);
                    // Carries sex, login type and invitation code to the EventBus subscribers that
                    // handle the choice.
                    EventBus.getDefault().post(new LoginEvent.ChoosesexEvent(sex, thirdlogintype, invite_num));
                    dismiss();
                }



                break;
            case R.id.tv_useagreement2:
                // Prefers the configured URL and falls back to a fixed address when none was
                // stored.
                if(!StringUtil.isEmpty(protocol_url)){
                    UserIntentManager.navToWebViewActivity(null,getResources().getString(R.string.protocol),protocol_url,getContext(),"");
                }else {
                    UserIntentManager.navToWebViewActivity(null,getResources().getString(R.string.protocol),"http://api.server.example:8009/views/clientpage/regiter_protocol.php",getContext(),"");
                }
                break;
        }
    }

}

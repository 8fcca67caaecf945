/*
 * Shows a centered report dialog in which picking a reason radio button enables the submit button
 * and stores that button's text as the report content. Submitting calls
 * FriendshipService.accusationData with userid, type, dataid and the content, then dismisses the
 * dialog at once. The result appears as a toast when the request finishes. The three ids come from
 * the constructor, are saved in onSaveInstanceState and are read back in onCreateView, so they
 * survive recreation through the no-argument constructor.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.BaseCenterDialog;

//举报弹框
@SuppressLint("ValidFragment")
public class AccusationDialog extends BaseCenterDialog {

    @BindView(R.id.saorao)
    RadioButton saorao;
    @BindView(R.id.seqing)
    RadioButton seqing;
    @BindView(R.id.sexbufu)
    RadioButton sexbufu;
    @BindView(R.id.laji)
    RadioButton laji;
    @BindView(R.id.daoyong)
    RadioButton daoyong;
    @BindView(R.id.qita)
    RadioButton qita;
    @BindView(R.id.rg_reason)
    RadioGroup rgReason;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    Unbinder unbinder;

    /**
     * Text of the checked reason; it stays empty until a choice is made, and accusationTrends
     * sends nothing while it is empty.
     */
    String content = "";

    String userid = "";
    String type = "";
    String dataid = "";

    private FriendshipService friendshipService;

    //举报内容，举报人,主题Type,主题id

    public AccusationDialog() {
        // The system uses the no-argument constructor when it recreates the fragment; the ids then
        // stay empty until onCreateView restores them from saved state.
        friendshipService = new FriendshipService();
    }

    public AccusationDialog(String userid, String type, String dataid) {
        this();
        this.userid = userid;
        this.type = type;
        this.dataid = dataid;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Submit starts unclickable; the first checked change makes it clickable, recolors it and
        // gives it the pressed background.
        commit.setClickable(false);
        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                commit.setClickable(true);
                commit.setTextColor(getResources().getColor(R.color.TextColorPrimary));
                commit.setBackgroundResource(R.drawable.bg_common_press);
                // The checked id is read from the group; an id outside the six reasons leaves
                // content unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.saorao:
                        content = saorao.getText().toString();
                        break;
                    case R.id.seqing:
                        content = seqing.getText().toString();
                        break;
                    case R.id.sexbufu:
                        content = sexbufu.getText().toString();
                        break;
                    case R.id.laji:
                        content = laji.getText().toString();
                        break;
                    case R.id.daoyong:
                        content = daoyong.getText().toString();
                        break;
                    case R.id.qita:
                        content = qita.getText().toString();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class has destroyed the view.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the current field as the default keeps the constructor value when a key is
        // absent from the bundle.
        if (savedInstanceState != null) {
            userid = savedInstanceState.getString("userid", userid);
            type = savedInstanceState.getString("type", type);
            dataid = savedInstanceState.getString("dataid", dataid);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userid", userid);
        outState.putString("type", type);
        outState.putString("dataid", dataid);
    }

    @OnClick({R.id.commit, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // Dismissal doesn't wait for the request; when any input is empty, nothing is sent
                // but the dialog still closes.
                accusationTrends(userid, type, dataid);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialogaccusation;
    }

    public void accusationTrends(String userid, String type, String dataid) {
        // All four values must be non-empty; for example, with no reason chosen, content is "" and
        // the method returns without a request.
        if (StringUtil.isEmpty(userid) || StringUtil.isEmpty(type) || StringUtil.isEmpty(dataid) || StringUtil.isEmpty(content)) {
            return;
        }
        // On success the server's string is toasted; on failure its error text is toasted.
        friendshipService.accusationData(userid, type, dataid, content, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showShortToastCenter(s);
            }

            @Override
            public void onFail(int code, String err) {
                ToastUtil.showShortToastCenter(err);
            }
        });

    }
}

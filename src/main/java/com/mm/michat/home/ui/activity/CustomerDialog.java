/*
 * An activity shown full screen without a title that asks SettingService.getMenuParam for a
 * CustomerParam.KefuBean when its views are set up, keeps the reply in kefuBean and shows its
 * getWx() value in tvWechat. Taps on the four clickable views all go to onViewClicked. tv_back
 * always closes the screen. tv_copy, tv_online and tv_qq act only once the request has succeeded.
 * The last two build a URI from the bean, pass it to PaseJsonData.parseWebViewTag and then close
 * the activity.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.CommonUtils;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.CustomerParam;
import com.mm.michat.personal.service.SettingService;

public class CustomerDialog extends MichatBaseActivity{

    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Stays null until onSuccess stores the reply, so taps on copy, online or qq before the reply
     * arrives, or after a failed request, do nothing.
     */
    private CustomerParam.KefuBean kefuBean;


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The platform requires requestWindowFeature to be called before any content is added to
        // the window, so both window settings belong in beforeCreate rather than in initView.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        super.initView();
        SettingService settingService = new SettingService();
        // The reply is handled in this callback. Its parameter shadows the field, which is why the
        // field is written through CustomerDialog.this.
        settingService.getMenuParam(new ReqCallback<CustomerParam.KefuBean>() {
            @Override
            public void onSuccess(final CustomerParam.KefuBean kefuBean) {
                CustomerDialog.this.kefuBean = kefuBean;
                tvWechat.setText("官方微信："+kefuBean.getWx());
            }

            @Override
            public void onFail(int code, String msg) {
                // A code of -1 shows a fixed network-failure toast. Any other code shows the
                // message from the callback. Both cases are logged.
                if(code == -1){
                    ToastUtil.showShortToastCenter(CustomerDialog.this, "网络连接失败，请检查你的网络~");
                }else{
                    ToastUtil.showShortToastCenter(CustomerDialog.this, msg);
                }
                KLog.d(msg);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_dialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.tv_back,R.id.tv_copy,R.id.tv_online, R.id.tv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_copy://复制微信
                if(kefuBean!=null){
                    CommonUtils.clipboard(kefuBean.getWx());
                    ToastUtil.showShortToastCenter(this, "已复制到剪切板");
                }
                break;
            case R.id.tv_online://站内聊天
                if (kefuBean!=null){
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid="+kefuBean.getSystemUser(),this);
                    finish();
                }
                break;
            case R.id.tv_qq://QQ聊天
                if (kefuBean!=null){
                    // The uin parameter is filled from getQq() with no encoding, so the bean value
                    // goes into the URI exactly as it is.
                    PaseJsonData.parseWebViewTag("mqqwpa://im/chat?chat_type=wpa&uin="+kefuBean.getQq()+"&version=1&src_type=web&web_src=http://api.service.example/",this);
                    finish();
                }
                break;
        }
    }


}

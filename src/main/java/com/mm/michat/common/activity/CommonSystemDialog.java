/*
 * Full-screen activity that shows a message passed as JSON in the extra named by intentKey, parsed
 * with Gson into CommonMsgBean. initView finds the views, fills them through setData and wires the
 * close icon and two buttons. Each button opens its entry's URL through
 * PaseJsonData.parseWebViewTag and then finishes. A touch that starts outside the window bounds is
 * consumed instead of being passed to the base activity.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.chat.entity.CommonMsgBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;

public class CommonSystemDialog extends MichatBaseActivity implements View.OnClickListener{
    String TAG = CommonSystemDialog.class.getSimpleName();
    /**
     * Intent extra key whose value is the JSON for CommonMsgBean.
     */
    public static  String intentKey = "CommonSystemDialog";
    ImageView iv_close;
    RoundButton btn_1;
    RoundButton btn_2;
    CircleImageView iv_headpho;
    TextView  txt_nikename , txt_content;
    /**
     * Stays null if the extra is missing or cannot be parsed; setData and gotoPage both stop early
     * when it is null.
     */
    CommonMsgBean commonMsgBean = null ;
    String jsonData=null;
    @Override
    protected int getLayoutResId() {
        return R.layout.common_dialog;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除ActionBar
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        Log.i(TAG,"initView");
        iv_headpho = (CircleImageView) findViewById(R.id.iv_headpho);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_1 = (RoundButton) findViewById(R.id.btn_1);
        btn_2 = (RoundButton) findViewById(R.id.btn_2);
        txt_nikename = (TextView) findViewById(R.id.txt_nikename);
        txt_content = (TextView) findViewById(R.id.txt_content);
        // Fills the views before any button can be pressed; this runs only from initView.
        setData();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPage(0);
                finish();
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPage(1);
                finish();
            }
        });
    }

    /**
     * 去到目标界面
     * @param position
     */
    void gotoPage(int  position){
        // Does nothing when there is no bean, no button list or an empty list. Otherwise position
        // selects the button entry, 0 for btn_1 and 1 for btn_2.
        if(commonMsgBean==null){
            return;
        }
        if(commonMsgBean.getBotton()==null){
            return;
        }
        if(commonMsgBean.getBotton().size()==0){
            return;
        }
        PaseJsonData.parseWebViewTag(commonMsgBean.getBotton().get(position).getUrl(),CommonSystemDialog.this);
    }

    void  setData(){
        // Any exception while parsing or filling views is printed and swallowed, leaving the views
        // as the layout defines them.
        try {
            String extraJson = getIntent().getStringExtra(intentKey);
            if(extraJson!=null){
                commonMsgBean =  GsonUtil.parseJsonWithGson(extraJson,CommonMsgBean.class);
            }
            if(commonMsgBean==null){
                return;
            }
            // Without a button list, nothing at all is shown, not even the text or avatar.
            if(commonMsgBean.getBotton()==null){
                return;
            }
            txt_content.setText(commonMsgBean.text);
            txt_nikename.setText(commonMsgBean.nickname);
            Glide.with(this).load(commonMsgBean.getHeadphoto()).into(iv_headpho);
            // Only lists of exactly one or two entries change button visibility. For example, a
            // list of three makes no button visible here.
            if(commonMsgBean.getBotton().size()==1){
                btn_1.setVisibility(View.VISIBLE);
                btn_1.setText(commonMsgBean.getBotton().get(0).getName());
            }
            if(commonMsgBean.getBotton().size()==2){
                btn_1.setVisibility(View.VISIBLE);
                btn_2.setVisibility(View.VISIBLE);
                btn_1.setText(commonMsgBean.getBotton().get(0).getName());
                btn_2.setText(commonMsgBean.getBotton().get(1).getName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG,"onNewIntent");
        // Replaces the stored intent so later getIntent() calls see the new extra. The shown code
        // does not call setData again here.
        setIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutOfBounds(this, event);
        // Returning true skips Activity.onTouchEvent, which is where a touch outside a window set
        // to close on outside touch would finish it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            // 消化点击即可
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Treats a point as outside only past a slop margin around the decor view. With a width of 600
     * and a slop of 16, x = 620 is outside and x = 610 is not.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}

/*
 * Shows a three-column grid of recommended users from the RandSendUserBean passed in the intent,
 * with every user selected at first, a greeting field prefilled from willmsg and a spinner of
 * greeting phrases. The view holder keeps two shared lists: sayhellowId holds the ids currently
 * chosen, and boundId holds every id already shown, so scrolling back keeps the user's choices.
 * The refresh link asks FriendshipService for another batch and replaces the grid, then clears
 * both lists. Sending checks the selection and the text, starts QuickSendServer with the chosen
 * ids and finishes the activity; initView and initNiceSpinner read the bean that getIntentData
 * stores.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UmengUtils;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RandSendUserActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the RandSendUserBean this screen displays.
     */
    public static String RANDSENDUSERLIST = "randsenduserlist";

    @BindView(R.id.iv_bgrandsend)
    ImageView ivBgrandsend;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.et_sayhellow)
    EditText etSayhellow;
    @BindView(R.id.ll_saydialog)
    RelativeLayout llSaydialog;
    @BindView(R.id.nice_spinner)
    Spinner niceSpinner;
    /**
     * Created only when the bean is present, so any code that uses it checks for null first.
     */
    private RecyclerArrayAdapter<RandSendUserBean.RandSendUser> randSendUserAdapter;
    @BindView(R.id.rb_sendmessage)
    RoundButton rbSendmessage;
    @BindView(R.id.spinner_layout)
    RelativeLayout spinnerLayout;
    @BindView(R.id.txt_change_recommand)
    TextView txtChangeRecommand;

    LayoutInflater inflater;
    private List<RandSendUserBean.RandSendUser> data = new ArrayList<>();
    /**
     * Ids the greeting will be sent to; the send button passes this list unchanged to the service.
     */
    private ArrayList<String> sayhellowId = new ArrayList<>();
    /**
     * Ids whose holder has been bound at least once; a holder selects an id only on its first
     * bind, so deselections survive scrolling.
     */
    private ArrayList<String> boundId = new ArrayList<>();
    private RandSendUserBean randSendUserBean;
    ArrayAdapter<String> spinner_adapter;
    /**
     * The phrase currently picked in the spinner, kept in step by the selection listener; it stays
     * empty until initNiceSpinner runs.
     */
    String select_ofter_hello = "";

    @Override
    protected void getIntentData() {
        // The bean may be null when the extra is absent, in which case initView skips the grid and
        // the greeting text.
        randSendUserBean = getIntent().getParcelableExtra(RANDSENDUSERLIST);
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(this);
        ivClose.setOnClickListener(this);
        rbSendmessage.setOnClickListener(this);
        if (randSendUserBean != null) {
            // Three columns, and the spacing decoration receives the same column count so its gaps
            // line up with the grid.
            easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
            easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 30, true));
            randSendUserAdapter = new RecyclerArrayAdapter<RandSendUserBean.RandSendUser>(this) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
                    return new RandSendUserViewHolder(viewGroup);
                }
            };
            randSendUserAdapter.addAll(randSendUserBean.data);
            randSendUserAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            easyrectclerview.setAdapter(randSendUserAdapter);
            // Prefills the greeting from the server's suggested message; the user can edit it
            // before sending.
            etSayhellow.setText(randSendUserBean.willmsg);
        }
        txtChangeRecommand.setOnClickListener(this);
        initNiceSpinner();
    }

    void initNiceSpinner() {
        // Any exception here is only printed and stops the rest of the setup, so the spinner may
        // be left without an adapter or listener.
        try {
            spinner_adapter = new ArrayAdapter<>(this,
                    R.layout.simple_spinner_item);
            // Server phrases come first and the first one becomes the default; for ["hi","hello"]
            // the spinner shows both and select_ofter_hello is "hi".
            if (randSendUserBean.ofter_hello_msg != null && randSendUserBean.ofter_hello_msg.size() > 0) {
                for (int i = 0; i < randSendUserBean.ofter_hello_msg.size(); i++) {
                    spinner_adapter.add(randSendUserBean.ofter_hello_msg.get(i));
                }
                select_ofter_hello = randSendUserBean.ofter_hello_msg.get(0);
            } else {
                //默认快速打招呼语句
                SPUtil spUtil = new SPUtil("defaultmessage");
                String defaultone = spUtil.getString("defaultone", "你好，心中的女神`");
                String defaulttwo = spUtil.getString("defaulttwo", "你好，心中的女神`");
                String defaultthree = spUtil.getString("defaultthree", "你好，心中的女神`");
                String[] ss = new String[]{defaultone
                        , defaulttwo
                        , defaultthree};
                for (int i = 0; i < ss.length; i++) {
                    spinner_adapter.add(ss[i]);
                }
                select_ofter_hello = defaultone;
            }
            spinner_adapter.setDropDownViewResource(R.layout.simple_spinner_down_item);
            niceSpinner.setAdapter(spinner_adapter);

            // Selects entry 0, which matches the value just stored in select_ofter_hello.
            niceSpinner.setSelection(0, true);

            niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    select_ofter_hello = (String) niceSpinner.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the spinner and refills it only when the bean has more than one phrase; with exactly
     * one phrase or none, the spinner ends up empty.
     */
    void refreshSpiner() {
        if (spinner_adapter != null) {
            spinner_adapter.clear();
            if (randSendUserBean.ofter_hello_msg != null && randSendUserBean.ofter_hello_msg.size() > 1) {
                for (int i = 0; i < randSendUserBean.ofter_hello_msg.size(); i++) {
                    spinner_adapter.add(randSendUserBean.ofter_hello_msg.get(i));
                }
            }
            spinner_adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initData() {

    }

    /**
     * Row holder for one recommended user; it reads and updates the activity's sayhellowId and
     * boundId lists directly.
     */
    public class RandSendUserViewHolder extends BaseViewHolder<RandSendUserBean.RandSendUser> {
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.riv_headpho)
        RoundImageView rivHeadpho;
        @BindView(R.id.cb_isselected)
        CheckBox cbIsselected;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;


        public RandSendUserViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_randsenduser);
            // The item layout is inflated by the superclass, and these lookups fill the fields
            // from that item view.
            rlItem = $(R.id.rl_item);
            rivHeadpho = $(R.id.riv_headpho);
            cbIsselected = $(R.id.cb_isselected);
            tvNickname = $(R.id.tv_nickname);
        }

        @Override
        public void setData(final RandSendUserBean.RandSendUser data) {
            // The avatar loads only when a URL is present; otherwise a reused holder keeps
            // whatever image it showed before.
            if (!StringUtil.isEmpty(data.smallheadpho)) {
                // Low priority with a placeholder, no memory cache, every form cached on disk and
                // no fade animation.
                RequestOptions options = new RequestOptions()
                        .priority(Priority.LOW)//设置优先级
                        .placeholder(R.drawable.head_default)//设置加载占位图
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate();
                GlideUtils.loadImageViewOptions(getContext(), data.smallheadpho, options, rivHeadpho);
            }

            // Every user starts checked and is added to sayhellowId when first bound, so sending
            // without changes greets the whole grid; later binds keep the user's choice.
            if (!boundId.contains(data.userid)) {
                boundId.add(data.userid);
                sayhellowId.add(data.userid);
            }
            cbIsselected.setChecked(sayhellowId.contains(data.userid));

            // The listener is replaced on each bind so it captures this row's current data.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox state decides the toggle; the index loop steps back after each
                    // removal so every copy of the id goes, e.g. [a,b,a] minus a leaves [b].
                    if (cbIsselected.isChecked()) {
                        for (int i = 0; i < sayhellowId.size(); i++) {
                            if (sayhellowId.get(i).equals(data.userid)) {
                                sayhellowId.remove(i);
                                i--;
                                cbIsselected.setChecked(false);
                            }
                        }
                    } else {
                        sayhellowId.add(data.userid);
                        cbIsselected.setChecked(true);
                    }
                }
            });
            // The nickname is set only when non-empty, so a reused holder may keep an earlier
            // name.
            if (!StringUtil.isEmpty(data.nickname)) {
                tvNickname.setText(data.nickname);
            }
        }
    }

    /**
     * Offset sent with the next refresh request: it starts at 1, rises on each success and resets
     * to 0 when the server returns no users. For example, a refresh sends 1 and gets four users,
     * so the field becomes 2; the next refresh sends 2 and gets none, so it becomes 0.
     */
    int recommended_daily_offset = 1;
    /**
     * The parameter hides the field, so the callback updates the field through
     * RandSendUserActivity.this.
     */
    private void getRandSendUser(final int  recommended_daily_offset) {
        String man = getResources().getString(R.string.loading_man);
        String woman = getResources().getString(R.string.loading_lady);
        // The loading text depends only on whether the session sex value equals "2".
        if (UserSession.getUserSex().equals("2"))
            ProgressDialogUtils.showProgressDialog(this, man + "...");
        else
            ProgressDialogUtils.showProgressDialog(this, woman + "...");

        new FriendshipService().getRandSendUserList(new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean result) {
                RandSendUserActivity.this.recommended_daily_offset ++;
                ProgressDialogUtils.closeProgressDialog();
                // The offset has already advanced; the grid is replaced only when at least three
                // users arrive, so a batch of one or two, or a null result, leaves the grid as it
                // was.
                if (result != null && result.data != null && result.data.size() == 0){
                    RandSendUserActivity.this.recommended_daily_offset = 0;
                } else if (result != null && result.data != null && result.data.size() >=3) {
                    if (result != null && randSendUserAdapter != null) {
                        if (sayhellowId != null)
                            sayhellowId.clear();
                        boundId.clear();
                        randSendUserAdapter.clear();
                        randSendUserAdapter.addAll(result.data);
                        randSendUserAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failure only closes the dialog; the offset and the grid stay as they were.
                ProgressDialogUtils.closeProgressDialog();
            }
        }, recommended_daily_offset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields that initView and onClick use.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_randsenduser;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                //关闭推荐打招呼
                UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_CANCLERECOMMEND);
                finish();
                break;

            case R.id.rb_sendmessage:
                //打招呼
                if (sayhellowId.size() <= 0) {
                    ToastUtil.showShortToastCenter(this, "请至少选择一个打招呼的朋友哦~");
                    return;
                }
                if (StringUtil.isEmpty(etSayhellow.getText().toString())) {
                    ToastUtil.showShortToastCenter(this, "请输入打招呼的内容哦~~");
                    return;
                }
                // Hides the keyboard opened by the greeting field before the activity closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (sayhellowId.size() > 0) {
                    UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_SENDRECOMMEND);
                    // The text sent is the edit field's contents, checked above; the type value 4
                    // is passed through to the service unchanged.
                    sendManyMessage(sayhellowId,etSayhellow.getText().toString(), 4);
                }
                // The screen closes after sending without waiting for the service to report a
                // result.
                finish();
                break;
            case R.id.txt_change_recommand:
                // Requests the next batch using the offset that the previous responses left
                // behind.
                getRandSendUser(recommended_daily_offset);
                break;
        }
    }
    /**
     * Packs the id list, the text and the type into an intent for QuickSendServer and starts it
     * with the application context, because the activity finishes right after this call.
     */
    void sendManyMessage(ArrayList<String> userList,String text, int msg_displaytype_backlist) {
        Intent intent = new Intent(MiChatApplication.getContext(), QuickSendServer.class);
        intent.putStringArrayListExtra(QuickSendServer.QUICK_MANY_USER_LIST,userList);
        intent.putExtra(QuickSendServer.QUICK_MANY_USER_TEXT,text);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, msg_displaytype_backlist);
        MiChatApplication.getContext().startService(intent);
    }


}

/*
 * Lets the user manage greeting messages held by SettingService. getData loads them into an
 * EasyRecyclerView, and every successful add, set or delete calls getData again to reload. The
 * isEdit flag splits behaviour between two modes. Outside edit mode, tapping an approved message
 * (status "2") makes it the active one, and tv_set opens the add dialog. In edit mode, taps toggle
 * a mark (defaultX) on items and collect their ids in deltext, and tv_set sends those ids for
 * deletion. FriendInfoViewHolder renders each item's text, mark and review status.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.SayHiMessage;
import com.mm.michat.personal.service.SettingService;

import java.util.List;

public class SayHiTipsActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv)
    TextView tvVersionname;
    @BindView(R.id.tv_set)
    TextView tv_set;
    @BindView(R.id.tv_edt)
    TextView tv_edt;
    @BindView(R.id.ib_back)
    ImageView ib_back;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView recyclerView;
    /**
     * Popup holding the add form; showDia builds a new one on each call.
     */
    private CustomPopWindow newPeopleGiftWindow;
    SettingService settingService = new SettingService();
    private RecyclerArrayAdapter<SayHiMessage.ListBean> friendlistAdapter;
    /**
     * Last non-empty list returned by getData. Item taps index into it by adapter position, so it
     * has to hold the same items as the adapter.
     */
    List<SayHiMessage.ListBean> listBeans;
    /**
     * Input field of the most recent add dialog. It is replaced each time showDia runs, and the
     * add callback reads and clears it.
     */
    EditText et_content ;

    /**
     * True while in delete mode; only the tv_edt branch of onClick changes it.
     */
    boolean isEdit = false ;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_say_hi_tips;
    }

    /**
     * Ids marked for deletion, each followed by a comma, e.g. "12,15,". The commas let unmarking
     * remove exactly one whole id.
     */
    String deltext = "";

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        tv_set.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        tv_edt.setOnClickListener(this);
        LinearLayoutManagerWrapper mLinearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Draws a 1px #e5e5e5 divider after every row, including the last, but not around headers
        // and footers.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), 1);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        friendlistAdapter = new RecyclerArrayAdapter<SayHiMessage.ListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        recyclerView.setAdapter(friendlistAdapter);
        friendlistAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // In edit mode the item's defaultX flips between "1" (marked) and "0", and deltext
                // is kept in step. notifyDataSetChanged then redraws so the row shows the new
                // mark.
                if(isEdit) {
                    SayHiMessage.ListBean item = listBeans.get(position);
                    if (item.getDefaultX().equals("1")) {
                        item.setDefaultX("0");
                        listBeans.set(position, item);
                        // Unmarking first prepends a comma, so every id in the string is wrapped
                        // as ",id,". It then swaps that wrapped id for a single comma and drops
                        // the leading comma. Example: for deltext "12,112,", unmarking 12 turns
                        // ",12,112," into ",112," and then "112,". A plain "12," match would also
                        // hit the tail of "112,".
                        deltext = ("," + deltext).replace("," + item.getId() + ",", ",").substring(1);
                    } else {
                        item.setDefaultX("1");
                        listBeans.set(position, item);
                        // Marking appends the id with its trailing comma; for example, "" plus id
                        // 12 gives "12,".
                        deltext = deltext + item.getId() + ",";
                    }
                    friendlistAdapter.notifyDataSetChanged();
                }else {
                    // Outside edit mode only status "2" messages can be made active. Any other
                    // status only shows a toast saying unapproved greetings cannot be set, and no
                    // request is sent.
                    if (listBeans.get(position).getStatus().equals("2")) {
                        // On success the list is reloaded from the server; on failure the server's
                        // message is shown as a toast.
                        settingService.setSayHiMessage(listBeans.get(position).getId(), new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                ToastUtil.showLongToastCenter("设置成功！");
                                getData();
                            }

                            @Override
                            public void onFail(int i, String s) {
                                ToastUtil.showShortToastCenter(s);
                            }
                        });
                    } else {
                        ToastUtil.showShortToastCenter("不允许设置审核未通过招呼语！");
                    }
                }
            }
        });
    }
    /**
     * Builds a fresh bottom popup with the add form each time, with the background dimmed to 50%.
     * The click callback acts only when the view is tv_add.
     */
    private void showDia() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_say_hi, null);
        View tv_add = contentView.findViewById(R.id.tv_add);
        et_content = (EditText) contentView.findViewById(R.id.et_content);
        newPeopleGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setView(contentView)
                .addClick(tv_add)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setOnClickListener(new CustomPopWindow.OnPopupWindowClickListener() {
                    @Override
                    public void click(View v, CustomPopWindow customPopWindow) {
                        if (v.getId() == R.id.tv_add) {
                           String s = et_content.getText().toString();
                            // Empty input only shows a toast and leaves the popup open for typing.
                            if(StringUtil.isEmpty(s)){
                                ToastUtil.showLongToastCenter("打招呼语不可为空！");
                            }else {
                                settingService.addSayHiMessage(s, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        et_content.setText("");
                                        ToastUtil.showLongToastCenter("添加成功");
                                        getData();
                                    }

                                    @Override
                                    public void onFail(int i, String s) {
                                        ToastUtil.showShortToastCenter(s);
                                    }
                                });
                                // The popup closes as soon as the request is sent, without waiting
                                // for the result. The success callback later clears et_content and
                                // reloads.
                                customPopWindow.dissmiss();
                            }
                        }
                    }
                })
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(ll, Gravity.BOTTOM, 0, 0);

    }
    @Override
    protected void initData() {
        getData();
    }

    /**
     * Fetches the message list. A non-empty result replaces listBeans and the adapter contents and
     * shows the list and the edit button. An empty result shows the placeholder ll and hides the
     * list and the edit button, leaving listBeans and the adapter untouched. A failure only shows
     * a toast and keeps the current view.
     */
    private void getData(){
        settingService.getSayHiMessage(new ReqCallback<SayHiMessage>() {
            @Override
            public void onSuccess(SayHiMessage sayHiMessage) {
                if(sayHiMessage.getList().size()>0){
                    listBeans = sayHiMessage.getList();
                    ll.setVisibility(View.GONE);
                    // Clearing before addAll keeps rows from the previous load from being
                    // duplicated.
                    friendlistAdapter.clear();
                    friendlistAdapter.addAll(sayHiMessage.getList());
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_edt.setVisibility(View.VISIBLE);
                    titleBar.setRightText(getResources().getString(R.string.edit), R.color.black);
                }else {
                    ll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tv_edt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int i, String s) {
                ToastUtil.showLongToastCenter(s);
            }
        });
    }
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            // Toggles edit mode and relabels both buttons. Entering edit mode empties deltext and
            // reloads, so every mark starts from the server's defaultX values and not from earlier
            // local toggles. Leaving edit mode does not reload.
            case R.id.tv_edt:
                if(isEdit){
                    tv_edt.setText("编辑");
                    tv_set.setText("开始设置");
                    isEdit = false ;
                }else {
                    tv_edt.setText("完成");
                    tv_set.setText("删 除");
                    isEdit = true ;
                    deltext = "";
                    getData();
                }
                break;
            case R.id.tv_set:
                // tv_set acts as the delete button in edit mode and as the add button otherwise.
                if(isEdit) {
                    deleteHiMessage();
                }else {
                    showDia();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the marked ids as the comma list in deltext, trailing comma included, for example
     * "12,15,". With nothing marked it only shows a toast. On success deltext is cleared before
     * the reload, so ids of deleted messages are not sent again.
     */
    private void  deleteHiMessage(){
        if(StringUtil.isEmpty(deltext)){
            ToastUtil.showShortToastCenter("请选择需删除招呼语！");
        }else {
            settingService.deleteSayHiMessage(deltext, new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    deltext = "";
                    ToastUtil.showLongToastCenter("设置成功！");
                    getData();
                }

                @Override
                public void onFail(int i, String s) {
                    ToastUtil.showLongToastCenter(s);
                }
            });
        }

    }

    /**
     * Row for one message, created by the adapter defined in initView.
     */
    class FriendInfoViewHolder extends BaseViewHolder<SayHiMessage.ListBean> {
        @BindView(R.id.iv)
        ImageView iv  ;
        @BindView(R.id.tv_hit)
        TextView tv_hit  ;
        @BindView(R.id.tv)
        TextView tv  ;

        /**
         * Inflates item_say_hi_message and fills the three view fields directly with $ lookups, so
         * setData can use them as soon as the holder exists.
         */
        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_say_hi_message);
            iv  = (ImageView) $(R.id.iv);
            tv_hit  = (TextView) $(R.id.tv_hit);
            tv  = (TextView) $(R.id.tv);
        }

        @Override
        public void setData(final SayHiMessage.ListBean item) {
            tv.setText(item.getContent());
            // A defaultX of "1" gives a filled red background, and any other value gives an
            // outlined one. In edit mode this background is how the delete mark shows.
            if(item.getDefaultX().equals("1")){
                iv.setBackgroundResource(R.drawable.a_50dp_color_red_bg);
            }else {
                iv.setBackgroundResource(R.drawable.a_50dp_white_1dp_red_bg);
            }
            // Status "2" hides the hint. Status "1" shows "(待审核)" (pending review), and any other
            // value shows "(审核不通过)" (review failed).
            if(item.getStatus().equals("2")){
                tv_hit.setVisibility(View.GONE);
            }else { if(item.getStatus().equals("1")){
                            tv_hit.setVisibility(View.VISIBLE);
                            tv_hit.setText("(待审核)");
            }else {
                tv_hit.setVisibility(View.VISIBLE);
                tv_hit.setText("(审核不通过)");
            }

            }

        }
    }
}

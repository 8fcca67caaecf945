package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.FloatWindowManager;
import com.mm.michat.base.utils.IntentUtil;
import com.mm.michat.base.utils.MsgTopUserListUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.event.CancelMessageEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.MsgTopListEvent;
import com.mm.michat.chat.event.RefreshConversationEvent;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.MiChatDatabase;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.service.ConversationService;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.personal.entity.MessageMenu;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.imsdk.TIMConversationType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The message list: one row per conversation of the local chat store (ConversionDB), pinned users
 * (MsgTopUserListUtils) first, then the latest. A row shows the peer's name and head, the draft
 * or last message, its time and the unread count; a tap opens the chat, a long press pins or
 * deletes it. The total unread count goes to the home tab badge (RefreshUnReadEvent). Above the
 * list: the notification-permission hint and the message page shortcuts (messagemenus).
 */
public class SessionListFragment extends BaseFragment {

    /** The peer of the chat screen now open ("" when none); its messages are read as they come. */
    public static String current_chat_userId = "";

    public static final String BUNDLE_TITLE = "title";

    RoundButton gotoSetting;
    TextView tvPersionhint;
    RelativeLayout noticeLayout;
    EasyRecyclerView recyclerView;
    WebView webview;
    TextView tv_header1;
    ImageView iv_header1;
    TextView tv_header2;
    ImageView iv_header2;
    TextView tv_header3;
    ImageView iv_header3;
    TextView tv_header4;
    ImageView iv_header4;
    LinearLayout layout;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    LinearLayout ll_message;

    private RecyclerArrayAdapter<ConversionBean> sessionAdapter;
    /** Peers whose profile was already asked for, so each is asked once. */
    private final Set<String> askedProfiles = new HashSet<>();

    public static SessionListFragment newInstance(SysParamBean sysParamBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, sysParamBean);
        SessionListFragment fragment = new SessionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_session_list;
    }

    @Override
    protected void initView() {
        sessionAdapter = new RecyclerArrayAdapter<ConversionBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SessionViewHolder(parent);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(sessionAdapter);
        View emptyView = recyclerView.getEmptyView();
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("还没有消息哦~");
        }
        sessionAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ConversionBean bean = sessionAdapter.getItem(position);
                ChatIntentManager.navToMiChatActivity((Activity) getContext(), profileOf(bean));
            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSessions();
            }
        });
        initHeaders();
        checkNoticePerssion();
    }

    @Override
    protected void initData() {
        loadSessions();
        // Rebuilds the pinned users; MsgTopListEvent then reloads the list.
        MsgTopUserListUtils.getInstance().getTopUserList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sessionAdapter != null) {
            loadSessions();
            checkNoticePerssion();
        }
    }

    /** The message page shortcuts: up to four of messagemenus, each opening its page. */
    private void initHeaders() {
        SysParamBean sysParamBean = getArguments() == null ? null : (SysParamBean) getArguments().getParcelable(BUNDLE_TITLE);
        List<MessageMenu> menus = sysParamBean == null ? null : sysParamBean.messageHeadMenu;
        LinearLayout[] cells = {layout, layout1, layout2, layout3};
        TextView[] names = {tv_header1, tv_header2, tv_header3, tv_header4};
        ImageView[] icons = {iv_header1, iv_header2, iv_header3, iv_header4};
        int shown = 0;
        for (int i = 0; i < cells.length; i++) {
            if (menus == null || i >= menus.size()) {
                cells[i].setVisibility(View.GONE);
                continue;
            }
            final MessageMenu menu = menus.get(i);
            shown++;
            cells[i].setVisibility(View.VISIBLE);
            names[i].setText(menu.name);
            if (!StringUtil.isEmpty(menu.img)) {
                Glide.with(this).load(menu.img).into(icons[i]);
            }
            cells[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHeader(menu.id);
                }
            });
        }
        ll_message.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
    }

    private void openHeader(String id) {
        if ("visitor".equals(id)) {
            UserIntentManager.navToAccessActivit(getContext());
        } else if ("follower".equals(id)) {
            UserIntentManager.navToAccessActivitTTT(getContext());
        } else if (id != null && id.startsWith("in://")) {
            PaseJsonData.parseWebViewTag(id, getContext());
        }
    }

    /** Shows the hint while the app may not draw over other apps (needed for incoming calls). */
    private void checkNoticePerssion() {
        String tips = getResources().getString(R.string.suspension_tips);
        String tips1 = getResources().getString(R.string.suspension_tips1);
        String tips2 = getResources().getString(R.string.suspension_tips2);
        tvPersionhint.setText(Html.fromHtml(tips + "<br>" + tips1 + "<a href=\"\">" + tips2 + " &gt;&gt;</a>"));
        noticeLayout.setVisibility(FloatWindowManager.getInstance().checkPermission(MiChatApplication.getContext())
                ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_setting:
                IntentUtil.floatWindowSettingIntent(getContext());
                noticeLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_persionhint:
                String helpsurl = new SPUtil("sys_setting").getString("helps_url", "");
                if (!StringUtil.isEmpty(helpsurl)) {
                    PaseJsonData.parseWebViewTag(helpsurl, getContext());
                }
                noticeLayout.setVisibility(View.GONE);
                break;
            case R.id.more:
                showMoreMenu();
                break;
            default:
                break;
        }
    }

    /** "Mark all read" and "clear the list". */
    private void showMoreMenu() {
        new ActionSheetDialog(getContext()).builder()
                .addSheetItem("全部标为已读", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        for (ConversionBean bean : ConversionDB.queryAllRecord()) {
                            ConversionDB.updataConversonHasRead(bean.user_id);
                        }
                        loadSessions();
                    }
                })
                .addSheetItem("清空消息列表", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        MessageDBUtils.cleanAllSession();
                        loadSessions();
                    }
                })
                .show();
    }

    /**
     * Reads the conversations again: pinned peers first, each part newest first. The unread
     * total (the open chat's peer left out) goes to the home badge.
     */
    void loadSessions() {
        List<ConversionBean> all = ConversionDB.queryAllRecord();
        List<ConversionBean> pinned = new ArrayList<>();
        List<ConversionBean> others = new ArrayList<>();
        int unread = 0;
        for (ConversionBean bean : all) {
            if (isPinned(bean.user_id)) {
                pinned.add(bean);
            } else {
                others.add(bean);
            }
            if (!bean.user_id.equals(current_chat_userId)) {
                unread += Math.max(bean.unread_num, 0);
            }
            if (profileJson(bean) == null && askedProfiles.add(bean.user_id)) {
                askProfile(bean.user_id);
            }
        }
        pinned.addAll(others);
        sessionAdapter.clear();
        sessionAdapter.addAll(pinned);
        if (pinned.isEmpty()) {
            recyclerView.showEmpty();
        } else {
            recyclerView.showRecycler();
        }
        EventBus.getDefault().post(new RefreshUnReadEvent(unread, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }

    static boolean isPinned(String userId) {
        List<String> top = MsgTopUserListUtils.listTopUser;
        return top != null && top.contains(userId);
    }

    /** The peer's profile: kept with the conversation, else the cached one, else only the id. */
    static OtherUserInfoReqParam profileOf(ConversionBean bean) {
        OtherUserInfoReqParam param = profileJson(bean);
        if (param == null) {
            param = new OtherUserInfoReqParam();
        }
        param.userid = bean.user_id;
        return param;
    }

    private static OtherUserInfoReqParam profileJson(ConversionBean bean) {
        if (!StringUtil.isEmpty(bean.ext3)) {
            try {
                return new Gson().fromJson(bean.ext3, OtherUserInfoReqParam.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return OtherUserInfoDB.getOtherUserInfo(bean.user_id);
    }

    /** Fetches a peer's profile and keeps it with the conversation. */
    private void askProfile(String userId) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        param.getphotoheader = "N";
        param.gettrendheader = "N";
        param.gethonorheader = "N";
        param.getgiftheader = "N";
        new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam result) {
                if (result != null && isAdded()) {
                    ConversionDB.updataConversionExt3(result);
                    sessionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });
    }

    /** Long press: pin or unpin, or delete the conversation with its messages. */
    private void showItemMenu(final ConversionBean bean) {
        final boolean pinned = isPinned(bean.user_id);
        new ActionSheetDialog(getContext()).builder()
                .addSheetItem(pinned ? "取消置顶" : "置顶聊天", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        setPinned(bean.user_id, !pinned);
                    }
                })
                .addSheetItem("删除会话", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        deleteSession(bean.user_id);
                    }
                })
                .show();
    }

    private void setPinned(final String userId, final boolean pin) {
        final String isTop = pin ? "1" : "0";
        new HomeService().setMsgTop(userId, isTop, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                OtherUserInfoDB.updateOtherUserInfoReqParamMsgtop(userId, isTop);
                List<String> top = MsgTopUserListUtils.listTopUser;
                if (top != null) {
                    top.remove(userId);
                    if (pin) {
                        top.add(userId);
                    }
                }
                if (isAdded()) {
                    loadSessions();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    private void deleteSession(String userId) {
        new ConversationService().delConversation(TIMConversationType.C2C, userId);
        MessageDBUtils.clearOneUserChatDB(userId);
        FlowManager.getDatabase(MiChatDatabase.class).getWritableDatabase()
                .delete("`conversion`", "`user_id`=?", new String[]{userId});
        loadSessions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent event) {
        if (sessionAdapter != null) {
            loadSessions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshConversationEvent event) {
        if (sessionAdapter != null) {
            loadSessions();
            recyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MsgTopListEvent event) {
        if (sessionAdapter != null) {
            loadSessions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CancelMessageEvent event) {
        if (sessionAdapter != null) {
            loadSessions();
        }
    }

    /** One conversation row. */
    class SessionViewHolder extends BaseViewHolder<ConversionBean> {
        CircleImageView ivHead = $(R.id.iv_session_head);
        TextView tvName = $(R.id.tv_session_name);
        TextView tvTime = $(R.id.tv_session_time);
        TextView tvSummary = $(R.id.tv_session_summary);
        TextView tvUnread = $(R.id.tv_session_unread);
        TextView tvTop = $(R.id.tv_session_top);

        SessionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_session_list);
        }

        @Override
        public void setData(final ConversionBean bean) {
            OtherUserInfoReqParam profile = profileJson(bean);
            String name = profile == null || StringUtil.isEmpty(profile.nickname) ? bean.user_id : profile.nickname;
            tvName.setText(name);
            String head = profile == null ? null : (!StringUtil.isEmpty(profile.smallheadpho) ? profile.smallheadpho : profile.headpho);
            if (!StringUtil.isEmpty(head)) {
                Glide.with(getContext()).load(head).into(ivHead);
            } else {
                ivHead.setImageResource(R.drawable.head_default);
            }
            if (!StringUtil.isEmpty(bean.draft)) {
                tvSummary.setText(Html.fromHtml("<font color=\"#ff4444\">[草稿]</font> " + Html.escapeHtml(bean.draft)));
            } else {
                tvSummary.setText(bean.summary == null ? "" : bean.summary);
            }
            tvTime.setText(TimeUtil.getTimeStr(bean.msg_timestamp));
            boolean showUnread = bean.unread_num > 0 && !bean.user_id.equals(current_chat_userId);
            tvUnread.setVisibility(showUnread ? View.VISIBLE : View.GONE);
            tvUnread.setText(bean.unread_num > 99 ? "99+" : String.valueOf(bean.unread_num));
            tvTop.setVisibility(isPinned(bean.user_id) ? View.VISIBLE : View.GONE);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showItemMenu(bean);
                    return true;
                }
            });
        }
    }
}

/*
 * Shows the guard list of the user whose id arrives in the "userid" extra, one
 * OtherGuardViewHolder row per GuardBean.ListBean. initView sets the title bar, chooses the
 * own-user or other-user title and attaches a linear-layout adapter with a customised empty state.
 * initData first repaints any cached list, then calls getUserGuard; a non-empty reply replaces
 * both the adapter rows and the cache. A RefreshOtherUserInfoEvent posted on the default EventBus
 * reruns initData. The activity registers for events in onCreate and unregisters in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.GuardBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherUserGuardActivity extends MichatBaseActivity {

    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;

    /**
     * May be null when the extra is absent; initView's title check and the getUserGuard call both
     * take it as is.
     */
    private String userid;
    private RecyclerArrayAdapter<GuardBean.ListBean> otherHonorsAdapter;

    //加载视图
    View errorView,emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    private int pagenum=0;
    private String lasttime="0";

    /**
     * Rows from the last successful reply, so a refresh can redraw them at once while the new
     * request is in flight.
     */
    List<GuardBean.ListBean> otherUserInfoHonorsList;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
    }

    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);

        // The empty check comes first so equals is never called on a null userid; a missing id
        // therefore gets the other-user title.
        if(!StringUtil.isEmpty(userid)&&userid.equals(UserSession.getUserid())){
            this.titleBar.setCenterText("我的守护", R.color.white);
        }else {
            this.titleBar.setCenterText("TA的守护", R.color.white);
        }

        titleBar.setTitleBarCall(this);
        // viewType is ignored, so every row uses the same item_guard_list holder.
        otherHonorsAdapter = new RecyclerArrayAdapter<GuardBean.ListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherGuardViewHolder(parent);
            }
        };
        otherHonorsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManager(this));
        easyrectclerviewHonors.setAdapter(otherHonorsAdapter);
        errorView = easyrectclerviewHonors.getErrorView();
        emptyView = easyrectclerviewHonors.getEmptyView();
        // The empty state's icon and text are replaced with the gift-empty image and a no-data
        // message.
        ivEmpty= (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty= (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("没有数据哦~");

    }

    @Override
    protected void onStop() {
        super.onStop();
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected void initData() {
        // clear before addAll keeps the rows from being doubled when initData runs again on a
        // refresh event.
        if (otherUserInfoHonorsList!=null&&otherUserInfoHonorsList.size()>0) {
            otherHonorsAdapter.clear();
            otherHonorsAdapter.addAll(otherUserInfoHonorsList);
        }
        UserService myuseinfoService = new UserService();
        // A reply whose list is null or empty leaves the current rows and cache untouched. onFail
        // does nothing, so earlier rows stay visible.
        myuseinfoService.getUserGuard(userid,new ReqCallback<GuardBean>() {
            @Override
            public void onSuccess(final GuardBean list) {
                if(list.getList()!=null&&list.getList().size()>0){

                       otherUserInfoHonorsList=list.getList();
                       otherHonorsAdapter.clear();
                       otherHonorsAdapter.addAll(list.getList());

                }

            }
            @Override
            public void onFail(int errcode, String errmsg) {
            }
        });
    }
    /**
     * Delivered on the main thread, so initData touches the adapter safely from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshOtherUserInfoEvent userEvent) {
        // isFinishing and isDestroyed are checked only from API 18 up. On API 17 the event always
        // goes on to initData.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        // A null event is ignored; any non-null RefreshOtherUserInfoEvent triggers a full reload,
        // whatever it carries.
        if(userEvent==null){
            return;
        }
        this.initData();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserhonors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills easyrectclerviewHonors through OtherUserGuardActivity_ViewBinding.
        ButterKnife.bind(this);


        // Registration is needed for onEventBus to receive events. It is paired with the
        // unregister in onDestroy so the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Java runs field initializers after super(parent, R.layout.item_guard_list) returns, so the $
     * lookups below find views in the already inflated row.
     */
    public class OtherGuardViewHolder extends BaseViewHolder<GuardBean.ListBean> {

        @BindView(R.id.riv_headpho)
        RoundImageView roundimageview = (RoundImageView) $(R.id.riv_headpho);
        @BindView(R.id.tv_total)
        TextView tv_total = (TextView) $(R.id.tv_total);
        @BindView(R.id.nickname)
        TextView nickname = (TextView) $(R.id.nickname);

        public OtherGuardViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_guard_list);

        }

        @Override
        public void setData(GuardBean.ListBean list) {
            // Without a head photo URL the default_head drawable is loaded. Both paths skip the
            // memory cache but cache everything on disk.
            if (!StringUtil.isEmpty(list.getHeadpho())) {
                Glide.with(getContext())
                        .load(list.getHeadpho())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(R.drawable.default_head)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);

            }
            // An empty nickname or total clears the view's text.
            if (!StringUtil.isEmpty(list.getNickname())) {
                nickname.setText(list.getNickname());
            } else {
                nickname.setText("");
            }
            if (!StringUtil.isEmpty(list.getTotal())) {
                // The total is shown with an "X" prefix, so a total of "5" displays as "X5".
                tv_total.setText("X"+list.getTotal());
            } else {
                tv_total.setText("");
            }
        }
    }
}

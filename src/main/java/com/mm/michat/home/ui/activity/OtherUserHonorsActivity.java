/*
 * Shows the medals of the user in the "userid" extra as a three-column grid of
 * OtherHonorsViewHolder cells. getIntentData also reads a "honorslist" parcelable list, so
 * initData can draw those rows before getMedalsByuser replies. A non-empty reply replaces the rows
 * and the cached list. A failed request shows the error view only when nothing is on screen. A
 * RefreshOtherUserInfoEvent on the default EventBus reruns initData; registration happens in
 * onCreate and unregistration in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherUserHonorsActivity extends MichatBaseActivity {
    GiftsService giftsService=new GiftsService();

    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;
    private String userid;
    private RecyclerArrayAdapter<OtherUserInfoHonors> otherHonorsAdapter;

    //加载视图
    View errorView,emptyView;
    RecyclerArrayAdapter.ItemView itemView;
    ImageView ivEmpty;
    TextView tvEmpty;
    private int pagenum=0;
    private String lasttime="0";

    /**
     * Starts as the list passed in the intent and is replaced by each non-empty server reply.
     */
    List<OtherUserInfoHonors> otherUserInfoHonorsList;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        // Null when the extra is absent; initData then waits for the request before showing any
        // rows.
        otherUserInfoHonorsList=getIntent().getParcelableArrayListExtra("honorslist");
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);

        // A null or empty userid skips equals and gets the other-user title.
        if(!StringUtil.isEmpty(userid)&&userid.equals(UserSession.getUserid())){
            this.titleBar.setCenterText("我的成就馆", R.color.TitleBarTextColorPrimary);
        }else {
            this.titleBar.setCenterText("TA的成就馆", R.color.TitleBarTextColorPrimary);
        }

        titleBar.setTitleBarCall(this);
        otherHonorsAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherHonorsViewHolder(parent);
            }
        };
        otherHonorsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // The span count 3 is also passed to the spacing decoration below, so a column change has
        // to update both.
        easyrectclerviewHonors.setLayoutManager(new GridLayoutManager(this,3));
        easyrectclerviewHonors.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));

        easyrectclerviewHonors.setAdapter(otherHonorsAdapter);
        errorView = easyrectclerviewHonors.getErrorView();
        emptyView = easyrectclerviewHonors.getEmptyView();
        ivEmpty= (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty= (TextView) emptyView.findViewById(R.id.tv_empty);
        // Empty-state text shown when the user has no medals.
        tvEmpty.setText("暂时还没有达成的成就哦~");

    }

    @Override
    protected void onStop() {
        super.onStop();
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected void initData() {
        // clear then addAll keeps a reload from appending duplicates of rows already shown.
        if (otherUserInfoHonorsList!=null&&otherUserInfoHonorsList.size()>0) {
            otherHonorsAdapter.clear();
            otherHonorsAdapter.addAll(otherUserInfoHonorsList);
        }
        UserService myuseinfoService = new UserService();
        // userid is sent as is together with an empty second argument.
        myuseinfoService.getMedalsByuser(userid, "",new ReqCallback<List<OtherUserInfoHonors>>() {
            @Override
            public void onSuccess(final List<OtherUserInfoHonors> list) {
                // A null or empty reply keeps the current rows instead of blanking the grid.
                if(list!=null&&list.size()>0){

                        otherUserInfoHonorsList=list;
                        otherHonorsAdapter.clear();
                        otherHonorsAdapter.addAll(list);

                }

            }
            @Override
            public void onFail(int errcode, String errmsg) {
                // The error view appears only if nothing is displayed. With four rows from the
                // intent, a failure leaves those four rows visible.
                if (otherHonorsAdapter.getCount() == 0) {
                    easyrectclerviewHonors.showError();
                }
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshOtherUserInfoEvent userEvent) {
        // The lifecycle check only runs from API 18 up; on API 17 every event reaches initData.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if(userEvent==null){
            return;
        }
        // Reload with the cached rows first, then fresh data from the server.
        this.initData();
    }
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserhonors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        // Must be paired with the unregister in onDestroy, or the bus keeps delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public class OtherHonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {

        /**
         * The $ lookups in these initializers run after the super constructor has inflated
         * item_otheruserinfohonorslist.
         */
        @BindView(R.id.roundimageview)
        ImageView roundimageview = (ImageView) $(R.id.roundimageview);
        @BindView(R.id.tv_honorsname)
        TextView tvHonorsname = (TextView) $(R.id.tv_honorsname);

        public OtherHonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonorslist);

        }

        @Override
        public void setData(OtherUserInfoHonors  honors) {
            // Only an is_own ending in "1" counts as owned: "1" loads image_owner, while "0" or an
            // empty value loads image.
            if(!StringUtil.isEmpty(honors.is_own)&&honors.is_own.endsWith("1")){
                // On a failed load the head_default drawable is shown. The memory cache is skipped
                // so each bind reloads the image.
                RequestOptions options=new RequestOptions()
                        .error(R.drawable.head_default)
                        .priority(Priority.LOW)
                        .skipMemoryCache(true)
                        .dontAnimate();
                GlideUtils.loadImageViewOptions(getContext(),
                        honors.image_owner,options,
                        roundimageview);
            }else{
                RequestOptions options=new RequestOptions()
                        .error(R.drawable.head_default)
                        .priority(Priority.LOW)
                        .skipMemoryCache(true)
                        .dontAnimate();
                GlideUtils.loadImageViewOptions(getContext(),
                        honors.image,options,roundimageview);

            }
            // An empty name clears the view's previous text.
            if (!StringUtil.isEmpty(honors.name)) {
                tvHonorsname.setText(honors.name);

            } else {
                tvHonorsname.setText("");
            }
        }
    }
}

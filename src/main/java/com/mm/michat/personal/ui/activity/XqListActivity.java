/*
 * Shows a paged list of rooms fetched through FriendshipService.getDenialList1 and opens a room
 * screen through HomeIntentManager when an item is tapped. initData calls onRefresh for page 1,
 * which replaces both the adapter content and dataList. onLoadMore fetches the next page and
 * appends it to both, so adapter positions index dataList. The title bar's right action opens one
 * of two dialogs depending on UserSession values. When a launched screen returns result code
 * 10086, MyRunnable reopens the last tapped room about one second later.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.ui.widget.XqListViewHolder;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.DenialListReqParam;
import com.mm.michat.personal.entity.XqItem;

import java.util.ArrayList;
import java.util.List;

public class XqListActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;


    /**
     * Rows are built by XqListViewHolder; its item order must match dataList, because item taps
     * and MyRunnable index dataList by adapter position.
     */
    RecyclerArrayAdapter<XqItem.ListBean> denialAdapter;
    View errorView;
    View emptyView;
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    FriendshipService friendshipService = new FriendshipService();
    private static final int REQ_PERMISSION_CODE = 0x00000100;
    DenialListReqParam denialListReqParam = new DenialListReqParam();
    /**
     * Holds the adapter's items in the same order: onRefresh replaces it with the server list and
     * onLoadMore appends each new page.
     */
    List<XqItem.ListBean> dataList = new ArrayList<XqItem.ListBean>();
    String userid;

    /**
     * Milliseconds counted by MyRunnable; it is set back to 0 once the room opens, so the next
     * 10086 result waits the full time again.
     */
    int elapsedTime = 0;
    MyRunnable mRunnable;
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Index of the last tapped item, reused by MyRunnable to reopen that same room.
     */
    int selectedPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        KLog.d("tlol>>>resultCode=" + resultCode);
        // Only result code 10086 starts the delayed reopen; the runnable is created on the first
        // such result and simply reposted after that.
        if (resultCode == 10086) {

            KLog.d("tlol>>>resultCode06= finish");
            if (mRunnable == null) {
                mRunnable = new MyRunnable();
                mHandler.postDelayed(mRunnable, 0);
            } else {
                mHandler.postDelayed(mRunnable, 0);
            }

        }

    }

    /**
     * The first run is posted with no delay and takes elapsedTime from 0 to 1000; that is below
     * 2000, so it reposts for one second. The second run reaches 2000, opens the room at
     * selectedPosition and resets the counter, so the room reopens about one second after the
     * result.
     */
    private class MyRunnable implements Runnable {


        @Override
        public void run() {
            elapsedTime += 1000;
            KLog.d("tlol>>>ti=" + elapsedTime);
            if (elapsedTime < 2000) {
                mHandler.postDelayed(this, 1000);
            } else {
                //加入房间
                HomeIntentManager.navToXqActivity(XqListActivity.this, dataList.get(selectedPosition).getRoom_id(), dataList.get(selectedPosition).getTitle(), dataList.get(selectedPosition).getUserid(), false);
                elapsedTime = 0;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQ_PERMISSION_CODE) {
            // PERMISSION_GRANTED is 0, so each denied entry shows its own toast; for example, two
            // denied permissions give two toasts.
            for (int ret : grantResults) {
                if (ret != 0) {
                    ToastUtil.showShortToastCenter("用户没有允许需要的权限，使用可能会受到限制！");
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_denaillist;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        // Any permission request runs asynchronously, and its answers arrive in
        // onRequestPermissionsResult.
        checkPermission();
        titleBar.setCenterText(getResources().getString(R.string.xq), R.color.black);
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_userinfo_return2);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setTitleBarCall(this);
        // The "开启房间" (open room) action appears only when the stored sex value equals "2"; taps on
        // it go to right_1_click.
        if (UserSession.getUserSex().equals("2")) {
            titleBar.setRightText("开启房间", R.color.black);

        }
        // Every row uses XqListViewHolder whatever the viewType.
        denialAdapter = new RecyclerArrayAdapter<XqItem.ListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new XqListViewHolder(XqListActivity.this, parent);
            }
        };


        denialAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                KLog.d("tlol>>>onItemClick>1i=" + position);
                // Kept so MyRunnable can reopen this room later; this path passes false as the
                // last argument, while showD's create path passes true.
                selectedPosition = position;
                HomeIntentManager.navToXqActivity(XqListActivity.this, dataList.get(position).getRoom_id(), dataList.get(position).getTitle(), dataList.get(position).getUserid(), false);
            }
        });

        // The error and empty views come from EasyRecyclerView; the reload button on the error
        // view runs onRefresh again from page 1.
        errorView = easyrectclerview.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_accessenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无红娘开启相亲房间哦~");
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Reaching the "more" footer calls onLoadMore.
        denialAdapter.setMore(R.layout.view_more, this);
        // Tapping the error footer resumes load-more, so the page is retried.
        denialAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                denialAdapter.resumeMore();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(linearLayoutManagerWrapper);
        // White dividers 5dp high, with 12dp passed for both side paddings; no divider is drawn
        // after the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#ffffff"), DimenUtil.dp2px(this, 5), DimenUtil.dp2px(this, 12), DimenUtil.dp2px(this, 12));
        itemDecoration.setDrawLastItem(false);
        // Pull-to-refresh calls onRefresh.
        easyrectclerview.setRefreshListener(this);
        easyrectclerview.addItemDecoration(itemDecoration);
        easyrectclerview.setAdapter(denialAdapter);

    }

    @Override
    protected void initData() {
        // The first page loads the same way as a pull-to-refresh.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Resets paging so the next onLoadMore asks for page 2; lasttime is reset but is not sent
        // in this request.
        denialListReqParam.pagenum = 1;
        denialListReqParam.lasttime = 0;
        friendshipService.getDenialList1("search", "", denialListReqParam.pagenum + "", new ReqCallback<XqItem>() {
            @Override
            public void onSuccess(XqItem xqItem) {
                KLog.d(xqItem);
                // Clearing before adding keeps a refresh from stacking on top of earlier pages;
                // dataList is swapped for the new list so positions line up again.
                denialAdapter.clear();

                dataList = xqItem.getList();
                // A null or empty list shows the empty view with the text set in initView.
                if (xqItem.getList() == null || xqItem.getList().size() == 0) {
                    easyrectclerview.showEmpty();
                } else {
                    denialAdapter.addAll(dataList);
                }

            }

            @Override
            public void onFail(int i, String s) {
                // On failure the error view appears, and its reload button calls onRefresh.
                easyrectclerview.showError();
            }
        });
    }

    /**
     * On API 23 and above, collects each of the five permissions not yet granted and asks for all
     * of them in one request. Returns false when a request was made. Returns true when nothing is
     * missing or the device is older, where runtime grants don't apply.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //未授权的权限为危险权限,则申请授权
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //未授权的权限为危险权限,则申请授权
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                //未授权的权限为危险权限,则申请授权
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //未授权的权限为危险权限,则申请授权
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //未授权的权限为危险权限,则申请授权
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            //判断是否为空
            if (permissionsList.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissionsList.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;

    }


    @Override
    public void onLoadMore() {


        // The page number is raised before the call, and onFail lowers it again so a retry asks
        // for the same page. Example: after page 1 this requests page 2, and a failure leaves
        // pagenum at 1.
        denialListReqParam.pagenum++;
        friendshipService.getDenialList1("search", "", denialListReqParam.pagenum + "", new ReqCallback<XqItem>() {
            @Override
            public void onSuccess(XqItem xqItem) {
                List<XqItem.ListBean> dataListTemp = new ArrayList<>();
                dataListTemp = xqItem.getList();


                // A null or empty page ends load-more, so the footer stops asking for pages.
                if (xqItem.getList() == null || xqItem.getList().size() == 0) {
                    denialAdapter.stopMore();
                } else {
                    for (int i = 0; i < xqItem.getList().size(); i++) {

                    }


                    // Both lists get the page in the same order, keeping dataList aligned with
                    // adapter positions.
                    dataList.addAll(dataListTemp);
                    denialAdapter.addAll(xqItem.getList());

                }
            }


            @Override
            public void onFail(int i, String s) {
                denialListReqParam.pagenum--;
                // Stops paging and shows the error footer layout.
                denialAdapter.stopMore();
                denialAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void left_1_click(boolean visiable) {
        super.left_1_click(visiable);
    }

    /**
     * If getPlutevalue equals "1", a status of "2" shows a banned-account toast and any other
     * status opens showD to name a room. Otherwise a sex value of "2" opens showD1, and anything
     * else shows a toast saying only a matchmaker can use this.
     */
    @Override
    public void right_1_click() {

        KLog.d("tlol>>>getPlutevalue=" + UserSession.getPlutevalue());
        if (UserSession.getPlutevalue().equals("1")) {
            if (UserSession.getStatus().equals("2")) {

                ToastUtil.showShortToastCenter("账号已被封禁！请联系小秘书！");
            } else {
                showD();

            }

        } else {

            if (UserSession.getUserSex().equals("2")) {

                showD1();


            } else {

                ToastUtil.showShortToastCenter("必须成为红娘才可以使用此功能哦！");
            }
        }


    }


    /**
     * Dialog that asks for a room name; the cancel button only dismisses it.
     */
    private void showD() {


        // 创建构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View vd = LayoutInflater.from(this).inflate(R.layout.dialog_choosepage, null);

        RoundButton choosepage_cancel = vd.findViewById(R.id.choosepage_cancel);
        RoundButton choosepage_sure = vd.findViewById(R.id.choosepage_sure);


        final EditText choosepage_edittext = vd.findViewById(R.id.choosepage_edittext);


        // 参数都设置完成了，创建并显示出来
        final AlertDialog dialog = builder.create();

        dialog.show();

        // The content view is set after show(), because AlertDialog builds its own window content
        // when first shown and would replace one set earlier.
        dialog.getWindow().setContentView(vd);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this custom view bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        choosepage_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        choosepage_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name only shows a toast and leaves the dialog open. Otherwise the room
                // screen opens with an empty room id, the typed name as title, "1" as user id and
                // true as the last argument.
                if (StringUtil.isEmpty(choosepage_edittext.getText().toString())) {
                    ToastUtil.showShortToastCenter("房间名字不能为空！");
                } else {
                    HomeIntentManager.navToXqActivity(XqListActivity.this, "", choosepage_edittext.getText().toString(), "1", true);
                    dialog.dismiss();
                }


            }
        });


    }

    /**
     * Only the confirm button gets a handler; it opens AddComeActivity and closes the dialog.
     */
    private void showD1() {


        // 创建构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View vd = LayoutInflater.from(this).inflate(R.layout.dialog_choosepage1, null);

        RoundButton choosepage_sure = vd.findViewById(R.id.choosepage_sure);


        final EditText choosepage_edittext = vd.findViewById(R.id.choosepage_edittext);


        // 参数都设置完成了，创建并显示出来
        final AlertDialog dialog = builder.create();

        dialog.show();

        dialog.getWindow().setContentView(vd);

        choosepage_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(XqListActivity.this, AddComeActivity.class));
                dialog.dismiss();

            }
        });


    }
}

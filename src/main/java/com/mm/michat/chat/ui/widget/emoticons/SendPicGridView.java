/*
 * Shows a grid of the current user's photos for sending in chat. The constructor inflates the
 * layout, and init adjusts the grid's padding and bottom margin and then starts one asynchronous
 * photo-list request. Its success callback keeps only photos whose verify field equals "1", wraps
 * each cover URL with a fixed icon in a FunctionBean and sets a new FunctionAdapter on the grid.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.emoticons.emoticonadapter.FunctionAdapter;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.entity.PhotoModel;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class SendPicGridView extends RelativeLayout {
    protected Context context;
    /**
     * Appended to on each successful response and never cleared; init runs only from the
     * constructor.
     */
    ArrayList<FunctionBean> mAppBeanList = new ArrayList<>();
    FunctionAdapter adapter;
    GridView gv_functions;
    protected View view;

    public SendPicGridView(Context context) {
        this(context, null);
    }

    public SendPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_functions, this);
        setBackgroundColor(getResources().getColor(R.color.background_gray1));
        init();
    }


    protected void init() {
        gv_functions = (GridView) view.findViewById(R.id.gv_functions);
        // Gives the grid 1dp of bottom padding inside it and a 100dp bottom margin below it.
        gv_functions.setPadding(0, 0, 0, EmoticonsKeyboardUtils.dip2px(context, 1.0f));
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) gv_functions.getLayoutParams();
        rlp.bottomMargin = EmoticonsKeyboardUtils.dip2px(context, 100.0f);
        gv_functions.setLayoutParams(rlp);
        initData();
    }

    private void initData() {
        new UserService().getPhtotList(new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> photoModels) {
                // A null list shows a toast; an empty list, or one with no photo whose verify is
                // "1", sets an adapter with no items and shows no toast.
                if (photoModels != null) {
                    for (PhotoModel photoModel : photoModels) {
                        if (photoModel.verify.equals("1")) {
                            mAppBeanList.add(new FunctionBean(R.drawable.icon_chuanzhaopian, photoModel.converurl));
                        }
                    }
                    adapter = new FunctionAdapter(getContext(), mAppBeanList);
                    gv_functions.setAdapter(adapter);

                } else {
                    Toast.makeText(context, "您没有可以发送的照片哦！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // A failure is logged and shown to the user, and the grid stays empty.
                Log.i("MyPhotoFragment", msg);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

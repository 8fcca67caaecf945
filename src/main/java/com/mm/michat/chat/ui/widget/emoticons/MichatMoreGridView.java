/*
 * White panel that shows a grid of eight chat actions, each an icon with a label, through a
 * FunctionAdapter. The constructor inflates the functions layout into this view and then calls
 * init. init finds the grid, sets its padding and spacing from dp values converted to pixels,
 * builds the fixed action list and attaches the adapter.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.emoticons.emoticonadapter.FunctionAdapter;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.ArrayList;

public class MichatMoreGridView extends RelativeLayout{
    protected Context context;
    protected View view;

    public MichatMoreGridView(Context context) {
        this(context,null);
    }

    public MichatMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout as a child and returns this, so view
        // refers to the panel itself.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_functions,this);
        setBackgroundColor(getResources().getColor(R.color.white));
        init();
    }

    /**
     * Runs from the constructor and depends on view already being inflated, since it looks up the
     * grid inside it.
     */
    protected void init(){
        GridView gv_function = (GridView) view.findViewById(R.id.gv_functions);
        // Padding is 12 dp on the left and right, 24 dp on top and 36 dp at the bottom.
        gv_function.setPadding(EmoticonsKeyboardUtils.dip2px(context, 12), EmoticonsKeyboardUtils.dip2px(context, 24), EmoticonsKeyboardUtils.dip2px(context, 12), EmoticonsKeyboardUtils.dip2px(context, 36));
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) gv_function.getLayoutParams();
        gv_function.setLayoutParams(layoutParams);
        gv_function.setVerticalSpacing(EmoticonsKeyboardUtils.dip2px(context, 12));
        gv_function.setHorizontalSpacing(EmoticonsKeyboardUtils.dip2px(context, 0));
        // The order added here is the order the actions appear in the grid.
        ArrayList<FunctionBean> functionList = new ArrayList<FunctionBean>();
        functionList.add(new FunctionBean(R.drawable.icon_chuanzhaopian, "本地照片"));
        functionList.add(new FunctionBean(R.drawable.icon_paizhaopian, "拍摄照片"));
        functionList.add(new FunctionBean(R.drawable.icon_chuanshipin, "本地视频"));
        functionList.add(new FunctionBean(R.drawable.icon_paishipin, "拍摄视频"));
        functionList.add(new FunctionBean(R.drawable.icon_demandpic, "索要照片"));
        functionList.add(new FunctionBean(R.drawable.icon_dingwei, "位置"));
        functionList.add(new FunctionBean(R.drawable.icon_caiquan, "猜拳"));
        functionList.add(new FunctionBean(R.drawable.icon_touzi, "骰子"));
        FunctionAdapter adapter = new FunctionAdapter(getContext(), functionList);
        gv_function.setAdapter(adapter);
    }
}

/*
 * Shows up to three tasks from the shared Config.squareTaskBean in a fixed three-slot layout. The
 * constructor inflates the layout and collects each slot's widgets into parallel arrays indexed 0
 * to 2. It also attaches click handlers that read a URL stored as each slot's tag. refresh() fills
 * the slots, enables each slot after the first only when the item before it has status "1", or
 * hides the whole view. Clicks on a tagged slot are forwarded to the OnClickChangener.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.personal.entity.SquareTaskBean;

import java.util.List;

public class TaskView extends RelativeLayout {

    public static final int REQUEST_TASK_CODE = 601;


    private ImageView iv_bg;

    private ImageView iv_tab1;
    private ImageView iv_tab2;
    private ImageView iv_tab3;


    private TextView tv_tab1_title;
    private TextView tv_tab2_title;
    private TextView tv_tab3_title;

    private TextView tv_tab1_text;
    private TextView tv_tab2_text;
    private TextView tv_tab3_text;

    private TextView tv_tab1_text2;
    private TextView tv_tab2_text2;
    private TextView tv_tab3_text2;


    private View view_start;
    private View view_advanced;
    private View view_daren;

    private Context context;
    /**
     * All five arrays share the same slot order; initListener and refresh index them with the same
     * x.
     */
    private ImageView[] tabs;
    private TextView[] titles;
    private TextView[] texts;
    private TextView[] text2s;
    private View[] views;

    public TaskView(Context context) {
        this(context, null);
    }

    public TaskView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initListener loops over views, which only initView fills, so these calls must stay in
        // this order.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Inflating into this attaches the layout's children, which is why the findViewById calls
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.app_layout_taskview, this);

        view_start = findViewById(R.id.view_start);
        view_advanced = findViewById(R.id.view_advanced);
        view_daren = findViewById(R.id.view_daren);

        iv_bg = (ImageView) findViewById(R.id.iv_bg);

        iv_tab1 = (ImageView) findViewById(R.id.iv_tab1);
        iv_tab2 = (ImageView) findViewById(R.id.iv_tab2);
        iv_tab3 = (ImageView) findViewById(R.id.iv_tab3);

        tv_tab1_title = (TextView) findViewById(R.id.tv_tab1_title);
        tv_tab2_title = (TextView) findViewById(R.id.tv_tab2_title);
        tv_tab3_title = (TextView) findViewById(R.id.tv_tab3_title);

        tv_tab1_text = (TextView) findViewById(R.id.tv_tab1_text);
        tv_tab2_text = (TextView) findViewById(R.id.tv_tab2_text);
        tv_tab3_text = (TextView) findViewById(R.id.tv_tab3_text);

        tv_tab1_text2 = (TextView) findViewById(R.id.tv_tab1_text2);
        tv_tab2_text2 = (TextView) findViewById(R.id.tv_tab2_text2);
        tv_tab3_text2 = (TextView) findViewById(R.id.tv_tab3_text2);


        // Slot order is start, advanced, daren, matching tab1, tab2 and tab3.
        views = new View[]{view_start, view_advanced, view_daren};
        tabs = new ImageView[]{iv_tab1, iv_tab2, iv_tab3};
        titles = new TextView[]{tv_tab1_title, tv_tab2_title, tv_tab3_title};
        texts = new TextView[]{tv_tab1_text, tv_tab2_text, tv_tab3_text};
        text2s = new TextView[]{tv_tab1_text2, tv_tab2_text2, tv_tab3_text2};

    }

    private void initData() {


    }

    private void initListener() {

        for (int x = 0; x < views.length; x++) {
            // The URL is read from the tag at click time, so refresh can retarget a slot without
            // rebinding. A slot with no tag ignores clicks, as does a disabled view.
            views[x].setOnClickListener(view -> {
                String url = (String) view.getTag();

                if (url != null && onClickChangener != null) {
                    onClickChangener.taskClick(url);
                }
            });

        }
    }

    /**
     * Holds the last task list that had at least three items; refresh reads a local of the same
     * name.
     */
    private List<SquareTaskBean.SquareTaskBeanData> list;


    public void refresh() {
        // Hidden when there is no task data or the app-check flag equals "1".
        if (Config.squareTaskBean == null || StringUtil.equals(MiChatApplication.isappcheck, "1")) {
            setVisibility(GONE);
        } else {
            // Placeholder and error images both fall back to the same task background drawable.
            Glide.with(context).load(Config.squareTaskBean.getBg()).error(R.drawable.app_task_bg).placeholder(R.drawable.app_task_bg).into(iv_bg);

            List<SquareTaskBean.SquareTaskBeanData> list = Config.squareTaskBean.getList();

            // With fewer than three items the slots keep their earlier contents, yet the view is
            // still made visible below.
            if (list != null && list.size() >= 3) {
                this.list = list;
                for (int x = 0; x < list.size(); x++) {
                    // Items past the third are skipped: a five-item list fills only slots 0, 1 and
                    // 2.
                    if (x > 2) {
                        break;
                    }
                    SquareTaskBean.SquareTaskBeanData node = list.get(x);
                    // A null item leaves its slot's tag, text and enabled state from the previous
                    // refresh.
                    if (node != null) {
                        String title = node.getName();
                        String text = node.getText();
                        String text2 = node.getText2();
                        String bg = node.getBg();
                        String url = node.getUrl();
                        views[x].setTag(url);
                        // 第一个任务始终可点，其余任务需前一个任务完成后才可点
                        if (x == 0) {
                            views[x].setEnabled(true);
                            titles[x].setTextColor(context.getResources().getColor(R.color.yellow));
                        } else {
                            // A slot unlocks only when the previous item is non-null with status
                            // "1". For statuses "1" then "0", slot 1 is enabled and yellow, and
                            // slot 2 is disabled and white.
                            boolean isEnabled = list.get(x - 1) != null && StringUtil.equals(list.get(x - 1).getStatus(), "1");
                            views[x].setEnabled(isEnabled);
                            titles[x].setTextColor(context.getResources().getColor(isEnabled ? R.color.yellow : R.color.white));
                        }


                        Glide.with(context).load(bg).error(R.drawable.app_task_node_bg).placeholder(R.drawable.app_task_node_bg).into(tabs[x]);

                        titles[x].setText(StringUtil.show(title));
                        texts[x].setText(StringUtil.show(text));
                        text2s[x].setText(StringUtil.show(text2));

                    }
                }
            }
            // Reached whenever task data exists and the flag is not "1", including when the list
            // is short or null.
            setVisibility(VISIBLE);
        }


    }


    private OnClickChangener onClickChangener;

    public void setOnClickChangener(OnClickChangener onClickChangener) {
        this.onClickChangener = onClickChangener;
    }

    public interface OnClickChangener {
        /**
         * Receives the clicked slot's tag, which refresh sets to that task's URL.
         */
        void taskClick(String type);
    }


}

/*
 * Shows a screen with three rows that clear stored app data: the general cache, all chat records,
 * or the session list. Tapping a row opens an action sheet with a single red item. Choosing that
 * item calls the matching MessageDBUtils clean method, and closing the sheet any other way does
 * nothing. The title bar is set up in initView, because initTopTitleBar is overridden to do
 * nothing.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.new_message_db.MessageDBUtils;

public class CleanAppCacheActivity extends MichatBaseActivity {
    @BindView(R.id.cleanappcache)
    SuperTextView cleanappcache;
    @BindView(R.id.cleanchattingrecords)
    SuperTextView cleanchattingrecords;
    @BindView(R.id.cleansessionlist)
    SuperTextView cleansessionlist;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cleanappcache;
    }

    @Override
    protected void initView() {
        this.setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // The title bar's text, colors, back icon and callback target are configured here, not in
        // the base class's title-bar setup.
        titleBar.setCenterText(this.getResources().getString(R.string.clear_space),R.color.colorPrimaryBgTextColor);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);

    }

    @Override
    protected void initData() {

    }

    /**
     * Empty override, so the base class's default title-bar setup is skipped and initView takes
     * its place.
     */
    @Override
    protected void initTopTitleBar(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cleanappcache, R.id.cleanchattingrecords, R.id.cleansessionlist})
    public void onViewClicked(View view) {
        // All seven prompt strings are read on every tap, even though each case uses only some of
        // them.
        final String clear_space1 = CleanAppCacheActivity.this.getResources().getString(R.string.clear_space1);
        final String clear_space2 = CleanAppCacheActivity.this.getResources().getString(R.string.clear_space2);
        final String clear_space3 = CleanAppCacheActivity.this.getResources().getString(R.string.clear_space3);
        final String clear_space4 = CleanAppCacheActivity.this.getResources().getString(R.string.clear_space4);
        final String clear_space5 = CleanAppCacheActivity.this.getResources().getString(R.string.clear_space5);
        final String clear_space6 = CleanAppCacheActivity.this.getResources().getString(R.string.clear_space6);
        final String clear_space7 = CleanAppCacheActivity.this.getResources().getString(R.string.clear_space7);
        switch (view.getId()) {
            case R.id.cleanappcache:
                ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener2 = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Only which 1, the sheet's single item, triggers the clean; any other
                        // value is ignored.
                        switch (which) {
                            case 1:
                                MessageDBUtils.cleanAllCache();
                                break;
                        }

                    }
                };
                // The sheet title joins clear_space3, the app name and clear_space6, and the item
                // text is clear_space7.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .setTitle(clear_space3+CleanAppCacheActivity.this.getResources().getString(R.string.appname)+clear_space6)
                        .addSheetItem(clear_space7, ActionSheetDialog.SheetItemColor.Red, onSheetItemClickListener2)
                        .show();
                break;

            case R.id.cleanchattingrecords:
                ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener3 = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                // Clears all chat records through MessageDBUtils, with no
                                // confirmation beyond this sheet.
                                MessageDBUtils.cleanAllChattingrecords();
                                break;
                        }

                    }
                };
                // The title joins clear_space3, the app name and clear_space4, with clear_space5
                // as the item.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .setTitle(clear_space3+CleanAppCacheActivity.this.getResources().getString(R.string.appname)+clear_space4)
                        .addSheetItem(clear_space5, ActionSheetDialog.SheetItemColor.Red,  onSheetItemClickListener3)
                        .show();
                break;

            case R.id.cleansessionlist:

                ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                // Same pattern as the other two rows, but it clears the session
                                // list.
                                MessageDBUtils.cleanAllSession();
                                break;
                        }

                    }
                };
                // Unlike the other two sheets, this one uses the plain clear_space1 title without
                // the app name.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .setTitle(clear_space1)
                        .addSheetItem(clear_space2, ActionSheetDialog.SheetItemColor.Red, onSheetItemClickListener)
                        .show();
                break;
        }
    }
}

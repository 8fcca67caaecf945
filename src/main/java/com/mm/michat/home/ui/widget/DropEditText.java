/*
 * Combines a numeric EditText with an arrow ImageView in a horizontal row, the field taking all
 * the spare width. setAdapter builds the ListView popup, wires row taps to fill the field and
 * enables the arrow so that it opens the popup. setAdapter must be called before the arrow does
 * anything.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A number field with a drop-down arrow: the arrow opens a list (the given adapter's rows) under
 * the field, and picking row i puts values.get(i) into the field (an empty value leaves the user
 * to type one).
 */
public class DropEditText extends LinearLayout {
    private final EditText mEditText;
    private final ImageView mDropImage;
    /**
     * Stays null until setAdapter, and the arrow is disabled until then.
     */
    private PopupWindow mPopup;

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setSingleLine(true);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDropImage = new ImageView(context);
        mDropImage.setImageResource(android.R.drawable.arrow_down_float);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mDropImage.setPadding(pad, pad, pad, pad);
        addView(mDropImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Disabled until setAdapter has created mPopup, which the arrow's listener uses.
        mDropImage.setEnabled(false);
    }

    public void setText(String text) {
        mEditText.setText(text);
        // Puts the cursor after the new text so typing continues at the end.
        mEditText.setSelection(mEditText.length());
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * values must be parallel to the adapter's rows, because a tapped row's position indexes
     * values directly. Calling this again replaces the popup and the arrow's listener.
     */
    public void setAdapter(BaseAdapter adapter, final List<String> values) {
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(values.get(position));
                // An empty value clears the field and moves focus there so the user can type a
                // number.
                if (values.get(position).isEmpty()) {
                    mEditText.requestFocus();
                }
                mPopup.dismiss();
            }
        });
        // A focusable popup takes key and touch input, so Back or an outside tap closes it.
        mPopup = new PopupWindow(list, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // An opaque white background, so the list does not show the screen behind it.
        mPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopup.setOutsideTouchable(true);
        mDropImage.setEnabled(true);
        mDropImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The width is read at tap time because the view may not have been laid out yet
                // when setAdapter ran.
                mPopup.setWidth(getWidth());
                mPopup.showAsDropDown(DropEditText.this);
            }
        });
    }
}

// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework): small working replacement, one wheel of
// strings; OK reports the picked index and text, each wheel move reports to the wheel listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker extends WheelPicker {
    private final List<String> items;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;
    private OnWheelListener onWheelListener;
    private WheelView wheel;

    public OptionPicker(Activity activity, String[] items) {
        this(activity, Arrays.asList(items));
    }

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = new ArrayList<>(items);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        wheel = addWheel(row, items, selectedIndex, null, null);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                if (onWheelListener != null && newVal < items.size()) {
                    onWheelListener.onWheeled(newVal, items.get(newVal));
                }
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getSelectedIndex();
        if (onOptionPickListener != null && index < items.size()) {
            onOptionPickListener.onOptionPicked(index, items.get(index));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public interface OnWheelListener {
        void onWheeled(int index, String item);
    }
}

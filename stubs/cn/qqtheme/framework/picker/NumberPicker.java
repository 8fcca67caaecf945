// Stand-in for AndroidPicker's NumberPicker (cn.qqtheme.framework): small working replacement, one wheel of
// the numbers start..end by step with a unit label; OK reports the picked index and number.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class NumberPicker extends WheelPicker {
    private final List<Integer> numbers = new ArrayList<>();
    private int selectedItem;
    private String label = "";
    private OnNumberPickListener onNumberPickListener;
    private WheelView wheel;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    public void setRange(int startNumber, int endNumber, int step) {
        numbers.clear();
        for (int n = startNumber; n <= endNumber; n += Math.max(1, step)) {
            numbers.add(n);
        }
    }

    public void setSelectedItem(int item) {
        selectedItem = item;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        onNumberPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> texts = new ArrayList<>();
        for (Integer n : numbers) {
            texts.add(String.valueOf(n));
        }
        LinearLayout row = makeRow();
        wheel = addWheel(row, texts, Math.max(0, numbers.indexOf(selectedItem)), null, label);
        return row;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getSelectedIndex();
        if (onNumberPickListener != null && index < numbers.size()) {
            onNumberPickListener.onNumberPicked(index, numbers.get(index));
        }
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}

// Stand-in for AndroidPicker's DoublePicker (cn.qqtheme.framework): small working replacement, two independent
// wheels of strings side by side; OK reports both picked indexes.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class DoublePicker extends WheelPicker {
    private final List<String> firstData;
    private final List<String> secondData;
    private int selectedFirstIndex;
    private int selectedSecondIndex;
    private String firstPrefixLabel;
    private String firstSuffixLabel;
    private OnPickListener onPickListener;
    private WheelView firstWheel;
    private WheelView secondWheel;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        this.firstData = new ArrayList<>(firstData);
        this.secondData = new ArrayList<>(secondData);
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        selectedFirstIndex = firstIndex;
        selectedSecondIndex = secondIndex;
    }

    public void setFirstLabel(String prefixLabel, String suffixLabel) {
        firstPrefixLabel = prefixLabel;
        firstSuffixLabel = suffixLabel;
    }

    public void setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        firstWheel = addWheel(row, firstData, selectedFirstIndex, firstPrefixLabel, firstSuffixLabel);
        secondWheel = addWheel(row, secondData, selectedSecondIndex, null, null);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onPickListener != null && !firstData.isEmpty() && !secondData.isEmpty()) {
            onPickListener.onPicked(firstWheel.getSelectedIndex(), secondWheel.getSelectedIndex());
        }
    }

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }
}

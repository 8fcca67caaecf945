// Stand-in for AndroidPicker's LinkagePicker (cn.qqtheme.framework): small working replacement, two or three
// wheels whose lower columns the DataProvider fills from the choice above; OK reports the picked texts.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/** {@code T} is the callers' item type; the provider hands the columns over as strings. */
public class LinkagePicker<T> extends WheelPicker {
    private final DataProvider provider;
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private List<String> firstData = new ArrayList<>();
    private List<String> secondData = new ArrayList<>();
    private List<String> thirdData = new ArrayList<>();
    private OnStringPickListener onStringPickListener;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex, int thirdIndex) {
        setSelectedIndex(firstIndex, secondIndex);
        this.thirdIndex = thirdIndex;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        onStringPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        firstData = orEmpty(provider.provideFirstData());
        firstIndex = clamp(firstIndex, firstData);
        LinearLayout row = makeRow();
        WheelView firstWheel = addWheel(row, firstData, firstIndex, null, null);
        secondWheel = addWheel(row, new ArrayList<String>(), 0, null, null);
        if (!provider.isOnlyTwo()) {
            thirdWheel = addWheel(row, new ArrayList<String>(), 0, null, null);
        }
        refreshSecond();
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                firstIndex = newVal;
                secondIndex = 0;
                refreshSecond();
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                secondIndex = newVal;
                thirdIndex = 0;
                refreshThird();
            }
        });
        if (thirdWheel != null) {
            thirdWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    thirdIndex = newVal;
                }
            });
        }
        return row;
    }

    private void refreshSecond() {
        secondData = firstData.isEmpty() ? new ArrayList<String>() : orEmpty(provider.provideSecondData(firstIndex));
        secondIndex = clamp(secondIndex, secondData);
        secondWheel.setItems(secondData, secondIndex);
        refreshThird();
    }

    private void refreshThird() {
        if (thirdWheel == null) {
            return;
        }
        thirdData = secondData.isEmpty() ? new ArrayList<String>() : orEmpty(provider.provideThirdData(firstIndex, secondIndex));
        thirdIndex = clamp(thirdIndex, thirdData);
        thirdWheel.setItems(thirdData, thirdIndex);
    }

    private static List<String> orEmpty(List<String> list) {
        return list == null ? new ArrayList<String>() : list;
    }

    private static int clamp(int index, List<String> list) {
        return Math.max(0, Math.min(index, list.size() - 1));
    }

    @Override
    protected void onSubmit() {
        if (onStringPickListener == null || firstData.isEmpty()) {
            return;
        }
        String second = secondData.isEmpty() ? null : secondData.get(secondIndex);
        String third = thirdWheel == null || thirdData.isEmpty() ? null : thirdData.get(thirdIndex);
        onStringPickListener.onPicked(firstData.get(firstIndex), second, third);
    }

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }
}

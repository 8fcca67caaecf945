// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework): small working replacement, year/month/day
// wheels kept inside the set range and the month's length; OK reports the date as zero-padded strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Holds the chosen date in three int fields that setSelectedItem sets; makeCenterView first pulls
 * them into the range by comparing dates as yyyymmdd numbers, e.g. 2024-05-09 as 20240509. A
 * wheel's index is an offset from its first value. Turning the year wheel reruns refreshMonths,
 * which clamps the month and then calls refreshDays, which clamps the day to the month's length
 * from Calendar; onSubmit reads the fields.
 */
public class DatePicker extends WheelPicker {
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private OnYearMonthDayPickListener onDatePickListener;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        // Clamp the starting date into the range.
        int selected = year * 10000 + month * 100 + day;
        int start = startYear * 10000 + startMonth * 100 + startDay;
        int end = endYear * 10000 + endMonth * 100 + endDay;
        if (selected < start) {
            year = startYear;
            month = startMonth;
            day = startDay;
        } else if (selected > end) {
            year = endYear;
            month = endMonth;
            day = endDay;
        }
        LinearLayout row = makeRow();
        yearWheel = addWheel(row, numbers(startYear, endYear, false), year - startYear, null, "年");
        monthWheel = addWheel(row, new ArrayList<String>(), 0, null, "月");
        dayWheel = addWheel(row, new ArrayList<String>(), 0, null, "日");
        refreshMonths();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = startYear + newVal;
                refreshMonths();
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = firstMonth() + newVal;
                refreshDays();
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = firstDay() + newVal;
            }
        });
        return row;
    }

    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int firstDay() {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private void refreshMonths() {
        int first = firstMonth();
        int last = year == endYear ? endMonth : 12;
        month = Math.max(first, Math.min(month, last));
        monthWheel.setItems(numbers(first, last, true), month - first);
        refreshDays();
    }

    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int first = firstDay();
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            last = Math.min(last, endDay);
        }
        day = Math.max(first, Math.min(day, last));
        dayWheel.setItems(numbers(first, last, true), day - first);
    }

    private static List<String> numbers(int from, int to, boolean pad) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(pad ? fillZero(i) : String.valueOf(i));
        }
        return list;
    }

    private static String fillZero(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(year), fillZero(month), fillZero(day));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}

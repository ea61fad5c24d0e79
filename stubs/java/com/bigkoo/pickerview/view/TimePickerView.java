// Stand-in for the Android-PickerView library (not served here): a date/time picker of year..second wheels.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 年、月、日、时、分、秒六个滚轮，type 决定显示哪些；选中的时间总保持在 [start, end] 内。
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[6];
    /** 每个滚轮第 0 项对应的数值 */
    private final int[] bases = new int[6];
    private final String[] labels;
    private final Calendar start;
    private final Calendar end;
    private final Calendar date;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, String title, OnTimeSelectListener listener, boolean[] type,
                          Calendar start, Calendar end, String[] labels, Calendar date) {
        super(context, title);
        this.listener = listener;
        this.labels = labels;
        this.start = start;
        this.end = end;
        this.date = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel();
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> readWheels());
        }
        clampAndShow();
    }

    /** 按滚轮拼出时间（日超出当月天数时取月末） */
    private void readWheels() {
        Calendar c = (Calendar) date.clone();
        c.set(value(0), value(1), 1, value(3), value(4), value(5));
        c.set(Calendar.DAY_OF_MONTH, Math.min(value(2), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date.setTime(c.getTime());
        clampAndShow();
    }

    private int value(int i) {
        return wheels[i].getValue() + bases[i];
    }

    private void clampAndShow() {
        if (start != null && date.before(start)) date.setTime(start.getTime());
        if (end != null && date.after(end)) date.setTime(end.getTime());
        int year = date.get(Calendar.YEAR);
        // Without start or end, the year wheel spans ten years on either side of the shown date,
        // while the library falls back to 1900 through 2100.
        int[] min = {start != null ? start.get(Calendar.YEAR) : year - 10, 0, 1, 0, 0, 0};
        int[] max = {end != null ? end.get(Calendar.YEAR) : year + 10, 11,
                date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            String[] shown = new String[max[i] - min[i] + 1];
            for (int v = min[i]; v <= max[i]; v++) {
                int number = i == 1 ? v + 1 : v;
                shown[v - min[i]] = (i == 0 ? String.valueOf(number) : String.format("%02d", number)) + labels[i];
            }
            bases[i] = min[i];
            fill(wheels[i], shown);
            wheels[i].setValue(date.get(FIELDS[i]) - min[i]);
        }
    }

    @Override
    protected void onConfirm(View v) {
        listener.onTimeSelect(date.getTime(), v);
    }
}

// Stand-in for the Android-PickerView library (not served here): a three-wheel options picker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * 三个互不联动的滚轮（setNPicker）。只有人转动滚轮时才回调变化监听。
 */
public class OptionsPickerView extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final OnOptionsSelectListener selectListener;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener selectListener,
                             final OnOptionsSelectChangeListener changeListener) {
        super(context, title);
        this.selectListener = selectListener;
        for (int i = 0; i < 3; i++) {
            wheels[i] = addWheel();
            fill(wheels[i], new String[0]);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (changeListener != null) {
                    changeListener.onOptionsSelectChanged(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
            });
        }
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            String[] labels = new String[lists[i] == null ? 0 : lists[i].size()];
            for (int j = 0; j < labels.length; j++) {
                // Every item is shown through String.valueOf, while the library shows
                // getPickerViewText() for items that implement its IPickerViewData.
                labels[j] = String.valueOf(lists[i].get(j));
            }
            fill(wheels[i], labels);
        }
    }

    /** 超出范围的下标取最近的一项 */
    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            wheels[i].setValue(Math.max(wheels[i].getMinValue(), Math.min(options[i], wheels[i].getMaxValue())));
        }
    }

    @Override
    protected void onConfirm(View v) {
        selectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
    }
}

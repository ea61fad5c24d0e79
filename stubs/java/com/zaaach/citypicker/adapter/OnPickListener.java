// Stand-in for the CityPicker library (not served here): what the picker reports.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    /** 选中一个城市；position 是它在列表中的行号 */
    void onPick(int position, City data);

    /** 需要定位：完成后调用 CityPicker.locateComplete */
    void onLocate();

    void onCancel();
}

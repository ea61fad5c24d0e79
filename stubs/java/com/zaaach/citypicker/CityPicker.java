// Stand-in for the CityPicker library (not served here): a dialog listing the located city and the hot cities.
package com.zaaach.citypicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：第 0 行是定位城市（未定位时点它重新定位），其后是热门城市。
 * 点一行即选中并关闭；返回键或点外面为取消。
 */
public class CityPicker {

    /** 正在显示的选择框，供 locateComplete 找到 */
    private static CityPicker showing;

    private final Activity activity;
    private LocatedCity locatedCity;
    private int locateState = LocateState.SUCCESS;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;
    private Dialog dialog;
    private ArrayAdapter<String> rows;

    private CityPicker(Activity activity) {
        this.activity = activity;
    }

    public static CityPicker from(Activity activity) {
        return new CityPicker(activity);
    }

    /**
     * The flag is ignored here; in CityPicker it turns the picker's show and hide animation on or
     * off.
     */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        this.locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        this.hotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only the location row and the hot cities are listed; CityPicker's own picker is a
     * full-screen list of all cities with a letter index and search.
     */
    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText("选择城市");
        title.setTextSize(18);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        ListView list = new ListView(activity);
        rows = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(rows);
        list.setOnItemClickListener((parent, view, position, id) -> onRow(position));
        root.addView(list);
        dialog.setContentView(root);
        dialog.setOnCancelListener(d -> {
            showing = null;
            if (listener != null) listener.onCancel();
        });
        if (locatedCity == null) locateState = LocateState.LOCATING;
        fillRows();
        showing = this;
        dialog.show();
        if (locateState == LocateState.LOCATING && listener != null) listener.onLocate();
    }

    /** 定位结束后调用：更新正在显示的选择框的定位行 */
    public void locateComplete(LocatedCity city, int state) {
        CityPicker picker = showing;
        if (picker == null || picker.activity != activity) return;
        picker.locatedCity = city;
        picker.locateState = state;
        picker.fillRows();
    }

    private void fillRows() {
        rows.clear();
        if (locateState == LocateState.SUCCESS && locatedCity != null) {
            rows.add("当前定位：" + locatedCity.getName());
        } else if (locateState == LocateState.LOCATING) {
            rows.add("正在定位...");
        } else {
            rows.add("定位失败，点击重新定位");
        }
        for (HotCity city : hotCities) {
            rows.add(city.getName());
        }
    }

    private void onRow(int position) {
        City city;
        if (position == 0) {
            if (locateState != LocateState.SUCCESS || locatedCity == null) {
                if (locateState != LocateState.LOCATING) {
                    locateState = LocateState.LOCATING;
                    fillRows();
                    if (listener != null) listener.onLocate();
                }
                return;
            }
            city = locatedCity;
        } else {
            city = hotCities.get(position - 1);
        }
        showing = null;
        dialog.dismiss();
        if (listener != null) listener.onPick(position, city);
    }
}

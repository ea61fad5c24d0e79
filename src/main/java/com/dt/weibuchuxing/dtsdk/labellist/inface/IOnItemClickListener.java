package com.dt.weibuchuxing.dtsdk.labellist.inface;

/**
 * 标签点击回调
 */
public interface IOnItemClickListener {
    /**
     * @param label    点击的标签文字
     * @param position 标签在列表中的位置
     */
    void onClick(String label, int position);
}

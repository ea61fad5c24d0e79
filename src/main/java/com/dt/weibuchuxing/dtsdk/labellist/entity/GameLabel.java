package com.dt.weibuchuxing.dtsdk.labellist.entity;

/**
 * 标签数据
 * Colours are hex without '#', either RRGGBB or AARRGGBB (for example "000000", "ff669900").
 * An empty string means the colour is not drawn.
 */
public class GameLabel {
    // 标签文字
    public String name;
    // 文字颜色
    public String textColor;
    // 背景颜色
    public String backgroudColor;
    // 边框颜色
    public String strokeColor;
}

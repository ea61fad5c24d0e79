/*
 * Turns a string into toneless lowercase pinyin, converting only characters in the common CJK
 * block and copying every other character unchanged, with a main method as a quick console demo.
 */
package com.dt.weibuchuxing.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {

    /**
     * Demo input mixing Han characters with digits, so the output shows both branches.
     */
    public static void main(String[] args) {
        String pinyin = getPinyin("中国红123");
        System.out.println(pinyin);


    }


    /**
     * 获取汉字的拼音
     * @param str 简体中文字符串
     * @return 汉字的拼音
     */
    public static String getPinyin(String str){
        // Output is lowercase without tone marks, and ü is written as v.
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Leading and trailing whitespace is dropped first, and a null input throws here.
        char[] chars = str.trim().toCharArray();
        String[] temp = null;
        String pinyin = "";
        try {
            for (int i = 0;i<chars.length;i++){
                // Tests one character against the range U+4E00 to U+9FA5.
                if (java.lang.Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]")){
                    temp = PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat);
                    // For characters with several readings, only the first listed reading is used.
                    pinyin += temp[0];
                }else{
                    pinyin += chars[i];
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyin;
    }
}

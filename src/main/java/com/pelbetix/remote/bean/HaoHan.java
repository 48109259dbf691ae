/*
 * Holds a name with the string PinYinUtils.getPinyin returns for it, computed once at
 * construction, so these objects sort by that string.
 */
package com.pelbetix.remote.bean;

import com.pelbetix.remote.ui.util.PinYinUtils;

public class HaoHan implements Comparable<HaoHan> {
    public String name;
    public String pinyin;

    public HaoHan(String name) {
        this.name = name;
        pinyin = PinYinUtils.getPinyin(name);
    }
    //比较两个HaoHan对象的pinyin的大小
    @Override
    public int compareTo(HaoHan haoHan) {
        return pinyin.compareTo(haoHan.pinyin);
    }
}

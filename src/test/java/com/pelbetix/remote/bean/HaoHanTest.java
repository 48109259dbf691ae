/*
 * Checks that sorting HaoHan objects orders Chinese brand names by their pinyin: ge, hai, mei,
 * zhi.
 */
package com.pelbetix.remote.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HaoHanTest {

    @Test
    public void namesSortByPinyinNotByCodePoint() {
        List<HaoHan> haoHans = new ArrayList<>();
        for (String name : Arrays.asList("美的", "海信", "志高", "格力")) {
            haoHans.add(new HaoHan(name));
        }
        Collections.sort(haoHans);

        List<String> names = new ArrayList<>();
        for (HaoHan haoHan : haoHans) {
            names.add(haoHan.name);
        }
        // Code-point order would put 志高 first, so this order proves the comparison uses pinyin.
        assertEquals(Arrays.asList("格力", "海信", "美的", "志高"), names);
    }
}

package com.pelbetix.remote.ui.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Romanizes Chinese names so they can be sorted alphabetically.
 */
public class PinYinUtils {

    /**
     * Each Chinese character becomes its first pinyin reading without tone; other characters are
     * kept as they are. Never returns null for a non-null name.
     */
    public static String getPinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // WITHOUT_TONE drops the tone number, so 格 gives ge rather than ge2.
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();
        try {
            for (char c : name.toCharArray()) {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // Characters with no reading, such as Latin letters and digits, are appended
                // unchanged; KFR stays KFR.
                if (readings == null || readings.length == 0) {
                    pinyin.append(c);
                } else {
                    // A character with several readings uses only the first.
                    pinyin.append(readings[0]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format set above is a valid combination, so this is not expected.
            throw new IllegalStateException(e);
        }
        return pinyin.toString();
    }
}

/*
 * Derives uppercase index letters and pinyin spellings. The two list methods overwrite a field of
 * each element in place: the uppercased first character of an existing string when it is an ASCII
 * letter, and "#" otherwise. The two string methods turn each CJK ideograph into its first
 * toneless pinyin reading via pinyin4j, keep every other character, and uppercase the result;
 * toPinyinInitial keeps only the first character of that.
 */
package cn.cyvarex.sdp.utils;

import android.text.TextUtils;

import cn.cyvarex.sdp.bean.CarBrand;
import cn.cyvarex.sdp.bean.LogisticsAreaInfo;

import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinUtils {


    /**
     * A null list is ignored; each element's py field is replaced by its own index letter.
     */
    public static void setCarBrandInitials(List<CarBrand> carBrandList) {
        String py;
        if (carBrandList != null) {
            for (CarBrand info : carBrandList) {
                py = info.getPy();
                if (TextUtils.isEmpty(py)) {
                    info.setPy("#");
                    continue;
                } else if (!py.subSequence(0, 1).toString().matches("[A-Z]") && !py.subSequence(0, 1).toString().matches("[a-z]")) {
                    info.setPy("#");
                    continue;
                } else {
                    // The whole string is uppercased before the first character is taken, so "bmw"
                    // becomes "B".
                    info.setPy(py.toUpperCase().substring(0, 1));
                    continue;
                }
            }
        }
    }


    /**
     * Reads each element's city and writes the result to its letter field; "shanghai" gives "S",
     * while a city written in Chinese characters gives "#" because its first character is not A–Z
     * or a–z.
     */
    public static void setLogisticsAreaLetters(List<LogisticsAreaInfo> logisticsAreaInfos) {
        String py;
        if (logisticsAreaInfos != null) {
            for (LogisticsAreaInfo info : logisticsAreaInfos) {
                py = info.getCity();
                if (TextUtils.isEmpty(py)) {
                    info.setLetter("#");
                    continue;
                } else if (!py.subSequence(0, 1).toString().matches("[A-Z]") && !py.subSequence(0, 1).toString().matches("[a-z]")) {
                    info.setLetter("#");
                    continue;
                } else {
                    info.setLetter(py.toUpperCase().substring(0, 1));
                    continue;
                }
            }
        }

    }

    /**
     * 获取中文字符串的汉语拼音
     */
    public static String toPinyin(String src) {
        // Builds the spelling one char at a time, so mixed text works; for example, "宝马X5" yields
        // "BAOMAX5".
        char[] chars = src.toCharArray();
        String[] pinyins = new String[chars.length];
        // Lowercase without tone marks, with ü written as v; for example, 绿 gives "lv", which the
        // final toUpperCase turns into "LV".
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String result = "";
        try {
            for (int i = 0; i < chars.length; i++) {
                // 判断是否为汉字字符
                if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    // A character with several readings returns several entries, and only the
                    // first, at index 0, is used.
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], outputFormat);
                    if (pinyins == null || pinyins.equals("")) {
                        // A character with no pinyin is kept as it is.
                        result += Character.toString(chars[i]);
                    } else {
                        result += pinyins[0];
                    }
                } else
                    result += Character.toString(chars[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including pinyin4j's checked output-format exception, discards
            // everything built so far and yields an empty string.
            result = "";
        }
        return result.toUpperCase();
    }

    /**
     * 获取中文字符串的汉语拼音首字母
     */
    public static String toPinyinInitial(String src) {
        char[] chars = src.toCharArray();
        String[] pinyins = new String[chars.length];
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String result = "";
        try {
            for (int i = 0; i < chars.length; i++) {
                // 判断是否为汉字字符
                if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], outputFormat);
                    if (pinyins == null || pinyins.equals("")) {
                        // A character with no pinyin is kept as it is.
                        result += Character.toString(chars[i]);
                    } else {
                        result += pinyins[0];
                    }
                } else
                    result += Character.toString(chars[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        // Only the first character of the full uppercased spelling is returned: "宝马" gives "B",
        // and a leading non-Chinese character comes back uppercased as itself.
        return result.toUpperCase().subSequence(0, 1).toString();
    }
}

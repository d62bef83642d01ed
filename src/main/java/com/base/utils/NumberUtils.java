/*
 * Static helpers for formatting numbers as strings and parsing text into numbers. The parse
 * methods return 0 for empty input and -1 when the text does not parse, after printing the stack
 * trace in debug builds.
 */
package com.base.utils;

import com.base.BaseData;

import java.text.DecimalFormat;

/**
 * 数字工具类
 *
 */

public class NumberUtils implements BaseData {

    /**
     * 获取价格字符串
     *
     * @param price
     * @return
     */
    public static String getPriceStr(double price) {
        return getDecimalFormat(price, 2);
    }

    /**
     * 获取小数格式化字符串
     *
     * @param num
     * @param digit
     * @return
     */
    public static String getDecimalFormat(double num, int digit) {
        // Builds a fixed-digit pattern: digit 2 gives "0.00", so 3.14159 becomes "3.14"; digit 0
        // or less gives "0", an integer. DecimalFormat rounds HALF_EVEN by default (1.5 with digit
        // 0 gives "2", 0.5 gives "0") and uses the default locale's decimal separator.
        String format = "0";
        if (digit > 0) {
            format += ".";
            for (int i = 0; i < digit; i++) {
                format += "0";
            }
        }

        DecimalFormat decimalFormat = new DecimalFormat(format);
        return decimalFormat.format(num);
    }

    /**
     * 保留两位数
     *
     * @param i
     * @return 输入int值小于10，例如1转换01
     */
    public static String getTwoBit(int i) {
        String text;
        // Pads single digits: 7 becomes "07", while 12 stays "12".
        if (i < 10) {
            text = "0" + i;
        } else {
            text = String.valueOf(i);
        }
        return text;
    }

    /**
     * 字符串转换成Int类型
     *
     * @param charSequence
     * @return
     */
    public static int parseInt(CharSequence charSequence) {
        if (BaseUtils.isEmptyString(charSequence)) {
            return 0;
        }
        try {
            return Integer.parseInt(charSequence.toString());
        } catch (NumberFormatException e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            // -1 marks text that does not parse, as distinct from empty text, which returns 0.
            return -1;
        }
    }

    /**
     * 字符串转换成Float类型
     *
     * @param charSequence
     * @return
     */
    public static float parseFloat(CharSequence charSequence) {
        if (BaseUtils.isEmptyString(charSequence)) {
            return 0f;
        }
        try {
            return Float.parseFloat(charSequence.toString());
        } catch (NumberFormatException e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            return -1f;
        }
    }

    /**
     * 字符串转换成Double类型
     *
     * @param charSequence
     * @return
     */
    public static double parseDouble(CharSequence charSequence) {
        if (BaseUtils.isEmptyString(charSequence)) {
            return 0d;
        }
        try {
            return Double.parseDouble(charSequence.toString());
        } catch (NumberFormatException e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            return -1d;
        }
    }

    /**
     * 获取不为0的最小值
     *
     * @param oldNum         老数值
     * @param newNum         新数值
     * @param isExcludeZero  是否排除0
     * @return
     */
    public static int getMinNum(int oldNum, int newNum, boolean isExcludeZero) {
        // Example: (0, 5, true) gives 5 and (3, 0, true) gives 3; with both nonzero, or with
        // isExcludeZero false, the plain minimum is returned, so (0, 5, false) gives 0.
        if (isExcludeZero) {
            if (oldNum == 0) {
                return newNum;
            } else if (newNum == 0) {
                return oldNum;
            }
        }
        return Math.min(oldNum, newNum);
    }

    /**
     * 获取范围字符串
     *
     * @param x
     * @param y
     * @return
     */
    public static String getNumRange(int x, int y) {
        if (x == y) {
            return String.valueOf(x);
        } else {
            // Order is normalized, so (5, 2) gives "2 ~ 5"; equal values give a single number.
            return Math.min(x, y) + " ~ " + Math.max(x, y);
        }
    }

}

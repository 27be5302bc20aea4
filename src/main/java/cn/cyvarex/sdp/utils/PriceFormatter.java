/*
 * Turns money values into display strings: plain two-decimal amounts, amounts in units of ten
 * thousand, yuan amounts with thousands separators, and a down-payment label. Each call builds its
 * own DecimalFormat, so no formatter state is shared between calls.
 */
package cn.cyvarex.sdp.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PriceFormatter {

    public static String formatPrice(int price) {
        DecimalFormat df = new DecimalFormat("0.00");
        double mDoublePrice = price;
        return df.format(mDoublePrice);
    }

    /**
     * The sign is dropped before formatting, so -12.5 gives "12.50".
     */
    public static String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        double mDoublePrice = price;
        if (price < 0)
            mDoublePrice = -price;
        return df.format(mDoublePrice);
    }

    public static String formatPrice(BigDecimal price) {
        // Rounds half up to two places; for example, 2.345 becomes "2.35", and 7 becomes "7.00".
        return price.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * The sign is dropped, and every branch divides the absolute value by 10000; for example,
     * 150000 gives "15.00", 12300 gives "1.23" and 500 gives "0.05".
     */
    public static String formatPriceWan(int price) {
        DecimalFormat df = new DecimalFormat("0.00");
        double mDoublePrice = price;
        if (price < 0)
            mDoublePrice = -price;
        if (mDoublePrice > 99 && mDoublePrice < 1000) {
            mDoublePrice /= 10000;
            return df.format(mDoublePrice);
        } else if (mDoublePrice % 10000 == 0) {
            mDoublePrice /= 10000;
            return df.format(mDoublePrice);
        } else {
            mDoublePrice = 1.0 * mDoublePrice / 10000;
            return df.format(mDoublePrice);
        }
    }


    public static String formatPriceWan(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        double mDoublePrice = price;
        if (price < 0)
            mDoublePrice = -price;
        if (mDoublePrice > 99 && mDoublePrice < 1000) {
            mDoublePrice /= 10000;
            return df.format(mDoublePrice);
        } else if (mDoublePrice % 10000 == 0) {
            mDoublePrice /= 10000;
            return df.format(mDoublePrice);
        } else {
            mDoublePrice = 1.0 * mDoublePrice / 10000;
            return df.format(mDoublePrice);
        }
    }


    public static String formatCurrency(Float price) {
        String priceString = "";
        if (price != null) {
            // The grouping separator gives thousands groups and ".00" forces two decimals, so
            // 1234.5 gives "¥1,234.50"; with no required integer digit, 0.5 gives "¥.50". A null
            // price gives an empty string.
            DecimalFormat df = new DecimalFormat("¥,###.00");
            priceString = df.format(price);
        }
        return priceString;
    }

    public static String formatCurrency(Integer price) {
        String priceString = "";
        if (price != null) {
            DecimalFormat df = new DecimalFormat("¥,###.00");
            priceString = df.format(price);
        }
        return priceString;
    }



    public static String formatDownPayment(Integer downPayment) {
        DecimalFormat df = new DecimalFormat("0.00");
        double mDoublePrice = downPayment;
        if (downPayment < 0)
            mDoublePrice = -downPayment;
        // Amounts below 10000 in absolute value keep the raw value with its sign, e.g. "首付8000";
        // larger ones use the absolute value in ten-thousands with a 万 suffix, e.g. 25000 gives
        // "首付2.50万".
        if (mDoublePrice < 10000) {
            return "首付"+downPayment;
        } else if (mDoublePrice % 10000 == 0) {
            mDoublePrice /= 10000;
            return "首付"+df.format(mDoublePrice)+"万";
        } else {
            mDoublePrice = 1.0 * mDoublePrice / 10000;
            return "首付"+df.format(mDoublePrice)+"万";
        }
    }



}

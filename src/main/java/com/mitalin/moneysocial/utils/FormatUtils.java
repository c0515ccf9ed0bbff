/*
 * Turns numeric strings into display text: timestamps into dates or relative times, and prices
 * into two-decimal strings; it also parses JSON into objects. The Safe methods and the price
 * methods catch parse failures and return a fixed default. formatTimestamp and the methods that
 * take a long let exceptions through.
 */
package com.mitalin.moneysocial.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class FormatUtils
{
    /**
     * Treats timestamp as seconds: appending "000" multiplies it by 1000, so "1500000000" becomes
     * 1500000000000 milliseconds. Non-numeric input throws NumberFormatException.
     */
    public static String formatTimestamp(String timestamp)
    {
        String result;
        if (TextUtils.isEmpty(timestamp))
        {
            result = "0000-00-00  00:00:00";
        }
        else
        {
            result = android.text.format.DateFormat.format("yyyy-MM-dd  HH:mm:ss", Long.parseLong(timestamp + "000")).toString();
        }
        return result;
    }

    /**
     * Returns the zero placeholder for empty input and for any parse or format failure.
     */
    public static String formatDateSafe(String date, TimeUnit timeUnit)
    {
        String result = "00-00-00 00:00";
        if (!TextUtils.isEmpty(date))
        {
            try
            {
                long time = Long.parseLong(date);
                result = formatDate(time, timeUnit);
            }
            catch (Throwable e)
            {
                // ignore
            }
        }
        return result;
    }

    /**
     * There is no empty check here: Long.parseLong throws NumberFormatException on null or empty
     * input, and the catch turns that into the placeholder.
     */
    public static String formatTimeAgoSafe(String secondTimestamp, TimeUnit timeUnit)
    {
        String result = "00-00-00 00:00";
        try
        {
            long time = Long.parseLong(secondTimestamp);
            result = formatTimeAgo(time, timeUnit);
        }
        catch (Throwable e)
        {
            // ignore
        }
        return result;
    }

    public static String formatDate(long time, TimeUnit timeUnit)
    {
        return DateFormat.format("yy-MM-dd HH:mm", timeUnit.toMillis(time)).toString();
    }

    /**
     * Picks a format by elapsed time. day counts whole 24-hour periods, so a value of 1 means 24
     * to under 48 hours ago, not the calendar day before. 200 days gives month-day and time, and
     * 365 or more adds the year. Under a day, 90 minutes shows the clock time, 5 minutes shows a
     * minutes-ago count, and 40 seconds shows a seconds-ago count.
     */
    public static String formatTimeAgo(long time, TimeUnit timeUnit)
    {
        String result;
        long timeToFormat = timeUnit.toMillis(time);
        long diff = new Date().getTime() - timeToFormat;
        long day = TimeUnit.MILLISECONDS.toDays(diff);
        if (day > 0)
        {
            if (day == 1)
            {
                //昨天
                result = "昨天 " + android.text.format.DateFormat.format("HH:mm", timeToFormat).toString();
            }
            else if (day >= 365)
            {
                result = android.text.format.DateFormat.format("yy-MM-dd HH:mm", timeToFormat).toString();
            }
            else
            {
                result = android.text.format.DateFormat.format("MM-dd HH:mm", timeToFormat).toString();
            }
        }
        else
        {
            long hour = TimeUnit.MILLISECONDS.toHours(diff);
            if (hour > 0)
            {
                result = android.text.format.DateFormat.format("HH:mm", timeToFormat).toString();
            }
            else
            {
                long minute = TimeUnit.MILLISECONDS.toMinutes(diff);
                if (minute > 0)
                {
                    result = minute + "分钟前";
                }
                else
                {
                    long second = TimeUnit.MILLISECONDS.toSeconds(diff);
                    result = second + "秒前";
                }
            }

        }
        return result;
    }


    /**
     * Both empty input and "0" return "0.00" without parsing. Otherwise DecimalFormat, whose
     * default rounding is half-even, turns "3.456" into "3.46". Unparseable input is logged and
     * returns "0.00".
     */
    public static String formatPrice(String priceString)
    {
        String price = "0.00";
        if (TextUtils.isEmpty(priceString) || TextUtils.equals(priceString, "0"))
        {
            return price;
        }

        try
        {
            double priceValue = Double.parseDouble(priceString);
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            price = decimalFormat.format(priceValue);
            if (price.startsWith("."))
            {
                price = "0" + price;
            }
        }
        catch (Throwable e)
        {
            Logger.e(e, "价格转换错误");
        }
        return price;
    }

    public static float roundPrice(String priceString)
    {
        float price = 0.0f;
        if (TextUtils.isEmpty(priceString) || TextUtils.equals(priceString, "0"))
        {
            return price;
        }

        try
        {
            float priceValue = Float.parseFloat(priceString);
            // Scales by 100, rounds to an int and scales back: 1.236 gives 123.6, then 124, then
            // 1.24. Math.round on a float returns an int, so the result cannot exceed
            // Integer.MAX_VALUE / 100.
            price = (float) (Math.round(priceValue * 100)) / 100;
        }
        catch (Throwable e)
        {
            Logger.e(e, "价格转换错误");
        }
        return price;
    }

    public static String formatInteger(String amount)
    {
        String result = "0";
        if (TextUtils.isEmpty(amount))
        {
            return result;
        }

        try
        {
            // The "#" pattern drops decimals with half-even rounding: "2.5" gives "2" and "3.5"
            // gives "4". Failure returns "0".
            DecimalFormat decimalFormat = new DecimalFormat("#");
            double value = Double.parseDouble(amount);
            result = decimalFormat.format(value);
        }
        catch (Throwable e)
        {
            // ignore
        }
        return result;
    }

    /**
     * Any commas in the input are removed first, so an already grouped string can be formatted
     * again.
     */
    public static String formatPriceWithComma(String price)
    {
        String result = "0.00";
        if (!TextUtils.isEmpty(price) && !TextUtils.equals(price, "0"))
        {
            try
            {
                if (price.contains(","))
                {
                    price = price.replaceAll(",", "");
                }
                double priceDouble = Double.parseDouble(price);

                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                result = decimalFormat.format(priceDouble);
                if (result.startsWith("."))
                {
                    result = "0" + result;
                }
                // 添加逗号分隔符
                String pureInteger = result.substring(0, result.indexOf("."));
                int start = pureInteger.startsWith("-") ? 1 : 0;
                StringBuilder stringBuilder = new StringBuilder(result);
                // Inserts from the right so earlier indices stay valid. "1234567.8" becomes
                // "1234567.80", then commas go in at 4 and 1, giving "1,234,567.80". For "-123456"
                // start is 1, so the loop stops before putting a comma after the minus sign,
                // giving "-123,456.00".
                for (int i = pureInteger.length() - 3; i > start; i -= 3)
                {
                    stringBuilder.insert(i, ",");
                }
                result = stringBuilder.toString();
            }
            catch (Throwable e)
            {
                Logger.e(e, "价格转换错误");
                result = "0.00";
            }
        }
        return result;
    }

    /**
     * Logs and returns null when parsing fails; Gson also returns null for a null string.
     */
    public static <T> T fromJson(String jsonString, Class<T> tClass)
    {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        T baseData = null;
        try
        {
            baseData = gson.fromJson(jsonString, tClass);
        }
        catch (Throwable e)
        {
            Logger.e(e, "Json解析遇到错误");
        }
        return baseData;
    }
}

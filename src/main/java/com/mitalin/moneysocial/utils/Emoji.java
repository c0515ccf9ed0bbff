/*
 * Builds a fixed table of emoji strings from Unicode code points when the class loads. Each code
 * point goes through codePointToString, so callers get ready-to-insert Java strings.
 */
package com.mitalin.moneysocial.utils;

public class Emoji
{
    // 0x1F600-1F64F
    public static final String[] EMOJIS = {codePointToString(0x1F601), codePointToString(0x1F602)
            , codePointToString(0x1F603), codePointToString(0x1F604)
            , codePointToString(0x1F605), codePointToString(0x1F606)
            , codePointToString(0x1F609), codePointToString(0x1F60A)
            , codePointToString(0x1F60B), codePointToString(0x1F60C)
            , codePointToString(0x1F60D), codePointToString(0x1F60F)
            , codePointToString(0x1F612), codePointToString(0x1F613)
            , codePointToString(0x1F614), codePointToString(0x1F616)
            , codePointToString(0x1F618), codePointToString(0x1F61A)
            , codePointToString(0x1F61C), codePointToString(0x1F61D)
            , codePointToString(0x1F61E), codePointToString(0x1F620)
            , codePointToString(0x1F621), codePointToString(0x1F622)
            , codePointToString(0x1F623), codePointToString(0x1F624)
            , codePointToString(0x1F625), codePointToString(0x1F628)
            , codePointToString(0x1F629), codePointToString(0x1F62A)
            , codePointToString(0x1F62B), codePointToString(0x1F62D)
            , codePointToString(0x1F630), codePointToString(0x1F631)
            , codePointToString(0x1F632), codePointToString(0x1F633)
            , codePointToString(0x1F635), codePointToString(0x1F637)
            , codePointToString(0x1F638), codePointToString(0x1F639)
            , codePointToString(0x1F63A), codePointToString(0x1F63B)
            , codePointToString(0x1F63C), codePointToString(0x1F63D)
            , codePointToString(0x1F63E), codePointToString(0x1F640)};


    /**
     * Converts one Unicode code point to a String of one or two UTF-16 chars. Every value in
     * EMOJIS is above 0xFFFF, so each one takes the two-char branch; for example 0x1F601 becomes a
     * surrogate pair, a String of length 2.
     */
    public static final String codePointToString(int codePoint)
    {
        // charCount is 1 below 0x10000, so the cast on the next line loses no bits; it is 2 from
        // 0x10000 up.
        if (Character.charCount(codePoint) == 1)
        {
            return String.valueOf((char) codePoint);
        }
        else
        {
            // Character.toChars throws IllegalArgumentException for a value above 0x10FFFF.
            return new String(Character.toChars(codePoint));
        }
    }

}

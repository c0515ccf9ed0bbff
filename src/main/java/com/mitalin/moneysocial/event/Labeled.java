/*
 * Contract for a numeric code plus label, with constants one to four.
 */
package com.mitalin.moneysocial.event;

public interface Labeled {

    int CODE_ONE = 1;
    int CODE_TWO = 2;
    int CODE_THREE = 3;
    int CODE_FOUR = 4;

    int getCode();
    String getLabel();

}

/*
 * Describes one recharge option as an icon drawable ID, a ticket count and a cash amount; all
 * three are public ints set by the constructor.
 */
package com.mitalin.moneysocial.bean;

import android.support.annotation.DrawableRes;

/**
 * 充值等级类
 */
public class ChargeLevel {
    @DrawableRes
    public int ticketsIcon;
    public int ticketsCount;
    public int cash;


    public ChargeLevel(@DrawableRes int ticketsIcon, int ticketsCount, int cash) {
        this.ticketsIcon = ticketsIcon;
        this.ticketsCount = ticketsCount;
        this.cash = cash;
    }
}

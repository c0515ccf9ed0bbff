package com.mitalin.moneysocial.pay;

/**
 * One order to pay: what is bought, the order number and the price in yuan.
 */
public class PayInfo {
    private final String subject;
    private final String orderNo;
    private final String price;

    public PayInfo(String subject, String orderNo, String price) {
        this.subject = subject;
        this.orderNo = orderNo;
        this.price = price;
    }

    public String getSubject() {
        return subject;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }
}

package com.mitalin.moneysocial.bean;

/**
 * Common reply envelope: result is "success" on success, info carries the bean-specific part.
 */
public class BBase<T> {
    private String result;
    private T info;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}

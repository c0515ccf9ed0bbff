/*
 * Pairs an integer code with a display label to fulfil Labeled.
 */
package com.mitalin.moneysocial.event;

public class CodeLabel implements Labeled {

    /**
     * Package-private and non-final, so this package may change them.
     */
    int code;
    String label;

    public CodeLabel(int code, String label){
        this.code = code;
        this.label = label;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getLabel() {
        return label;
    }
}

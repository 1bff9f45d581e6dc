/*
 * Mutable holder of a label, a count and a bar colour; fields stay null or 0 until set.
 */
package com.zenvobex.xinchangriver.common.utils;

/**
 * A labelled count with the colour of its bar.
 */
public class CommonValue {
    private String key;
    /**
     * Count shown against the label; defaults to 0.
     */
    private int value;
    /**
     * "#RRGGBB"
     */
    private String color;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

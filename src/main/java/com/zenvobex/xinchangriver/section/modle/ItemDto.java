/*
 * Serializable section entry for the basin chart. Id and name can be set. The chosen factor's
 * value can only be read.
 */
package com.zenvobex.xinchangriver.section.modle;

import java.io.Serializable;

/**
 * 断面
 */

public class ItemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    // 断面id
    private String itemId;
    // 断面名称
    private String itemName;
    // 所选指标的值
    private String factorValue;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Text. The chart test parses every returned value with Double.parseDouble to find the longest
     * bar, so chart answers are expected to hold numbers here.
     */
    public String getFactorValue() {
        return factorValue;
    }
}

/*
 * Event carrying the mode flag and the chosen type as public fields.
 */
package com.zenvobex.xinchangriver.main.model;

/**
 * 自动/考核模式和所选类型，经 EventBus 发给各页
 */
public class AutoCheckType {
    /**
     * "1" 自动，"2" 考核
     */
    public String isAutoCheck;
    public String type;

    @Override
    public String toString() {
        // Both fields are quoted, and a null one shows as 'null'.
        return "AutoCheckType{isAutoCheck='" + isAutoCheck + "', type='" + type + "'}";
    }
}

/*
 * Serializable bean for one monthly report: the name shown in the report list and its address,
 * which is relative to the web base URL and not absolute.
 */
package com.zenvobex.xinchangriver.report.model;

import java.io.Serializable;

/**
 * 月报
 */

public class ReportDto implements Serializable {

    private static final long serialVersionUID = 1L;

    // 月报名称
    private String name;
    // 月报地址，相对于 Constants.WEB_URL
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

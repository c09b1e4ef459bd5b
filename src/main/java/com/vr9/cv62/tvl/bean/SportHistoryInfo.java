/*
 * LitePal-stored model in which each row holds one keyword string. Rows are saved and queried
 * through the methods inherited from LitePalSupport.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

public class SportHistoryInfo extends LitePalSupport {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

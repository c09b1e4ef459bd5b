// Stand-in for the login module's UserInfo: the cloud database row of a signed-in user.
package com.bafenyi.login;

import java.util.Date;

public class UserInfo {
    private String uid;
    private String vipTime = "";
    private String goodCodes;
    private Date createDate;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public void setGoodCodes(String goodCodes) {
        this.goodCodes = goodCodes;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}

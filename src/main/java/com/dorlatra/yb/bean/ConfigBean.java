/*
 * Carries three server settings: the customer-service chat account and two invitation URLs. It has
 * getters only, so it can be filled only by something that writes fields directly, such as a
 * deserialiser.
 */
package com.dorlatra.yb.bean;

import java.io.Serializable;

/**
 * 配置信息
 */
public class ConfigBean implements Serializable {

    // 在线客服的账号
    private String onlineKeFuHxName;
    private String myInviteInfoUrl;
    private String inviteUrl;

    public String getOnlineKeFuHxName() {
        return onlineKeFuHxName;
    }

    public String getMyInviteInfoUrl() {
        return myInviteInfoUrl;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }
}

/*
 * Holds a user's profile: identity, sex code, avatar URL, a profile-completion flag, balances and
 * social counts, session token, invite code and album photos. It has getters only, so values can
 * come only from something that writes fields directly, such as a deserialiser.
 */
package com.dorlatra.yb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    private int id;
    private String nickName;
    // 1 男 2 女
    private int sex;
    private String headPicUrl;
    // 3 or 4: the profile still needs filling in
    private int needAddInfo;
    private int diamonds;
    private int points;
    private int followNum;
    private int fanNum;
    private int visitorNum;
    private String token;
    private String inviteCode;
    /**
     * Each AlbumBean is itself Serializable, so its elements can be serialised along with the
     * user.
     */
    private List<AlbumBean> photos;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public int getNeedAddInfo() {
        return needAddInfo;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getPoints() {
        return points;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFanNum() {
        return fanNum;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public String getToken() {
        return token;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public List<AlbumBean> getPhotos() {
        return photos;
    }
}

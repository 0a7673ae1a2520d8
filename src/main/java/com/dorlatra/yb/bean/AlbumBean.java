/*
 * Pairs an album photo's id with its URL. id can be set but has no getter, so only urlPhoto is
 * read back.
 */
package com.dorlatra.yb.bean;

import java.io.Serializable;

/**
 * 相册图片
 */
public class AlbumBean implements Serializable {

    // 0: not uploaded yet
    private int id;
    private String urlPhoto;

    public void setId(int id) {
        this.id = id;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }

    public void setUrlPhoto(String urlPhoto) {
        this.urlPhoto = urlPhoto;
    }
}

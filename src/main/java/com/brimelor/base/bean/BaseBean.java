package com.brimelor.base.bean;

import com.brimelor.wallpaper.base.bean.AuthorBean;

import java.io.Serializable;

/** Base of the material beans: the id, VIP flag, name and author that making and payment report. */
public abstract class BaseBean implements Serializable, unnamed.ExecutionInfo {
    public String getExecId() {
        return "";
    }

    public int getExecVipFeatures() {
        return 0;
    }

    public String getExtName() {
        return "";
    }

    public AuthorBean getExecAuthorPhoto() {
        return null;
    }

    // read by WallPaperBean.toString
    private int pageNo;
    private String wallpaperExposure;
    private String wallpaperIntentionPercent;

    public int getPageNo() {
        return pageNo;
    }

    public String getWallpaperExposure() {
        return wallpaperExposure;
    }

    public String getWallpaperIntentionPercent() {
        return wallpaperIntentionPercent;
    }
}

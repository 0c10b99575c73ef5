package com.pelvolix.mlds.business.h5;

import java.io.Serializable;

/**
 * Holds two display flags, both false by default, and is carried as a Serializable Intent extra by
 * one H5Activity launcher.
 */
public class H5Data implements Serializable {

    boolean needAccountParams;
    boolean hideTitleView;

    public boolean isNeedAccountParams() {
        return needAccountParams;
    }

    public void setNeedAccountParams(boolean needAccountParams) {
        this.needAccountParams = needAccountParams;
    }

    public boolean isHideTitleView() {
        return hideTitleView;
    }

    public void setHideTitleView(boolean hideTitleView) {
        this.hideTitleView = hideTitleView;
    }
}

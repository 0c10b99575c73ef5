/*
 * Serializable group pairing an award name with the list of winners under it, each a
 * WinnerDetailBean.
 */
package com.pelvolix.mlds.business.microlecture.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获奖详情
 */
public class WinnerAwardBean implements Serializable {

    private String awardname;//'获奖名称',
    private List<WinnerDetailBean> value;

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public List<WinnerDetailBean> getValue() {
        return value;
    }

    /**
     * Stores the list reference as given, so later changes to that list are visible through
     * getValue; null is kept as null.
     */
    public void setValue(List<WinnerDetailBean> value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "WinnerAwardBean{" +
                "awardname='" + awardname + '\'' +
                ", value=" + value +
                '}';
    }
}

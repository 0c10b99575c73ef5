/*
 * One filter group: a display name, a parameter name, a kind string and a list of option pairs.
 * The class stores these values without validating the kind or the items. Code that uses them must
 * handle an unknown type string or a null items list.
 */
package com.pelvolix.mlds.business.sfy.bean;

import java.util.List;

/**
 * 点将讲师筛选条件组（sys/staffListCodition）：type 为 tag / date / doublefield，nameType 是提交时的参数名。
 */
public class TagOrderLecture {
    private String name;
    private String nameType;
    private String type;
    private List<ItemsBean> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameType() {
        return nameType;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One option of the group, stored as a name string and a value string. Either may be null.
     */
    public static class ItemsBean {
        private String name;
        private String val;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}

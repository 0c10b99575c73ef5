/*
 * A group of tags: one group name plus a list of nested TagsBean entries. Neither the list nor its
 * entries are checked, so callers must handle a null tags list.
 */
package com.pelvolix.mlds.business.sfy.bean;

import java.util.List;

/**
 * 标签分组（tag/tags）：分组名与组内标签。
 */
public class Tag {
    private String tagTypeName;
    private List<TagsBean> tags;

    public String getTagTypeName() {
        return tagTypeName;
    }

    public void setTagTypeName(String tagTypeName) {
        this.tagTypeName = tagTypeName;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * One tag of a group as an id string and a name string, both null until set.
     */
    public static class TagsBean {
        private String my_id;
        private String name;

        public String getMy_id() {
            return my_id;
        }

        public void setMy_id(String my_id) {
            this.my_id = my_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

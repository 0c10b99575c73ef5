/*
 * Describes one home navigation grid cell: a title, a drawable name that HomeGridAdapter looks up
 * at run time, a background and a class name string.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

/**
 * 首页导航格子：名称、图标名、背景、跳转的类名
 */
public class HomeShowBean implements Serializable {
    private String title;
    /**
     * A resource name, not an id; HomeGridAdapter shows a default icon when it is null or names no
     * drawable.
     */
    private String imageName;
    private String background;
    /**
     * A plain String; nothing here checks that it names a real class.
     */
    private String modelClassNames;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImageName() { return imageName; }
    public void setImageName(String imageName) { this.imageName = imageName; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public String getModelClassNames() { return modelClassNames; }
    public void setModelClassNames(String modelClassNames) { this.modelClassNames = modelClassNames; }

    /**
     * Leaves every field null; HomeGridAdapter copes with a null imageName.
     */
    public HomeShowBean() {}

    public HomeShowBean(String title, String imageName, String background, String modelClassNames) {
        this.title = title;
        this.imageName = imageName;
        this.background = background;
        this.modelClassNames = modelClassNames;
    }

    /**
     * Leaves background out of the printed form.
     */
    @Override
    public String toString() { return "HomeShowBean[" + title + "," + imageName + "," + modelClassNames + "]"; }
}

/*
 * Value object with no setters, so every field is fixed once constructed.
 */
package com.pelvolix.mlds.business.live.bean;

/**
 * 一个表情：名称文字的资源id、图片资源、名称文字、图片文件名和PC端的图片名
 */
public class ExpressionBean {
    private int nameId;
    /**
     * Drawable resource id; ExpressionAdapter sets it straight on an ImageView.
     */
    private int imgInt;
    private String nameStr;
    private String imgName;
    private String pcImgName;

    public ExpressionBean(int nameId, int imgInt, String nameStr, String imgName, String pcImgName) {
        this.nameId = nameId;
        this.imgInt = imgInt;
        this.nameStr = nameStr;
        this.imgName = imgName;
        this.pcImgName = pcImgName;
    }

    public int getNameId() { return nameId; }
    public int getImgInt() { return imgInt; }
    public String getNameStr() { return nameStr; }
    public String getImgName() { return imgName; }
    public String getPcImgName() { return pcImgName; }
}

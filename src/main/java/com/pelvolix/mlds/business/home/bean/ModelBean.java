/*
 * Bundles what is needed to render one home module: titles, a class name, a url type, the data
 * list, a listener, paging and layout numbers, and an adapter class. It is a plain holder with no
 * checks, so fields that depend on each other must be kept consistent by whoever fills it. Unlike
 * most beans here, it does not implement Serializable.
 */
package com.pelvolix.mlds.business.home.bean;

import com.pelvolix.mlds.business.home.view.ModelListener;
import java.util.List;

/**
 * 首页模块的显示配置和数据
 */
public class ModelBean  {
    private String titleName;
    private String className;
    private String title;
    private String urlType;
    /**
     * Typed List<?> so any bean list fits. The adapter named by adapterClass casts each element,
     * so the two must agree; for example, CourseListAdapter needs HomeCourseBean items or it
     * throws ClassCastException.
     */
    private List<?> dataLists;
    private ModelListener modelListener;
    /**
     * These int fields stay 0 until they are set.
     */
    private int pageItemSize;
    private int layout;
    private int columnsNumber;
    /**
     * Holds a Class, not an instance, so an adapter still has to be created from it; the home
     * adapters take a Context and a List.
     */
    private Class<?> adapterClass;
    private boolean needIndicator;

    public String getTitleName() { return titleName; }
    public void setTitleName(String titleName) { this.titleName = titleName; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrlType() { return urlType; }
    public void setUrlType(String urlType) { this.urlType = urlType; }
    public List<?> getDataLists() { return dataLists; }
    public void setDataLists(List<?> dataLists) { this.dataLists = dataLists; }
    public ModelListener getModelListener() { return modelListener; }
    public void setModelListener(ModelListener modelListener) { this.modelListener = modelListener; }
    public int getPageItemSize() { return pageItemSize; }
    public void setPageItemSize(int pageItemSize) { this.pageItemSize = pageItemSize; }
    public int getLayout() { return layout; }
    public void setLayout(int layout) { this.layout = layout; }
    public int getColumnsNumber() { return columnsNumber; }
    public void setColumnsNumber(int columnsNumber) { this.columnsNumber = columnsNumber; }
    public Class<?> getAdapterClass() { return adapterClass; }
    public void setAdapterClass(Class<?> adapterClass) { this.adapterClass = adapterClass; }
    public boolean isNeedIndicator() { return needIndicator; }
    public void setNeedIndicator(boolean needIndicator) { this.needIndicator = needIndicator; }
    /**
     * Unlike the other fields, needTitleView starts as true, so a title view is expected unless it
     * is turned off.
     */
    private boolean needTitleView = true;
    public boolean isNeedTitleView() { return needTitleView; }
    public void setNeedTitleView(boolean needTitleView) { this.needTitleView = needTitleView; }
}

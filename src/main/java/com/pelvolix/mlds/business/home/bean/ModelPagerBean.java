/*
 * Holds paging numbers for one home module together with its data. datas is the whole list, not
 * one page, so anyone showing a page must cut out that page's items using the page numbers and
 * pageSizes.
 */
package com.pelvolix.mlds.business.home.bean;

import java.util.List;

/**
 * 首页模块的一页：页码、每页条数和全部数据
 */
public class ModelPagerBean  {
    /**
     * All int fields read 0 until set.
     */
    private int modelType;
    private int pageNumber;
    private int pageSizes;
    private int currentPage;
    /**
     * Typed List<?>, so the element type is not checked here.
     */
    private List<?> datas;

    public int getModelType() { return modelType; }
    public void setModelType(int modelType) { this.modelType = modelType; }
    public int getPageNumber() { return pageNumber; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public int getPageSizes() { return pageSizes; }
    public void setPageSizes(int pageSizes) { this.pageSizes = pageSizes; }
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public List<?> getDatas() { return datas; }
    public void setDatas(List<?> datas) { this.datas = datas; }
}

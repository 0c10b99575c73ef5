/*
 * Holds one search-result category: totalRow is the server's total, which can be larger than the
 * number of items carried in list.
 */
package com.pelvolix.mlds.business.search.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一类搜索结果：总数和前几条
 */
public class SearchListBean implements Serializable {
    private int totalRow;
    private ArrayList<SearchTypeBean> list;

    public int getTotalRow() { return totalRow; }
    public void setTotalRow(int totalRow) { this.totalRow = totalRow; }
    public ArrayList<SearchTypeBean> getList() { return list; }
    public void setList(ArrayList<SearchTypeBean> list) { this.list = list; }
}

/*
 * Paging state for a list: current page number, total pages, total rows and page size. The page
 * size starts at the app-wide PAGE_SIZE constant unless it is overwritten.
 */
package com.pelvolix.mlds.common.base.bean;

/**
 * 列表分页信息
 */
public class PageMgrBean implements java.io.Serializable {
	private int pageNumber;
	private int totalPage;
	private int totalRow;
	/** 每页条数 */
	private int pageSize = com.pelvolix.mlds.common.constant.GlobalConstants.PAGE_SIZE;
	@Override
	public String toString() {
		// pageSize is left out of the text form, so two beans that differ only in size print the
		// same.
		return "PageMgrBean [pageNumber=" + pageNumber + ", totalPage=" + totalPage + ", totalRow=" + totalRow + "]";
	}
	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getTotalRow() {
		return totalRow;
	}
	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}
}

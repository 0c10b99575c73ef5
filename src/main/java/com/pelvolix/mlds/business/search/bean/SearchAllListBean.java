/*
 * Holds the combined search result, with one SearchListBean each for courses, trainings and
 * documents; a category can be null when the response omits it.
 */
package com.pelvolix.mlds.business.search.bean;

import java.io.Serializable;

/**
 * 全部搜索结果（sys/search type 0）
 */
public class SearchAllListBean implements Serializable {
    private SearchListBean course_list;
    private SearchListBean train_list;
    private SearchListBean doc_list;

    public SearchListBean getCourse_list() { return course_list; }
    public void setCourse_list(SearchListBean course_list) { this.course_list = course_list; }
    public SearchListBean getTrain_list() { return train_list; }
    public void setTrain_list(SearchListBean train_list) { this.train_list = train_list; }
    public SearchListBean getDoc_list() { return doc_list; }
    public void setDoc_list(SearchListBean doc_list) { this.doc_list = doc_list; }
}

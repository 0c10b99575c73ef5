/*
 * Holds one downloaded document as a LitePal row that can also travel in an Intent.
 * OffineDao.findDocs lists rows by orgName and user_id. deleteDoc removes rows by those plus
 * doc_id and titleName, so two rows with the same doc_id but different titleName are kept and
 * removed separately.
 */
package com.pelvolix.mlds.business.offline.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 已下载（离线）的文档
 */
public class OfflineDocInfoBean extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orgName;
    private String user_id;
    private String doc_id;
    /**
     * titleName is part of the delete key, so it must hold the same text at delete time as when
     * the row was saved.
     */
    private String titleName;
    private String fileName;
    private String url;
    private String author;
    private String type;
    private String cover;
    private String realyDownload = "0";// "0"：只为查看而下载的文档（离开详情时删除）
    /**
     * A primitive int, so it reads as 0 until set.
     */
    private int size;

    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getDoc_id() { return doc_id; }
    public void setDoc_id(String doc_id) { this.doc_id = doc_id; }
    public String getTitleName() { return titleName; }
    public void setTitleName(String titleName) { this.titleName = titleName; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getRealyDownload() { return realyDownload; }
    public void setRealyDownload(String realyDownload) { this.realyDownload = realyDownload; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
}

/*
 * Stores one row per downloaded file through LitePal: the source URL, the local path and an
 * integer status. DownloadService and DownloadUtil create rows with status 5 when a download
 * starts, and DownloadUtil sets status 1 once the file has been copied into place.
 */
package com.pelvolix.mlds.common.download;

import org.litepal.crud.DataSupport;

public class DownloadedImageBean extends DataSupport{

    public DownloadedImageBean(String origonUrl, String diskPath, int downloadStatus) {
        this.origonUrl = origonUrl;
        this.diskPath = diskPath;
        this.downloadStatus = downloadStatus;
    }

    /**
     * LitePal uses this no-argument constructor when it builds objects from rows it reads.
     */
    public DownloadedImageBean() {
    }

    String origonUrl;
    String diskPath;
    /**
     * 5 when the download starts, 1 after a successful copy in DownloadUtil.
     */
    int downloadStatus;


    public String getOrigonUrl() {
        return origonUrl;
    }

    public void setOrigonUrl(String origonUrl) {
        this.origonUrl = origonUrl;
    }

    public String getDiskPath() {
        return diskPath;
    }

    public void setDiskPath(String diskPath) {
        this.diskPath = diskPath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}

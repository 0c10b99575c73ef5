/*
 * Keeps per-URL download records in the LitePal database and reports whether a URL has a finished
 * download on disk. saveBean stores a record. saveBeanStatusByOrigonUrl changes the status of the
 * first record for a URL. isCacheable and findDiskPathByUrl read the first record whose
 * downloadStatus is 1. Each lookup catches exceptions, so an unknown URL makes get(0) throw on the
 * empty list and ends as a logged trace, false or "".
 */
package com.pelvolix.mlds.common.download;

import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 *
 * 描述：文件下载状态管理类，负责读取状态数据
 */

public class DownloadedImageBeanMgr {

    private DownloadedImageBeanMgr() {

    }

    /**
     * Class initialization runs once, on the first getInstance call, so every caller shares this
     * one instance.
     */
    private static class SingletonHolder {
        private final static DownloadedImageBeanMgr INSTANCE = new DownloadedImageBeanMgr();
    }

    public static DownloadedImageBeanMgr getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //数据库保存下载状态
    public void saveBean(DownloadedImageBean bean) {
        if(bean == null){
            return;
        }

        // A bean without origonUrl is dropped silently, since every lookup below queries by that
        // column.
        if(StringUtils.isEmpty(bean.getOrigonUrl())){
            return;
        }

        bean.save();
    }

    public void saveBeanStatusByOrigonUrl(String origonUrl , int status){
        try {
            List<DownloadedImageBean> ret = DataSupport.where("origonUrl = ?", origonUrl).find(DownloadedImageBean.class);
            // Only the first match is updated when several rows share the URL; with no match,
            // get(0) throws and the catch logs it, leaving the database unchanged.
            DownloadedImageBean bean = ret.get(0);
            if(bean!=null){
                bean.setDownloadStatus(status);
                saveBean(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //判断当前下载资源是否缓存指定的目录下
    public boolean isCacheable(String origonUrl){
        boolean bReturn = false;
        DownloadedImageBean bean=null;
        try {
            List<DownloadedImageBean> ret = DataSupport
                    .where("origonUrl = ? and downloadStatus = ?"
                            , origonUrl
                            , String.valueOf(1))
                    .find(DownloadedImageBean.class);
             bean = ret.get(0);
        }catch (Exception e){
            e.printStackTrace();
        }

        // A status of 1 is not enough by itself: the file recorded in diskPath must still exist.
        if(bean!=null && FileUtils.isFileExist(bean.getDiskPath(), true)){
            bReturn = true;
        }

        return bReturn;
    }


    //找出请求的下载资源在磁盘路径
    public String findDiskPathByUrl(String origonUrl){
        DownloadedImageBean bean=null;
        try {
            List<DownloadedImageBean> ret = DataSupport
                    .where("origonUrl = ? and downloadStatus = ?"
                            , origonUrl
                            , String.valueOf(1))
                    .find(DownloadedImageBean.class);
            bean = ret.get(0);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(bean!=null){
            return bean.getDiskPath();
        }
        // Unlike isCacheable, this does not check that the file still exists, so a path may be
        // returned for a deleted file.
        return "";
    }


}

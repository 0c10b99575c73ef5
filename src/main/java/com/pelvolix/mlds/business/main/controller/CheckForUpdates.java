/*
 * Decides whether a server version string is newer than the local one by comparing dot-separated
 * numeric segments from left to right. checkApkVersion normalises and splits both strings, and
 * getVersion turns each segment into an integer. The first segment that differs settles the
 * result. Equal strings, or a server version that is lower at the first difference, give false.
 */
package com.pelvolix.mlds.business.main.controller;

import com.pelvolix.mlds.common.utils.ToastUtils;

public class CheckForUpdates {

     /**
      * 检查apk的版本号
      * @param serviceVersionName apk版本号新
      * @param localVersionName 本地版本号旧
      * true 说明可以更新，否则不更新
      */

     public boolean checkApkVersion(String serviceVersionName, String localVersionName) {

    	ToastUtils.log("servieVersion："+serviceVersionName + "  localVersionName："+ localVersionName);
    	
  		// Each "00" is replaced by "0" before splitting, so "2.00" becomes "2.0"; both segments
  		// then parse to the same value.
  		String[] servieVersions = serviceVersionName.replaceAll("00", "0").split("\\.");
  		String[] localVersions = localVersionName.replaceAll("00", "0").split("\\.");
    		
		boolean result = false;
		
		try {
			for(int pos = 0; pos < servieVersions.length; pos++){
				int serviceValue = getVersion(servieVersions[pos]);
				// A segment with no local counterpart counts as -1. So server "1.2.1" against
				// local "1.2" gives 1 > -1 and returns true, but server "1.2.0" against "1.2"
				// gives -1 against -1 and stays false.
				int localValue = pos < localVersions.length ? getVersion(localVersions[pos]) : -1;
				int isLarger = serviceValue > localValue ? 1 : 0;
				if(isLarger==1){
					result = true;
					break;
				}
				// 高位已较小，则无需更新
				if(serviceValue < localValue){
					break;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;


     }
     

     /**获得版本号对于的value值比较大小
      * @param tempString
      * @return
      */
     private int getVersion(String tempString) {

   	  int length = tempString.length();
   	  int version = 0;
   	  for(int i = 0;i<length;i++){
   	   // Non-digit characters are skipped rather than rejected, so "3b1" yields 31.
   	   int value = tempString.charAt(i) - '0';
   	   if (value <= 9 && value >= 0){
   	    version = version * 10 + value;
   	   }
   	  }
   	  
    	 // A segment of "0", or one with no digits, maps to -1, the same value used for a missing
    	 // local segment.
    	 return version==0 ? -1:version;
     }

}

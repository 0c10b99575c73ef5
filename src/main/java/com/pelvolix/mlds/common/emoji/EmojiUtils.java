/*
 * Converts emoji name text into HTML image tags using two maps loaded from EmojiResUtils when the
 * class is first initialized. convertTag replaces the keys of map whose bean names appear in the
 * string, and convertTag2 replaces every key of map2. Each tag's src is the bean's image value.
 * deletTag removes a trailing 【...】 name when that name is a key of map.
 */
package com.pelvolix.mlds.common.emoji;

import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

public class EmojiUtils {
	  public static Map<String, ExpressionBean> map = EmojiResUtils.initMmojiResBeanMap();
	  public static Map<String, ExpressionBean> map2 = EmojiResUtils.initMmojiResBeanMap2();

	  public static String convertTag(String str)
	  {
	    if (StringUtils.isEmpty(str)) {
	      return str;
	    }
	    for (String key2 : map.keySet()) {
	      // The check looks for the bean's name text, but the replacement below matches the map
	      // key, which replaceAll treats as a regular expression.
	      if (str.contains((map.get(key2)).getNameStr())) {
	        str = str.replaceAll(key2, "<img src='" + (map.get(key2)).getImgInt() + "'/>");
	      }
	    }
	    return str;
	  }
	  public static String convertTag2(String str){
	      ToastUtils.log("emoji  "+str);
	      if(StringUtils.isEmpty(str)){
	          return str;
	      }
	      for(String key2:map2.keySet()){
	          // No containment check is made first, so every key is run through replaceAll on each
	          // call.
	          str=str.replaceAll(key2.toString(),"<img src='"+map2.get(key2).getImgInt()+"'/>");
	      }
	      return str;
	  }
	  
	  public static String deletTag(String str)
	  {
	    // str must be non-empty, because substring(length - 1) is taken first; for example,
	    // "ab【x】" becomes "ab" only if "【x】" is a key of map.
	    if (str.substring(str.length() - 1, str.length()).equals("】") && str.lastIndexOf("【") >= 0) {
	      String key = str.substring(str.lastIndexOf("【"), str.length());
	      if (map.containsKey(key)) {
	        str = str.substring(0, str.lastIndexOf("【"));
	      } else
	        return str;
	    }
	    return str;
	  }
}

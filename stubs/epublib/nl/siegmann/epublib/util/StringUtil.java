package nl.siegmann.epublib.util;

/**
 * 字符串工具（epublib 的替代实现，Maven Central 上没有）：只有调用到的判空。
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

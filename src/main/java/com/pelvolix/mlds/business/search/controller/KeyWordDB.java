/*
 * Keeps search history in the local database. Saving deletes any row with the same keyword and
 * type and then inserts a fresh row stamped with the current time, so searching a term again moves
 * it to the top. Reading returns every row sorted newest first, and delete clears all history.
 */
package com.pelvolix.mlds.business.search.controller;

import com.pelvolix.mlds.business.search.bean.SearchKeyWord;
import com.pelvolix.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索历史（本地数据库）：同一关键字和类型只保留一条，按最近搜索排在前面
 */
public class KeyWordDB {

    public static void save(String keyword, String type, String category) {
        // An empty keyword is ignored, so blank searches are never stored.
        if (StringUtils.isEmpty(keyword)) return;
        // Matching uses keyword and type only, so saving "java" again with a different category
        // replaces the old row and its category.
        DataSupport.deleteAll(SearchKeyWord.class, "keyword = ? and type = ?", keyword, type);
        SearchKeyWord word = new SearchKeyWord();
        word.setKeyword(keyword);
        word.setType(type);
        word.setCategory(category);
        word.setTime(System.currentTimeMillis());
        word.save();
    }

    /** 全部历史，最近的在前 */
    public static List<SearchKeyWord> findById() {
        List<SearchKeyWord> list = DataSupport.findAll(SearchKeyWord.class);
        // Sorting happens in memory after loading all rows.
        Collections.sort(list, new Comparator<SearchKeyWord>() {
            @Override
            public int compare(SearchKeyWord a, SearchKeyWord b) {
                // The arguments are reversed for newest first: times 200 and 100 give 200 before
                // 100.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    public static void delete() {
        // This removes every history row of every type.
        DataSupport.deleteAll(SearchKeyWord.class);
    }
}

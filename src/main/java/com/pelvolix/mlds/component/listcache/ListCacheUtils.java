/*
 * Reads, deletes and saves LitePal-cached list rows scoped to the current organization and user,
 * optionally narrowed to one list by category and marker. Queries come from two where clauses
 * whose placeholders take organization, user, category and marker in that order. refreshData moves
 * cached rows into a displayed list on the main thread, then updates the list view's adapter and
 * prompt.
 */
package com.pelvolix.mlds.component.listcache;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.ListUtils;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 列表缓存（LitePal）：每条缓存记录当前用户(save_cache_user_id)、机构(save_cache_org)，
 * 以及列表分类(cate_type)、列表标记(indicate_status)
 */
public class ListCacheUtils {

    private static final String USER = "save_cache_org = ? and save_cache_user_id = ?";
    /**
     * Extends USER, so its arguments must be organization, user, category and marker, in that
     * order.
     */
    private static final String LIST = USER + " and cate_type = ? and indicate_status = ?";

    /** 当前用户的缓存 */
    public static <T> List<T> loadLocalCache(Class<T> clazz) {
        return DataSupport.where(USER, ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2()).find(clazz);
    }

    /** 当前用户某一列表的缓存 */
    public static <T> List<T> loadLocalCache(Class<T> clazz, String cateType, String tag) {
        return DataSupport.where(LIST, ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),
                cateType, tag).find(clazz);
    }

    public static void delete(Class<?> clazz) {
        DataSupport.deleteAll(clazz, USER, ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2());
    }

    public static void delete(Class<?> clazz, String cateType, String tag) {
        DataSupport.deleteAll(clazz, LIST, ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), cateType, tag);
    }

    /** 删除列表缓存中的一条（my_id） */
    public static void deleteSingle(Class<?> clazz, String id, String cateType, String tag) {
        // Appends my_id as a fifth placeholder, matched against id.
        DataSupport.deleteAll(clazz, LIST + " and my_id = ?", ZXYApplication.getLogin_Org(),
                ZXYApplication.getUserId_2(), cateType, tag, id);
    }

    /** 保存第一页（最多 GlobalConstants.PAGE_SIZE 条） */
    public static void saveCache(List<?> list, UpdateBeanInterface updateBean) {
        // A null or empty list saves nothing. Otherwise updateSaveData receives the list with
        // PAGE_SIZE as its limit.
        if (!ListUtils.isEmpty(list)) updateBean.updateSaveData(list, GlobalConstants.PAGE_SIZE);
    }

    /**
     * 缓存不为空时替换列表内容。在主线程调用时（无网络直接读缓存）同时刷新列表，没有缓存则提示网络错误；
     * 在后台线程调用时把替换交给主线程（列表正显示着这份数据），由列表控件随后收到的加载完成消息刷新
     */
    @SuppressWarnings("unchecked")
    public static void refreshData(List list, List<?> cache, BasePullToRefreshListView listView) {
        // Off the main thread, the call re-posts itself with a null list view, so only the list
        // contents change and the view is left alone.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> refreshData(list, cache, null));
            return;
        }
        // An empty cache keeps the current list contents instead of clearing them.
        if (!ListUtils.isEmpty(cache)) {
            list.clear();
            list.addAll(cache);
        }
        if (listView == null) return;
        if (ListUtils.isEmpty(list)) {
            listView.getPromptView().displayNetworkError();
            return;
        }
        ListAdapter adapter = listView.getListView().getAdapter();
        // A list with header or footer views wraps the real adapter, which has to be unwrapped to
        // reach notifyDataSetChanged.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        if (adapter instanceof BaseAdapter) ((BaseAdapter) adapter).notifyDataSetChanged();
        listView.getPromptView().displayLayout(View.GONE);
    }
}

package org.litepal.crud;

import java.util.List;

/**
 * DataSupport.where(...) 的查询（LitePal 的替代实现）：条件加参数，可再设排序、条数和偏移。
 */
public class ClusterQuery {

    private final String[] conditions;
    private String order;
    private int limit = -1;
    private int offset;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String l = limit < 0 ? (offset > 0 ? offset + ",-1" : null) : offset + "," + limit;
        return DataSupport.query(modelClass, conditions, order, l);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return DataSupport.first(DataSupport.query(modelClass, conditions, order == null ? "id" : order, offset + ",1"));
    }

    public <T> T findLast(Class<T> modelClass) {
        if (order == null && limit < 0 && offset == 0) {
            return DataSupport.first(DataSupport.query(modelClass, conditions, "id desc", "1"));
        }
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        return (int) DataSupport.count(modelClass, conditions);
    }
}

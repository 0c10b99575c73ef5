/*
 * Turns the raw response string into a typed result for subclasses. If the model class is String,
 * the text is passed through unchanged. Otherwise the text is parsed as a single bean, and when
 * that gives null it is parsed as a list and sent to the list overload. With a null model class,
 * neither succ method is called.
 */
package com.pelvolix.mlds.common.base.request;

import com.pelvolix.mlds.common.utils.JsonUtils;

import java.util.List;
import java.util.Map;

public class BaseLoadRequestCallBack<T> implements LoadRequesHandlerCallBack {

    private final Class mModleClass;

    public BaseLoadRequestCallBack(Class modleClass) {
        this.mModleClass = modleClass;
    }

    @Override
    public void onSuccess(Map<String, Object> resultParams, String result) {
        if (mModleClass != null) {
            if (mModleClass == String.class) {
                succ(resultParams, (T) result);
            } else {
                Object obj = JsonUtils.parseToObjectBean(result, mModleClass);
                if (obj == null) {
                    succ(resultParams, (List<T>) JsonUtils.parseToObjectList(result, mModleClass));
                } else {
                    succ(resultParams, (T) obj);
                }
            }
        }
    }

    /**
     * Subclasses override whichever overload matches the shape of their response; both are empty
     * by default.
     */
    protected void succ(Map<String, Object> resultParams, T bean) {
    }

    protected void succ(Map<String, Object> resultParams, List<T> list) {
    }

}

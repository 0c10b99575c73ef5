package com.pelvolix.mlds.component.http.testjson;

import com.pelvolix.mlds.component.http.RequestTask;

/**
 * testjson 包里的请求入口，与 RequestTask 相同（task 等静态方法由 RequestTask 提供）
 */
public class TRequestTask extends RequestTask {
}

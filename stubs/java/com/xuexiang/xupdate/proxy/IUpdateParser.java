// Stand-in for the XUpdate library (not served here): turns the version-check reply into an UpdateEntity.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {

    /** 同步解析（isAsyncParser 为 false 时用）；返回 null 表示没有更新信息 */
    UpdateEntity parseJson(String json) throws Exception;

    /** 异步解析（isAsyncParser 为 true 时用），结果交给 callback */
    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    boolean isAsyncParser();
}

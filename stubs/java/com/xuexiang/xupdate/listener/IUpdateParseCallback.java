// Stand-in for the XUpdate library (not served here): receives an asynchronously parsed UpdateEntity.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}

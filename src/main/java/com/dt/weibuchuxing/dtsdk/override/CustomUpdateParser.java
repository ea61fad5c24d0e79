/*
 * Turns an update-check JSON response into an XUpdate UpdateEntity, synchronously. parseJson reads
 * the text with Gson into a VersionModel. It maps the data fields only when the code equals
 * AppCommon.HTTP_RESPOMSE_CODE_SUCCESS, and returns null otherwise. isAsyncParser reports false,
 * so the library uses the string-returning overload rather than the callback one, whose body is
 * empty.
 */
package com.dt.weibuchuxing.dtsdk.override;

import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.model.VersionModel;
import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {


    @Override
    public UpdateEntity parseJson(String result) throws Exception {

        VersionModel versionModel = new Gson().fromJson(result, VersionModel.class);
        // Any other response code yields null instead of an entity.
        if (versionModel.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
            try {
                // hasUpdate and force come from integer flags where 1 means true, and the update
                // is never marked ignorable.
                return new UpdateEntity()
                        .setHasUpdate(versionModel.getData().getHasUpdate() == 1)
                        .setIsIgnorable(false)
                        .setForce(versionModel.getData().getUpdateStatus() == 1)
                        .setVersionCode(versionModel.getData().getVersionCode())
                        .setVersionName(versionModel.getData().getVersionName())
                        .setUpdateContent(versionModel.getData().getModifyContent())
                        .setDownloadUrl(versionModel.getData().getDownloadUrl())
                        .setSize(versionModel.getData().getApkSize());
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback when any getter or setter above throws: it forces a mandatory update
                // with version code 1 and empty notes, reusing the version name and download URL
                // from the same data.
                return new UpdateEntity()
                        .setHasUpdate(true)
                        .setIsIgnorable(false)
                        .setForce(true)
                        .setVersionCode(1)
                        .setVersionName(versionModel.getData().getVersionName())
                        .setUpdateContent("")
                        .setDownloadUrl(versionModel.getData().getDownloadUrl())
                        .setSize((long) (49 * 1024));
            }
        }
        return null;
    }

    @Override
    public void parseJson(String result, IUpdateParseCallback callback) throws Exception {
    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }
}

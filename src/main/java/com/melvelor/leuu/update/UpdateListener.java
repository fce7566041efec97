/*
 * Callbacks AppUpdateMgr uses to report an optional (status "2") or forced (status "1") update.
 */
package com.melvelor.leuu.update;

import com.melvelor.leuu.setting.UpdateRspDo.UpdateResult;

public interface UpdateListener {
    void onOptionalUpdate(UpdateResult result);
    void onForceUpdate(UpdateResult result);
}

/*
 * Maps a response whose top-level JSON key wraps a nested object holding machine_id. fastjson
 * fills respBody through the annotated setter, and getEquipId reads through that nested object.
 */
package com.melvelor.leuu.top.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class EquipmentInfoModel extends BaseRspDo {

    @JSONField(name = "de_activity_machineid_get_response")
    private EquipmentData respBody;

    /**
     * Returns null when the wrapping key was absent, so callers get no exception even if the
     * response body never parsed.
     */
    public String getEquipId() {
        if (respBody != null) {
            return respBody.getEquipId();
        }

        return null;
    }

    @JSONField(name = "de_activity_machineid_get_response")
    public EquipmentData getRespBody() {
        return respBody;
    }

    @JSONField(name = "de_activity_machineid_get_response")
    public void setRespBody(EquipmentData respBody) {
        this.respBody = respBody;
    }

    public static class EquipmentData {

        @JSONField(name = "machine_id")
        private String equipId;

        @JSONField(name = "machine_id")
        public String getEquipId() {
            return equipId;
        }

        @JSONField(name = "machine_id")
        public void setEquipId(String equipId) {
            this.equipId = equipId;
        }
    }
}

package com.melvelor.leuu.envsetting;

import android.content.Context;

import com.melvelor.leuu.utils.Constants;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.Tools;

public class EnvTypeStore {

    /**
     * Stores index 0 and separately applies environment 101 to Constants right away.
     */
    public static void setDefaultEnv(Context context) {
        saveEnvType(context, 0);
        Logger.debug((new StringBuilder()).append("setEnvConfig = ")
                        .append(101).toString()
        );
        Constants
                .setEnvironment(101);
    }

    public static void saveEnvType(Context context, int i) {
        Logger.debug("saveEnvType = " + i);
        // Stored as a string under category env_type_cat, key env_type_tag.
        Tools.saveString(context, "env_type_cat", "env_type_tag", String.valueOf(i));
    }

    public EnvTypeStore() {
    }
}

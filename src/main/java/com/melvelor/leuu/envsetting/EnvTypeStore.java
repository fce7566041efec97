/*
 * Persists the chosen environment tag as a string preference, and in setDefaultEnv reads it back
 * and applies it to Constants. saveEnvType and setDefaultEnv share the same preference category
 * and key.
 */
package com.melvelor.leuu.envsetting;

import android.content.Context;

import com.melvelor.leuu.utils.Constants;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.Tools;

public class EnvTypeStore {

    /**
     * Applies the environment saved by the env switcher to Constants; none saved, or 0, means
     * online (101).
     */
    public static void setDefaultEnv(Context context) {
        String saved = Tools.getPrefString(context, "env_type_cat", "env_type_tag");
        // A saved value that is not a number makes parseInt throw NumberFormatException.
        int envTag = saved == null || "0".equals(saved) ? 101 : Integer.parseInt(saved);
        Logger.debug((new StringBuilder()).append("setEnvConfig = ")
                        .append(envTag).toString()
        );
        Constants
                .setEnvironment(envTag);
    }

    public static void saveEnvType(Context context, int i) {
        Logger.debug("saveEnvType = " + i);
        Tools.putPrefString(context, "env_type_cat", "env_type_tag", String.valueOf(i));
    }

    public EnvTypeStore() {
    }
}

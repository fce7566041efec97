/*
 * Recognises two device ROM families and gives each one an action and an icon. Huawei is detected
 * by an installed system-manager package, and MIUI by a non-blank system property. openRomManager
 * and getRomIconRes check Huawei first, so a device that matches both is treated as Huawei.
 * Detection is not cached, so every public call queries the package manager or the property again.
 */
package com.melvelor.leuu.utils.RomTypeChecker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;

public class RomDetector {

    private static final String TAG = RomDetector.class.getSimpleName();

    private static RomDetector instance = null;

    /**
     * Lazily creates the single instance. The method is synchronized so that concurrent first
     * calls cannot create two instances.
     */
    public static synchronized RomDetector getInstance() {
        if (instance == null) {
            instance = new RomDetector();
        }
        return instance;
    }

    private RomDetector() {

    }

    /**
     * Lookup failure through NameNotFoundException means the package is absent. Null or empty
     * names return false without a query.
     */
    private boolean isPackageInstalled(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            PackageManager manager = AligameApplication.getApplication().getPackageManager();
            manager.getApplicationInfo(packageName, 8192);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity. In that
     * case only a message is printed.
     */
    private void launchApp(String packageName) {
        PackageManager pm;
        Intent intent = null;
        pm = AligameApplication.getApplication().getPackageManager();
        intent = new Intent();
        intent = pm.getLaunchIntentForPackage(packageName); // 应用的包名
        if (intent == null)
            System.out.println("APP not found!");
        else
            AligameApplication.getApplication().startActivity(intent);

    }

    private boolean isHuaweiRom() {
        boolean ret = isPackageInstalled("com.huawei.systemmanager");
        Logger.logDebug(TAG, "isHuaweiAppManagerRom:" + ret);

        return ret;
    }
    
    private boolean isMiuiRom() {
        boolean ret = false;
        // A null property is treated as empty, so only a non-blank version name counts as MIUI.
        String value = SystemPropertiesHelper.get("ro.miui.ui.version.name");
        if(value == null){
            value = "";
        }
        ret = value.trim().length() > 0;
        Logger.logDebug(TAG, "isMiuiRom:" + ret);

        return ret;
    }
    
    /**
     * Opens the system details screen for this app's own package. Any failure to start it is
     * logged and not rethrown.
     */
    private void openAppSettings(){
        String PACKAGE_URL_SCHEME = "package:";
        try {
            String pkg = AligameApplication.getApplication().getPackageName();

            Intent intent = new Intent(); // 得到app的详细设置界面
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

            intent.setData(Uri.parse(PACKAGE_URL_SCHEME + pkg));
            
            //FROM Activity or Not ActivityContext must add flag:
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            AligameApplication.getApplication().startActivity(intent);
        } catch (Exception e) {
            Logger.logError(TAG, "e:"+e);
        }
    }
    
    //是否是当前支持的已知的ROM
    public boolean isKnownRom(){
        return isHuaweiRom() || isMiuiRom();
    }

    /**
     * When neither ROM matches, the call does nothing.
     */
    public void openRomManager() {
        if (isHuaweiRom()) {
            launchApp("com.huawei.systemmanager");
        }else if(isMiuiRom()){
            openAppSettings();
        }
    }
    
    /**
     * Returns -1 when no known ROM matches, so callers must check the value before using it as a
     * resource id.
     */
    public int getRomIconRes(){
        int resid = -1;
        if (isHuaweiRom()) {
            resid = R.drawable.huweiapp_mgr_logo;
        }else if(isMiuiRom()){
            resid = R.drawable.miui_mgr_logo;
        }
        return resid;
    }
    
}

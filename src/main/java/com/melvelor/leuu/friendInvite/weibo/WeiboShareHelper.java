/*
 * Builds a plain-text send intent that puts an @-mention of the given nickname in front of the
 * invitation text from ShareMsgGetter, and launches one named activity of the com.sina.weibo
 * package through the application context. getInstance hands out one lazily created instance, and
 * share is its only public entry.
 */
package com.melvelor.leuu.friendInvite.weibo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.friendInvite.ShareMsgGetter;

public class WeiboShareHelper {
    private final static String TAG = WeiboShareHelper.class.getSimpleName();
    private static WeiboShareHelper instance = null;

    private WeiboShareHelper() {
    }

    public static synchronized WeiboShareHelper getInstance() {
        if (instance == null) {
            instance = new WeiboShareHelper();
        }
        return instance;

    }

    private void shareToWeibo(String nickName) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        String invitMsg = ShareMsgGetter.getInstance().getWeiboMsg();
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        // For nickName "x" the text is "@x " followed by the invitation message, with a single
        // space between them.
        String text = "@" + nickName + " " + invitMsg;
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The flag is needed because the activity is started from the application context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If the package is not installed, createPackageContext throws NameNotFoundException,
            // which goes to the second catch and is only printed; the toast appears only when the
            // package exists but the activity cannot be found.
            intent.setClassName(AligameApplication.getApplication()
                    .createPackageContext("com.sina.weibo", Context.CONTEXT_IGNORE_SECURITY),
                    "com.sina.weibo.EditActivity");
            AligameApplication.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(AligameApplication.getApplication(), "您的手机没有安装新浪微博客户端", Toast.LENGTH_LONG).show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void share(String nickName) {
        shareToWeibo(nickName);
    }
}

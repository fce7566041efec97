package com.melvelor.leuu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's part, for the start and every test against the local server: the device has the Wi-Fi
 * network a phone reports, and the services the app starts are run. Each service the app binds is created
 * from its class and gives its own binder, per component (robolectric.bindRealServices, set in the pom).
 */
public final class Host {

    private Host() {
    }

    /** The active network is connected Wi-Fi, named as a phone names it. */
    public static void connectWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /**
     * Android runs the services the app starts, where Robolectric only records them: each started
     * service is created and started (implicit intents resolved as Android does), until none is left.
     */
    public static void startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
            if (service != null)
                Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), intent)
                        .create().startCommand(0, 1);
        }
    }
}

package com.melvelor.leuu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvelor.leuu.login.AuthPrefs;
import com.melvelor.leuu.login.TbAuthManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import stubs.server.LocalServer;

/** A test against the local server: it runs for the whole class and the app is pointed at it. */
public abstract class ServerTest {
    protected static LocalServer server;
    private static String serverBefore;

    @BeforeClass
    public static void startLocalServer() {
        server = LocalServer.start(0);
        serverBefore = System.getProperty("leuu.server");
        System.setProperty("leuu.server", server.baseUrl());
    }

    /** The phone's network, as the start has it. */
    @Before
    public void connectWifi() {
        Host.connectWifi();
    }

    /** Stops the server and points the app back where it pointed before (the closed port the build sets). */
    @AfterClass
    public static void stopLocalServer() {
        server.stop();
        if (serverBefore == null) {
            System.clearProperty("leuu.server");
        } else {
            System.setProperty("leuu.server", serverBefore);
        }
    }

    /** Signs out, then signs in with the token as a stored session. */
    protected static void signIn(String token) {
        TbAuthManager.getInstance().clearAuth();
        restoreSession(token);
    }

    /** Stores the token as the session and loads its user, without signing out first. */
    protected static void restoreSession(String token) {
        AuthPrefs.storeValue("tb_a_t_k", "{\"access_token\":\"" + token + "\"}");
        TbAuthManager.getInstance().getValidToken();
        TbAuthManager.getInstance().fetchLoginResult();
    }

    /** Runs the main looper (up to 100 times, 50 ms apart) until the condition holds; fails if it never does. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}

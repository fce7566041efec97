package com.melvelor.leuu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ConstantsTest {

    @After
    public void clear() {
        System.clearProperty("leuu.server");
        Constants.setEnvironment(101);
    }

    @Test
    public void serverPropertyPointsAnyEnvironmentAtThatServer() {
        System.setProperty("leuu.server", "http://127.0.0.1:4000");
        Constants.setEnvironment(104);

        assertEquals(104, Constants.envTag);
        assertEquals("http://127.0.0.1:4000/router/rest", Constants.topUrl);
        assertEquals("http://127.0.0.1:4000/router/rest", Constants.ecoTopUrl);
        assertEquals("http://127.0.0.1:4000/token", Constants.tokenUrl);
        assertTrue(Constants.authorizeUrl.startsWith("http://127.0.0.1:4000/authorize?"));
    }
}

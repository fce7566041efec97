/*
 * Stand-in for the analytics SDK's HTTP requester (com.taobao.statistic.module.data.HttpRequester): there
 * is no analytics server, so every request gives no bytes.
 */
package com.taobao.statistic.module.data;

import java.util.Map;

public class HttpRequester {
    public static byte[] request(int method, String url, Map params) {
        return null;
    }
}

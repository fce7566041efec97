/*
 * Writes tracking values into the Android WebView cookie store. updateUTCookie merges key-value
 * pairs into a single "utkey" cookie for a URL's scheme and host. It also records the URL in a
 * comma-separated, ByteCodec-encoded list under "utCookieDomains", so updateAllCookies can later
 * revisit each URL. updateUTSIDToCookie writes the current session id as "utsid" for the URL and
 * for a fixed set of other domains. Both cookie-writing methods create the CookieSyncManager
 * before use and sync it at the end.
 */
package com.taobao.statistic.module.cookie;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taobao.statistic.base.BaseModule;
import com.taobao.statistic.core.storage.PreferenceStore;
import com.taobao.statistic.core.Logger;
import com.taobao.statistic.core.StatisticCore;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.usertrack.android.utils.StringUtils;
import org.usertrack.external.codec.encoding.binary.ByteCodec;

/**
 * 
 * cookie同步器
 */
public final class CookieSynchronizer extends
                                     BaseModule {
    public CookieSynchronizer(StatisticCore core) {
        super(core);
    }

    /**
     * 将指定url加入需要改写cookie的域名列表
     * @param url
     */
    private void saveCookieDomain(String url) {
        List<String> domains = this.loadCookieDomains();
        if (!domains.contains(url)) {
                StringBuilder builder = new StringBuilder();
                // The whole list is rewritten, with each entry encoded separately and joined by
                // commas to match the split in loadCookieDomains.
                for (String url1:domains) {
                    builder.append(ByteCodec.encode(url1.toString().getBytes())).append(',');
                }

                builder.append(ByteCodec.encode(url.toString().getBytes()));
                PreferenceStore store = core.getStorageManager().getPreferenceStore();
                if (store != null) {
                        store.putString("utCookieDomains", builder.toString());
                        store.commit();
                        Logger.log(2, "saveCookieDomain", "aUrl is :" + url);
                }
        }

    }

    private String getHostAddress(String url) throws URISyntaxException {
        String address;
        URI uri = new URI(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        if (!StringUtils.isEmpty(host)) {
                if (!StringUtils
                        .isEmpty(scheme)) {
                        address = new StringBuilder().append(scheme).append("://").append(host).toString();
                } else {
                        address = host;
                }
        } else {
                Log.e("getAddress", "aUrl is malformed, or no protocol, aUrl=" + url);
                address = null;
        }

        return address;
    }

    /**
     * 把splitorMap中对应的Map加入到cookie中
     */
    private String mergeUTCookie(String cookie, Map<String, String> splitorMap) {
        // Returns the new "utkey=..." cookie text, or null when nothing should be written. A null
        // map resets the cookie to an empty "utkey=", and an empty map returns null; otherwise the
        // existing utkey pairs are updated from the map. Example: cookie "sid=9; utkey=a=1,b=2"
        // with map {b: "3"} gives "utkey=a=1,b=3", with pair order following HashMap iteration.
        String utCookie = null;
        if (splitorMap == null) {
                utCookie = "utkey=";
        } else {
                if (!splitorMap.isEmpty()) {
                        try {
                                //得到utkey定义值
                                if ((cookie != null)&&(cookie.length() > 0)) {
                                        // Only the first part that starts with "utkey=" after
                                        // trimming is used.
                                        String[] parts = cookie.split(";");
                                        int index = 0;
                                        while (index < parts.length) {
                                                if (parts[index].trim().startsWith("utkey=")) {
                                                        utCookie = parts[index].trim();
                                                        break;
                                                }
                                                index++;
                                        }
                                }

                                int i;
                                Map<String, String> merged = new HashMap();
                                Iterator<Map.Entry<String, String>> iterator = splitorMap.entrySet().iterator();

                                while (iterator.hasNext()) {
                                        Map.Entry<String, String> entry = iterator.next();
                                        // A null key ends the merge; the catch below logs it, and
                                        // the method returns the existing utkey part found above
                                        // (or null), so the cookie is written back unchanged.
                                        if (entry.getKey() == null) {
                                                throw new IllegalArgumentException("k should not be null, nothing to do.");
                                        }
                                }

                                if ((utCookie != null)&&(utCookie.length() > 0)) {
                                        utCookie = utCookie.substring("utkey=".length());
                                        i = 0;
                                        while (i < utCookie.split(",").length) {
                                                // Each comma-separated piece is split at its first
                                                // '=' (61) and URL-decoded; pieces without '=' are
                                                // dropped.
                                                if (utCookie.split(",")[i].contains("=")) {
                                                        int separator = utCookie.split(",")[i].indexOf(61);
                                                        merged.put(URLDecoder.decode(utCookie.split(",")[i].substring(0, separator), "UTF-8"), URLDecoder.decode(utCookie.split(",")[i].substring(separator + 1), "UTF-8"));
                                                }
                                                i++;
                                        }
                                }

                                // Map values override existing pairs with the same name; a null
                                // value is written as "key=" with nothing after it.
                                merged.putAll(splitorMap);
                                StringBuilder builder = new StringBuilder();
                                Iterator entries = merged.entrySet().iterator();
                                while (entries.hasNext()) {
                                        Map.Entry item = (Map.Entry) entries.next();
                                        builder.append(URLEncoder.encode((String) item.getKey(), "UTF-8"));
                                        builder.append('=');
                                        if (item.getValue() != null) {
                                                builder.append(URLEncoder.encode((String) item.getValue(), "UTF-8"));
                                        }
                                        builder.append(',');
                                }

                                // Removes the trailing comma (44) left by the loop.
                                if ((builder.length() > 0) && (builder.charAt(builder.length() -  1))== 44) {
                                        builder.deleteCharAt(builder.length() -  1);
                                }

                                utCookie = "utkey=" + builder.toString();
                        } catch (Exception e) {
                                Log.e("mergeUTCookie", "cookie format error, please read docs.", e);
                        }
                }
        }

        return utCookie;
    }

    /**
     * 得到存储在sp中的需要被改写cookie的域名列表
     */
    private List<String> loadCookieDomains() {
        // Entries that decode to null or to zero bytes are skipped; with no store or no saved
        // value, the list is empty.
        List list = new ArrayList();
        String stored = null;
        PreferenceStore store = core.getStorageManager().getPreferenceStore();
        if (store != null) {
                stored = store.getString("utCookieDomains");
        }

        if (!StringUtils.isEmpty(stored)) {
                String[] encodedDomains = stored.split(",");
                for (String encoded:encodedDomains) {
                    byte[] bytes = ByteCodec.decode(encoded);
                    if ((bytes != null) && (bytes.length > 0)) {
                         list.add(new String(bytes));
                    }
                }
        }
        return list;
    }

    /**
     * Passes a null map for each saved URL, which resets that URL's utkey cookie to an empty
     * value.
     */
    public void updateAllCookies() {
        Iterator<String> domains = this.loadCookieDomains().iterator();
        while (domains.hasNext()) {
                this.updateUTCookie(domains.next(), null);
        }
        return;
    }

    public void updateUTCookie(String aUrl, Map<String, String> values) {
        // CookieSyncManager.getInstance, used for the final sync, needs createInstance to have run
        // first.
        CookieSyncManager.createInstance(core.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
                cookieManager.setAcceptCookie(true);
                try {
                        String address = this.getHostAddress(aUrl);
                        if (address != null) {
                                // The merged cookie is set for the URL's address and for one fixed
                                // collector address.
                                String merge = this.mergeUTCookie(cookieManager.getCookie(address), values);
                                if (merge != null) {
                                       cookieManager.setCookie(address, merge);
                                       cookieManager.setCookie("http://log.stats-collector.example", merge);
                                }
                                // The URL is recorded even when mergeUTCookie returns null, but
                                // not when the address is null.
                                this.saveCookieDomain(aUrl);
                        }
                } catch (Exception e) {
                        // A malformed URL or any other failure is only logged; the sync below
                        // still runs.
                        Log.e("updateUTCookie", "Call is not allowed (SDK not initialized).", e);
                }

                CookieSyncManager.getInstance().sync();
        }
        return;
    }

    /**
     * 将当前会话id写入cookie中的utsid
     * @param aUrl
     */
    public void updateUTSIDToCookie(String aUrl) {
        // Uses the same setup as updateUTCookie, but this method does not add the URL to the saved
        // domain list.
        CookieSyncManager.createInstance(core.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            //先设置为true
                cookieManager.setAcceptCookie(true);
            try{
                String address = this.getHostAddress(aUrl);
                if(address != null) {
                    // The same "utsid=<id>" value goes to the URL's address and to each fixed
                    // domain below, some given with a leading dot; nothing is written when the
                    // address is null.
                    String sessionId = core.getSessionManager().getSessionId();
                    cookieManager.setCookie(address, new StringBuilder().append("utsid=").append(sessionId).toString());
                    cookieManager.setCookie(".shop-cdn.example", new StringBuilder().append("utsid=").append(sessionId).toString());
                    cookieManager.setCookie(".shop.example", new StringBuilder().append("utsid=").append(sessionId).toString());
                    cookieManager.setCookie(".search-shop.example", new StringBuilder().append("utsid=").append(sessionId).toString());
                    cookieManager.setCookie(".mall.example", new StringBuilder().append("utsid=").append(sessionId).toString());
                    cookieManager.setCookie("http://log.stats-collector.example", new StringBuilder().append("utsid=").append(sessionId).toString());
                    cookieManager.setCookie(".stats-collector.example", new StringBuilder().append("utsid=").append(sessionId).toString());
                    cookieManager.setCookie("h5.m.shop.example", new StringBuilder().append("utsid=").append(sessionId).toString());
                }
            }catch(Exception e){
                Log.e("updateUTSIDToCookie", "Call is not allowed (SDK not initialized).");
            }
            CookieSyncManager.getInstance().sync();
        }
    }
}

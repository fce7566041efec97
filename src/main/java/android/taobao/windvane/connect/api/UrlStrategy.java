/*
 * Converts RequestParams into a request URL and a fallback URL.
 */
package android.taobao.windvane.connect.api;

public interface UrlStrategy {

    public String buildUrl(RequestParams p);
    
    public String buildFallbackUrl(RequestParams p);

}

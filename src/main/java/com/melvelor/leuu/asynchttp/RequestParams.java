package com.melvelor.leuu.asynchttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form fields of a POST. Entries with a null value are left out.
 */
public class RequestParams {

    private final Map<String, String> params;

    public RequestParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * application/x-www-form-urlencoded body, UTF-8.
     */
    String encode() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        }
        return body.toString();
    }
}

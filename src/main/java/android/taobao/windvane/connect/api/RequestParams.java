/*
 * Holds request data in two string maps: params for fixed fields such as api and v, and extras for
 * per-call values. It also keeps a signed flag that is only stored and read back. The put methods
 * drop any null key or value. Both map getters return the live maps, so edits made through them
 * change this object.
 */
package android.taobao.windvane.connect.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 该类是我们请求操作的请求类。用户所有的输入请求数据都被封装到该类中
 */
public class RequestParams {

    // 基础参数
    private Map<String, String> params = new HashMap<String, String>();
    private Map<String, String> extras = new HashMap<String, String>();
    // 请求数据是否加签，默认不加签
    private boolean signed = false;

    public String getParam(String key) {
        return params.get(key);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void putParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /**
     * Each entry goes through putExtra, so entries with a null key or value are skipped.
     */
    public void putExtras(Map<String, String> extras) {
        if (extras != null) {
            Set<Map.Entry<String, String>> extrasEntries = extras.entrySet();
            for (Map.Entry<String, String> entry : extrasEntries) {
                putExtra(entry.getKey(), entry.getValue());
            }
        }
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * 移除该Key对应的参数
     * 
     * @param key
     */
    public void removeParam(String key) {
        this.params.remove(key);
    }

    public void putExtra(String key, String value) {
        if (key != null && value != null) {
            extras.put(key, value);
        }
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public boolean isSigned() {
        return signed;
    }
}

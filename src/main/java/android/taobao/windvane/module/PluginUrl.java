/*
 * Holds one parsed plugin request: the raw url, the module name, and a parameter map that starts
 * empty and is filled by addParam. getParams returns that same map, not a copy.
 */
package android.taobao.windvane.module;

import java.util.HashMap;
import java.util.Map;

public class PluginUrl {

	private String url;
	private String moduleName;
	private Map<String, String> params = new HashMap<String, String>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void addParam(String key, String value) {
		this.params.put(key, value);
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Map<String, String> getParams() {
		return params;
	}
}

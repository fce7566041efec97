/*
 * Holds the outcome of one server reply and is filled in place by either of two parsers, both of
 * which return this. parseResult accepts any JSON object as data and succeeds whenever the text
 * parses. parseResponse expects an envelope with "api", "v", "ret" and "data", and parseRet
 * decides success from the "ret" strings.
 */
package android.taobao.windvane.connect.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务返回数据
 */
public class ApiResult {

	/**
	 * 接口方法
	 */
	public String api;

	/**
	 * 版本号，例如：1.0
	 */
	public String version;

	/**
	 * 接口返回值是否正常，true为正常，false为异常
	 */
	public boolean success;

	/**
	 * 接口返回编码，例如：SUCCESS
	 */
	public String code;

	/**
	 * 接口返回信息
	 */
	public String message;

	/**
	 * 接口返回数据实体Json格式，按照不同api传不同数据
	 */
	public JSONObject data;

	public ApiResult parseResponse(String content) {
		// Reset first, so a reused instance does not keep an earlier success.
		success = false;
		try {
			JSONObject jo = new JSONObject(content);
			this.api = jo.getString("api");
			this.version = jo.getString("v");
			// This runs before "data" is read. A missing "data" therefore throws after parseRet
			// may already have set success to true, and the catch block resets it.
			parseRet(jo.getJSONArray("ret"));
			this.data = jo.getJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
			this.success = false;
			this.code = "";
			this.message = "";
		}
		return this;
	}

	public void parseRet(JSONArray array) throws JSONException {
		if (array == null) {
			return;
		}
		int length = array.length();
		List<Map<String, String>> details = new ArrayList<Map<String, String>>();
		for (int i = 0; i < length; ++i) {
			String content = array.getString(i);
			// Each entry is split at its first "::", so "SUCCESS::ok" gives KEY SUCCESS and VALUE
			// ok. Entries without "::" are skipped.
			int index = content.indexOf("::");
			if (index >= 0) {
				Map<String, String> detail = new HashMap<String, String>();
				detail.put("KEY", content.substring(0, index));
				detail.put("VALUE", content.substring(index + 2));
				details.add(detail);
			}
		}
		// With zero, or more than two, split entries, success, code and message are left
		// unchanged.
		if (details.size() == 1) {
			Map<String, String> detail = details.get(0);
			if ("SUCCESS".equals(detail.get("KEY"))) {
				this.success = true;
			} else {
				this.success = false;
			}
			this.code = detail.get("KEY");
			this.message = detail.get("VALUE");
		} else if (details.size() == 2) {
			Map<String, String> codeDetail = details.get(0);
			Map<String, String> messageDetail = details.get(1);
			// For ["FAIL::msg", "ERR_CODE::E1"], code becomes E1 and message becomes msg. Any
			// other pair counts as a failure and takes both code and message from the second
			// entry.
			if ("FAIL".equals(codeDetail.get("KEY"))
					&& "ERR_CODE".equals(messageDetail.get("KEY"))) {
				this.success = false;
				this.code = messageDetail.get("VALUE");
				this.message = codeDetail.get("VALUE");
			} else {
				this.success = false;
				this.code = messageDetail.get("KEY");
				this.message = messageDetail.get("VALUE");
			}
		}
	}
	
	/**
	 * 解析服务器返回的字符串，转换为ApiResult对象。
	 * @param content
	 * @return
	 */
	public ApiResult parseResult(String content){
		success = false;
		try {
			JSONObject object = new JSONObject(content);
			this.data = object;
			this.success = true;
		} catch (JSONException e) {
			e.printStackTrace();
			this.success = false;
		}
		return this;		
	}
	
}

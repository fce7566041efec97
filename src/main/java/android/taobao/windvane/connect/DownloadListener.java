package android.taobao.windvane.connect;

import java.util.Map;

public interface DownloadListener {
	void onRuleDownloaded(byte[] data, Map<String, String> headers, int token);
}

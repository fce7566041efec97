package android.taobao.windvane.connect;

public interface ConnectCallback<T> {
	void onFinish(T result, int actionType);
}

package android.taobao.windvane.file;

/**
 * Checked exception carrying only a message; no cause is attached.
 */
public class FileException extends Exception {

	public FileException(String message) {
		super(message);
	}
}

package android.taobao.windvane.cache;

/**
 * Values match the cacheMode cases in shouldCache; 1, 2 and 4 combine as bits, e.g. 3.
 */
public  class CacheManager$Mode
{
  public static final int MODE_NONE = 0;
  public static final int MODE_JS_AND_CSS = 1;
  public static final int MODE_IMG = 2;
  public static final int MODE_HTML = 4;
  public static final int MODE_ONLINE = 10;
  final CacheManager this$0;

  public CacheManager$Mode(CacheManager manager)
  {
    this$0 = manager;
  }
}

package android.taobao.windvane.cache;

// 清空两级文件缓存
class CacheManager$3
  implements Runnable
{
  final CacheManager this$0;

  CacheManager$3(CacheManager manager)
  {
    this$0 = manager;
  }

  /**
   * Clears both file caches; the memory cache is not touched here.
   */
  @Override
  public void run()
  {
    this.this$0.primaryCache.clear();
    this.this$0.secondaryCache.clear();
  }
}

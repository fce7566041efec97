package android.taobao.windvane.cache;

import android.os.Handler;
import android.taobao.windvane.cache.config.CacheRule;
import android.taobao.windvane.cache.config.CacheRuleParser;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.ConnectCallback;
import android.taobao.windvane.connect.FetchRequest;
import android.taobao.windvane.connect.NetworkManager;
import android.taobao.windvane.connect.Response;
import android.taobao.windvane.connect.ResponseListener;
import android.taobao.windvane.connect.api.ApiUrlManager;
import android.taobao.windvane.debug.DebugMonitor;
import android.taobao.windvane.monitor.Monitor;
import android.taobao.windvane.task.FetchTracker;
import android.taobao.windvane.task.TaskExecutor;
import android.taobao.windvane.util.CacheKeyUtil;
import android.taobao.windvane.util.HttpHeaderUtil;
import android.taobao.windvane.util.LogUtil;
import android.taobao.windvane.util.StringUtils;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 表示WindVane缓存系统对外的接口
 *
 */
public class CacheManager
  implements ResponseListener
{
  private static CacheManager instance = null;
  /**
   * primaryCache holds non-image entries, verified by SHA; secondaryCache holds images. Methods
   * check only primaryCache for null before using secondaryCache, so both must be set together.
   */
  FileCache primaryCache;
  FileCache secondaryCache;
  CacheRuleParser cacheRules;
  /**
   * Selects the policy in shouldCache: 1, 2 and 4 add as bits (3 = JS/CSS plus images, 7 = all
   * three); 10 uses downloaded rules.
   */
  private int cacheMode;
  /**
   * Keeps rule downloads to one at a time; every callback path clears it.
   */
  boolean updatingRules = false;

  private CacheManager() {
  }

  public static synchronized CacheManager getInstance() {
    if (instance == null)
    {
      instance = new CacheManager();
    }
    return instance;
  }

  /**
   * Null cache gives null headers and an unconditional request. Otherwise the ETag and a positive
   * last-modified time become validators, so the server can answer 304.
   */
  private Map<String, String> buildValidationHeaders(CacheResponse cache) {
    Map headers = null;
    if (cache != null)
    {
      headers = new HashMap();
      if (!TextUtils.isEmpty(cache.getETag())) {
        headers.put("If-None-Match", cache.getETag());
      }
      if (cache.getLastModified() > 0L) {
        headers.put("If-Modified-Since", HttpHeaderUtil.formatDate(cache.getLastModified()));
      }
    }
    return headers;
  }

  /**
   * Used on 304 to store the new expiry; routes by MIME type the same way saveToCache does.
   */
  private void writeToCache(CacheEntry cache) {
    if (this.primaryCache != null)
      if (HttpHeaderUtil.isImageMimeType(cache.getMimeType())) {
        this.secondaryCache.updateEntry(cache);
      }
      else
        this.primaryCache.updateEntry(cache);
  }

  /**
   * Returns at once with a DownloadInputStream sharing the tracker of the FetchRequest, which runs
   * on TaskExecutor and reports to onResponse.
   */
  public CacheResponse fetchAsync(String url, CacheResponse cache, String type, Handler handler)
  {
    FetchTracker tracker = new FetchTracker();
    String mimeType = StringUtils.getMimeType(url);
    // A URL with no recognizable type counts as HTML when its rule is a page rule. cacheRules must
    // not be null here.
    if (TextUtils.isEmpty(mimeType))
    {
      CacheRule.RuleData rule = this.cacheRules.matchRule(url);
      if ((rule != null) && (rule.ispagerule == 1)) {
        mimeType = "text/html";
      }
    }

    DownloadInputStream wrapper = new DownloadInputStream(url, tracker, type, handler);
    CacheResponse wrapCache = new CacheResponse();
    wrapCache.setMimeType(mimeType);
    wrapCache.setEncoding("utf-8");
    wrapCache.stream = wrapper;

    Map headers = buildValidationHeaders(cache);
    TaskExecutor.getInstance().execute(new FetchRequest(url, headers, this, tracker, type));
    return wrapCache;
  }

  public void setCacheMode(int mode) {
    this.cacheMode = mode;
  }

  public void prefetch(String url, CacheResponse cache, String type) {
    // Same conditional request as fetchAsync, but with no tracker; the result lands only in the
    // caches.
    FetchRequest request = new FetchRequest(url, buildValidationHeaders(cache), this, null, type);
    TaskExecutor.getInstance().execute(request);
  }

  public void updateCacheRules(boolean noDelay)
  {
    // Proceeds only when rules exist, the mode is 10, the parser says an update is due, and no
    // download is already running.
    if ((this.cacheRules == null) || (this.cacheMode != 10) || (!this.cacheRules.isExpired(noDelay)) || (this.updatingRules))
    {
      return;
    }
    if (LogUtil.isLogEnabled())
    {
      LogUtil.debug("CacheManager", "doUpdateConfig");
    }
    // Set before sending; cleared on a null response and in finally, so a failed parse still
    // allows a later retry.
    this.updatingRules = true;
    NetworkManager.getInstance().sendRequest(ApiUrlManager.getCacheRuleUrl(), new ConnectCallback<Response>()
    {
      @Override
      public void onFinish(Response response, int actionType)
      {
        if ((response == null) || (response.getData() == null))
        {
          CacheManager.this.updatingRules = false;
          return;
        }
        try {
          String content = new String(response.getData(), "utf-8");
          if (LogUtil.isLogEnabled())
            LogUtil.debug("CacheManager", "callback: Download cache rule. content=" + content);
          CacheManager.this.cacheRules.saveRule(content);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        } finally {
          CacheManager.this.updatingRules = false;
        }
      }
    });
  }

  @Override
  public void onResponse(byte[] data, Map<String, String> headers, int code, FetchTracker tracker)
  {
    // Only code 1 with headers is processed; anything else just notifies the tracker.
    if ((headers != null) && (code == 1)) {
      String url = (String)headers.get("url");
      String respCode = (String)headers.get("response-code");

      String cacheControl = (String)headers.get("cache-control");
      // Zero or missing max-age defaults to 300000 ms, five minutes, e.g. fetched at t expires at
      // t + 300000.
      long maxAge = HttpHeaderUtil.getMaxAge(cacheControl);
      if (maxAge <= 0L) {
        maxAge = 300000L;
      }
      long newExpireTime = System.currentTimeMillis() + maxAge;

      String key = CacheKeyUtil.toKey(url);

      // A 304 keeps the stored body and only extends the expiry, in memory and on disk, checking
      // primary before secondary.
      if ("304".equals(respCode))
      {
        CacheResponse memCache = MemoryCache.getInstance().get(key);
        if (memCache != null) {
          memCache.setExpireTime(newExpireTime);
        }
        CacheEntry cache = this.primaryCache.getEntry(key);
        if (cache == null) {
          cache = this.secondaryCache.getEntry(key);
        }
        if (cache != null) {
          cache.setExpireTime(newExpireTime);
          writeToCache(cache);
        }
      } else if (("200".equals(respCode)) && (data != null) && (data.length > 0)) {
        String contentType = (String)headers.get("content-type");
        String lastModified = (String)headers.get("last-modified");
        String eTag = (String)headers.get("etag");

        String mimeType = HttpHeaderUtil.getMimeType(contentType);
        String charset = HttpHeaderUtil.getCharset(contentType);
        if (TextUtils.isEmpty(charset)) {
          charset = "utf-8";
        }
        long lastModifiedTime = HttpHeaderUtil.parseDate(lastModified);
        CacheResponse newCache = new CacheResponse();

        newCache.setKey(key);
        newCache.setMimeType(mimeType);
        newCache.setETag(eTag);
        newCache.setEncoding(charset);
        newCache.setLastModified(lastModifiedTime);
        newCache.setExpireTime(newExpireTime);
        newCache.contentLength = data.length;
        newCache.stream = new ByteArrayInputStream(data);

        // With the memory cache on, the tracker is notified before the disk write, and again
        // below.
        if (MemoryCache.getInstance().isEnabled())
        {
          MemoryCache.getInstance().put(key, newCache);
          if (tracker != null) {
            tracker.notifyFinished();
          }
        }
        saveToCache(newCache, data);

        Monitor.record("WVSize", newCache.contentLength);
        DebugMonitor.record("network_flow_cost", newCache.contentLength);
      }

      if (tracker != null)
        tracker.notifyFinished();
    }
    else
    {
      if (tracker != null)
        tracker.notifyFinished();
    }
  }

  /**
   * Images go to secondaryCache unverified. Other entries get the body's SHA set first so getCache
   * can verify them; a null SHA writes nothing and returns false.
   */
  public boolean saveToCache(CacheEntry cache, byte[] data) {
    boolean result = false;
    if (this.primaryCache != null) {
      ByteBuffer buffer = ByteBuffer.wrap(data);
      if (HttpHeaderUtil.isImageMimeType(cache.getMimeType())) {
        result = this.secondaryCache.write(cache, buffer);
      } else {
        String sha = CacheKeyUtil.computeSha(data);
        if (sha != null) {
          cache.setSha(sha);
          result = this.primaryCache.write(cache, buffer);
        }
      }
    }
    return result;
  }

  public boolean shouldCache(String url)
  {
    boolean result = false;

    // Null and data: URLs are never cached; any URL containing "_wvcrc=" always is, whatever the
    // mode.
    if ((url == null) || (url.startsWith("data:")))
    {
      return false;
    }

    if (url.contains("_wvcrc=")) {
      return true;
    }
    switch (this.cacheMode)
    {
    case 0:
      result = false;
      break;
    case 1:
      result = StringUtils.isJsOrCss(url);
      break;
    case 2:
      result = StringUtils.isImage(url);
      break;
    case 3:
      result = (StringUtils.isJsOrCss(url)) || (StringUtils.isImage(url));
      break;
    case 4:
      result = StringUtils.isHtml(url);
      break;
    case 5:
      result = (StringUtils.isJsOrCss(url)) || (StringUtils.isHtml(url));
      break;
    case 6:
      result = (StringUtils.isImage(url)) || (StringUtils.isHtml(url));
      break;
    case 7:
      result = (StringUtils.isJsOrCss(url)) || (StringUtils.isImage(url)) || (StringUtils.isHtml(url));
      break;
    // Mode 10 caches only URLs matching a downloaded rule, and only while
    // GlobalConfig.cacheEnabled is set.
    case 10:
      if (this.cacheRules != null) {
        if (GlobalConfig.cacheEnabled)
          result = this.cacheRules.matchRule(url) != null;
      }
      break;
    // Modes 8, 9 and any unlisted value cache nothing.
    case 8:
    case 9:
    }
    return result;
  }

  /**
   * Looks in memory, then primary, then secondary; returns null when nothing is found or
   * primaryCache is unset.
   */
  public CacheResponse getCache(String url) {
    CacheResponse result = null;
    if (this.primaryCache != null)
    {
      String key = CacheKeyUtil.toKey(url);

      CacheResponse cache = MemoryCache.getInstance().get(key);
      if (cache != null) {
        if (LogUtil.isLogEnabled()) {
          LogUtil.debug("CacheManager", "get cache from memory, url: " + url);
        }
        result = cache;
      } else {
        CacheEntry cacheObj = null;
        String cacheDir = null;
        int dirMode = 0;

        cacheObj = this.primaryCache.getEntry(key);
        cacheDir = this.primaryCache.getDirPath();
        if (cacheObj == null) {
          dirMode = 1;
          cacheObj = this.secondaryCache.getEntry(key);
          cacheDir = this.secondaryCache.getDirPath();
        }
        if (cacheObj != null) {
          CacheResponse response = CacheResponse.fromEntry(cacheObj);
          String sha = cacheObj.getSha();
          // Primary entries with a SHA are read whole and checked; an unreadable or mismatching
          // body is deleted and null returned.
          if ((dirMode == 0) && (!TextUtils.isEmpty(sha)))
          {
            byte[] data = this.primaryCache.read(key);
            if ((data != null) && (sha.equals(CacheKeyUtil.computeSha(data))))
            {
              response.contentLength = data.length;
              response.stream = new ByteArrayInputStream(data);
              result = response;
            }
            else {
              this.primaryCache.delete(key);
            }
          }
          else
          {
            // If the file is gone, f.length() is 0 and the response is still returned, with no
            // stream set here.
            try {
              File f = new File(cacheDir + File.separator + key);
              response.contentLength = f.length();
              response.stream = new FileStreamWrapper(f);
            } catch (FileNotFoundException e) {
              LogUtil.warn("CacheManager", "getWrapFileInfo file not exist, file: " + key);
            }
            result = response;
          }
        }
      }
    }
    return result;
  }

  /**
   * true selects the secondary (image) directory.
   */
  public String getCacheDir(boolean isCompress) {
    if (this.primaryCache == null) {
      return null;
    }
    return isCompress ? this.secondaryCache.getDirPath() : this.primaryCache.getDirPath();
  }

  /**
   * Only primaryCache is consulted; images in secondaryCache do not count.
   */
  public boolean isCacheEmpty()
  {
    if (this.primaryCache == null) {
      return true;
    }
    return this.primaryCache.isEmpty();
  }

  public int getCacheCount() {
    int count = 0;
    if (this.primaryCache != null) {
      count = this.primaryCache.getCount();
    }
    if (this.secondaryCache != null) {
      count += this.secondaryCache.getCount();
    }
    return count;
  }

  public File getTempDir(boolean isGzip) {
    if (this.primaryCache == null)
      return null;
    String dir;
    if (isGzip) {
      dir = this.secondaryCache.getDirPath() + File.separator + "temp";
    } else {
      dir = this.primaryCache.getDirPath() + File.separator + "temp";
    }
    File tempDir = new File(dir);
    if (!tempDir.exists()) {
      tempDir.mkdir();
    }
    return tempDir;
  }

  /**
   * Removal runs later on TaskExecutor and clears only memory and primaryCache; secondary entries
   * remain.
   */
  public void removeCache(final String url)
  {
    if ((this.primaryCache == null) || (url == null)) {
      return;
    }
    TaskExecutor.getInstance().execute(new Runnable()
    {
      @Override
      public void run() {
        String key = CacheKeyUtil.toKey(url);
        MemoryCache.getInstance().remove(key);
        CacheManager.this.primaryCache.delete(key);
      }
    });
  }

  // 清空两级文件缓存
  static class ClearFileCachesTask
    implements Runnable
  {
    final CacheManager this$0;

    ClearFileCachesTask(CacheManager manager)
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
}

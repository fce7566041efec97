package android.taobao.windvane.config;

import java.util.regex.Pattern;

/**
 * 存储WindVane的公共开关配置
 */
public class GlobalConfig
{
  /**
   * cacheEnabled is read by CacheManager.shouldCache, and only in cache mode 10.
   */
  public static boolean cacheEnabled = true;
  public static boolean prefetchEnabled = true;
  public static boolean debugEnabled = false;
  public static boolean verboseLogging = false;
  public static boolean interceptEnabled = true;
  /**
   * Matches http or https URLs whose host ends in one of the listed names, with any subdomains
   * before them.
   */
  public static String trustedUrlRegex = "^(http|https)://([^/\\?#]+\\.)*((shop|mall|deals|outlet|shopcdn|pay|search|trade|cloud|ads|adx|chat|cdn|stats)\\.example|weibo\\.(com|cn)|(m|mcdn)\\.example|short\\.example).*";
  /**
   * Starts null; nothing in this class compiles trustedUrlRegex into it.
   */
  public static Pattern trustedUrlPattern = null;
}

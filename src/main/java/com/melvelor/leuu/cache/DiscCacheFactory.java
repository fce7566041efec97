/*
 * A class with no fields or methods, only the implicit constructor.
 */
package com.melvelor.leuu.cache;

public class DiscCacheFactory {
}

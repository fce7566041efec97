/*
 * An empty public class with no fields or methods.
 */
package com.melvelor.leuu.msg;

public class MsgPlaceholder {
}

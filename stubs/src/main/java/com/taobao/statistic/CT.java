/*
 * Stand-in for the analytics SDK's control-type enum (com.taobao.statistic.CT), with the one value the
 * app passes.
 */
package com.taobao.statistic;

public enum CT {
    Button
}

/*
 * Decoding scale modes an image option carries; IN_SAMPLE_POWER_OF_2 is the builder default.
 */
package com.alibaba.degame.aligame.cache.core;

public enum ImageScaleType {

    IN_SAMPLE_POWER_OF_2,

    IN_SAMPLE_INT,

    EXACTLY,

    EXACTLY_STRETCHED
}

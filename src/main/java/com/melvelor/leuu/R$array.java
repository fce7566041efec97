/*
 * Holds the single array resource ID, color_names, at 0x7f080000.
 */
package com.melvelor.leuu;

public final class R$array {
    public static final int color_names = 0x7f080000;
}

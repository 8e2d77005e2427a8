/*
 * Picks the screen edge, top or bottom, that a banner ad is pinned to.
 */
package com.velvilia.common;

public enum BannerAlign {
    ALIGN_TOP,
    ALIGN_BOTTOM
}

package com.evravik.core.ui;

/**
 * 广告条: the owner that AdBannerListener is created for.
 */
class AdBanner {
}

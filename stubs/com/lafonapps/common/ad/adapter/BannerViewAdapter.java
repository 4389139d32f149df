/*
 * Stand-in for the banner of the maker's ad library, which is not to be had: no ad network is
 * reached and no ad is ever served, so this carries nothing.
 */
package com.lafonapps.common.ad.adapter;

public class BannerViewAdapter {
}

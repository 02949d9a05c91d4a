package com.umeng.socialize.shareboard;

/**
 * Stand-in for the Umeng share board's platform entry, which can't be had here; the app only
 * names the type.
 */
public class SnsPlatform {
}

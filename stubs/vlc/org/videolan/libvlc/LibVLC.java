package org.videolan.libvlc;

/**
 * Stand-in for the LibVLC engine handle, which can't be had here: a plain token that Media is
 * built with; it holds nothing.
 */
public class LibVLC {
}

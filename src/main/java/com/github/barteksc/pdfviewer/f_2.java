package com.github.barteksc.pdfviewer;

import ishqmohabbatke.lazwal.amliyat.jadu.jinnat.aur.tauhimaat.R;

/**
 * The scroll handle's backgrounds, one for each edge it can stand against.
 */
public final class f_2 {
    // bottom edge
    public static final int a = R.drawable.handle_bottom;
    // left edge
    public static final int b = R.drawable.handle_left;
    // right edge
    public static final int c = R.drawable.handle_right;
    // top edge
    public static final int d = R.drawable.handle_top;
}

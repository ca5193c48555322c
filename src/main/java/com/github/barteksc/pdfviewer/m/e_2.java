/*
 * One static helper that scales dp by the display density.
 */
package com.github.barteksc.pdfviewer.m;

import android.content.Context;
import android.util.TypedValue;

public final class e_2 {
    /**
     * @return that many dp in pixels
     */
    public static int a(Context context, int dp) {
        // The cast truncates: 5 dp at density 1.5 is 7.5 px and gives 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

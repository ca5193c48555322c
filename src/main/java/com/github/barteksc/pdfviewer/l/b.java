/*
 * A single method that builds a PdfDocument from a context, a PdfiumCore and a password, and that
 * may throw IOException.
 */
package com.github.barteksc.pdfviewer.l;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface b {
    PdfDocument a(Context context, PdfiumCore pdfiumCore, String password) throws IOException;
}

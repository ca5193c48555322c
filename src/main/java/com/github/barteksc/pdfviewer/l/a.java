/*
 * Loads a PDF from a path given at construction: c_2.b turns the context and path into a file,
 * which is opened read-only and passed with the password to PdfiumCore.newDocument.
 */
package com.github.barteksc.pdfviewer.l;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.github.barteksc.pdfviewer.m.c_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public class a implements b {
    private final String a;

    public a(String path) {
        this.a = path;
    }

    @Override
    public PdfDocument a(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        return pdfiumCore.newDocument(ParcelFileDescriptor.open(c_2.b(context, a), ParcelFileDescriptor.MODE_READ_ONLY), password);
    }
}

// Stand-in for the native pdfium renderer: opens, measures and draws documents with Apache PDFBox.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.SizeF;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {
    /**
     * The context is ignored; the library's PdfiumCore reads the screen density from it.
     */
    public PdfiumCore(Context context) {
    }

    // opens the document behind the descriptor, which is closed once read; null means no password
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (ParcelFileDescriptor in = fd) {
            byte[] bytes = new FileInputStream(in.getFileDescriptor()).readAllBytes();
            return new PdfDocument(Loader.loadPDF(bytes, password == null ? "" : password));
        }
    }

    // the number of pages
    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    // a page's size in points, as shown, so turned when the page is
    public SizeF getPageSize(PdfDocument doc, int page) {
        PDPage p = doc.document.getPage(page);
        PDRectangle box = p.getCropBox();
        return p.getRotation() % 180 == 0 ? new SizeF(box.getWidth(), box.getHeight())
                : new SizeF(box.getHeight(), box.getWidth());
    }

    // draws the page into the bitmap, scaled to the bitmap's width; on failure the bitmap stays blank
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int page) {
        try {
            BufferedImage image = doc.renderer.renderImage(page, bitmap.getWidth() / getPageSize(doc, page).getWidth(), ImageType.RGB);
            int w = Math.min(image.getWidth(), bitmap.getWidth()), h = Math.min(image.getHeight(), bitmap.getHeight());
            bitmap.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
        } catch (IOException ex) {
            Log.e("PdfiumCore", "can't render page " + page, ex);
        }
    }
}

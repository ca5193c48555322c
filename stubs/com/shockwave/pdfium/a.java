// Stand-in for the native pdfium renderer's open document: PDFBox's document and renderer.
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class a {
    // the parsed document
    final PDDocument b;
    // draws its pages
    final PDFRenderer c;

    a(PDDocument document) {
        b = document;
        c = new PDFRenderer(document);
    }
}

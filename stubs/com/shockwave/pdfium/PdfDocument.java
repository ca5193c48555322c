// Stand-in for the native pdfium renderer's open document: PDFBox's document and renderer.
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfDocument {
    // the parsed document
    final PDDocument document;
    // draws its pages
    final PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        renderer = new PDFRenderer(document);
    }
}

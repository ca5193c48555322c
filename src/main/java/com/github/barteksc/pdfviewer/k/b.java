/*
 * PDFView calls setupLayout at the end of h(), setScroll and setPageNum on each scroll while the
 * pages overflow the view, a() when a touch or fling ends, and b() on detach.
 */
package com.github.barteksc.pdfviewer.k;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * A scroll handle that PDFView keeps in step with its position.
 */
public interface b {
    // adds the handle to the view
    void setupLayout(PDFView pdfView);

    // removes the handle from the view
    void b();

    // moves the handle to this fraction of the scrollable length
    void setScroll(float position);

    // whether the handle is showing
    boolean c();

    // the page number that the handle shows
    void setPageNum(int pageNum);

    void show();

    // hides the handle now
    void d();

    // hides the handle a little later
    void a();
}

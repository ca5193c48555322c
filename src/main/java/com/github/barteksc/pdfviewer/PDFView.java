/*
 * Keeps two scroll offsets and a zoom over a list of page ratios, and derives every length from
 * the view's width times the zoom. The configurator from B writes its options straight into this
 * view's fields, and its h() opens the document and fills the ratios. Touches pass through the
 * gesture detector into s, which clamps the offsets, updates the handle and asks for a redraw that
 * onDraw serves from its page cache.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SizeF;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * Shows a document's pages one under another, each as wide as the view times the zoom. Only the
 * pages in sight are rendered and kept.
 */
public class PDFView extends RelativeLayout {
    // opens and renders the document
    private final PdfiumCore a;
    // the open document, null until one opens
    private PdfDocument c;
    // each page's height over its width
    private float[] d = new float[0];
    // the sum of d: the document's length over the page width
    private float j;
    // the scroll handle, or null
    private com.github.barteksc.pdfviewer.k.b e;
    // zoom: 1, or 2 after a double tap
    private float f = 1;
    // scroll offsets in px, across and down
    private float g, l;
    // whether a drag or fling moves the pages, and whether a double tap zooms
    private boolean m, n;
    // the rendered pages in sight, by index
    private final SparseArray<Bitmap> o = new SparseArray<>();
    // drives a fling
    private final OverScroller p;
    // turns touches into drags, flings and double taps
    private final GestureDetector q;

    // moves a fling on a frame at a time; once it stops, the handle hides a second later
    private final Runnable r = new Runnable() {
        @Override
        public void run() {
            if (p.computeScrollOffset()) {
                s(p.getCurrX(), p.getCurrY(), true);
                postOnAnimation(this);
            } else if (e != null) {
                e.a();
            }
        }
    };

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless this flag is cleared, and then no page would ever be
        // drawn.
        setWillNotDraw(false);
        a = new PdfiumCore(context);
        p = new OverScroller(context);
        q = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent ev) {
                // Stops a running fling so a touch catches the moving pages; returning true makes
                // onTouchEvent claim the DOWN, so the view receives the rest of the gesture.
                X();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (m) {
                    // dx and dy are the finger's travel since the last event, positive when it
                    // moves left or up, so adding them moves the pages with the finger: a 30 px
                    // move up raises l by 30.
                    s(g + dx, l + dy, true);
                }
                return m;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (m) {
                    // Velocities are negated because the offsets grow as the content moves against
                    // the finger; the scroller is held to the same limits that s applies.
                    p.fling((int) g, (int) l, (int) -vx, (int) -vy, 0, (int) t(), 0, (int) w());
                    postOnAnimation(r);
                }
                return m;
            }

            @Override
            public boolean onDoubleTap(MotionEvent ev) {
                if (n) {
                    // zooms in or out around the tapped point
                    float k = (f == 1 ? 2 : 1) / f;
                    // k maps the old zoom to the new one, 2 going in and 0.5 coming out; the
                    // content point g + x scales to (g + x) * k, and subtracting x keeps it under
                    // the finger: g 0 and x 100 zooming in give g 100.
                    f *= k;
                    s((g + ev.getX()) * k - ev.getX(), (l + ev.getY()) * k - ev.getY(), true);
                }
                return n;
            }
        });
    }

    /**
     * @return a configurator that loads the named asset
     */
    public b B(String asset) {
        return new b(new com.github.barteksc.pdfviewer.l.a(asset));
    }

    // the pages move along Y
    public boolean E() {
        return true;
    }

    // stops a fling
    public void X() {
        p.forceFinished(true);
        removeCallbacks(r);
    }

    /**
     * Moves to that fraction of the scrollable length, and the handle too when asked.
     */
    public void V(float fraction, boolean moveHandle) {
        s(g, fraction * w(), moveHandle);
    }

    public int getPageCount() {
        return d.length;
    }

    // whether the whole document fits in the view
    public boolean u() {
        return w() <= 0;
    }

    // the widest offset across
    private float t() {
        return getWidth() * (f - 1);
    }

    // the deepest offset down
    private float w() {
        return getWidth() * f * j - getHeight();
    }

    // scrolls to the offsets, kept in bounds, and tells the handle
    private void s(float x, float y, boolean moveHandle) {
        g = Math.max(0, Math.min(x, t()));
        // max is applied after min, so when the document fits and w() is negative, l ends at 0.
        l = Math.max(0, Math.min(y, w()));
        // When the document fits, w() is 0 or less and l / w() would not be a fraction, so the
        // handle is left alone.
        if (e != null && !u()) {
            if (moveHandle) {
                e.setScroll(l / w());
            }
            // the page at the middle of the view
            float mid = (l + getHeight() / 2f) / (getWidth() * f), top = 0;
            int i = 0;
            // mid is in page-width units, like d; the loop adds page ratios until one ends past
            // mid and stops at the last page: with ratios of 1.4 and mid at 2.0 it stops at index
            // 1, page 2.
            while (i < d.length - 1 && (top += d[i]) <= mid) {
                i++;
            }
            e.setPageNum(i + 1);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean used = q.onTouchEvent(ev);
        // The detector runs first because onFling may start the scroller on this UP; only when no
        // fling runs does the lift schedule the hide, otherwise r does it when the fling ends.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && p.isFinished() && e != null) {
            e.a();
        }
        return used || super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = (int) (getWidth() * f);
        float top = -l;
        for (int i = 0; i < d.length; i++) {
            float height = width * d[i];
            if (top < getHeight() && top + height > 0) {
                Bitmap page = o.get(i);
                if (page == null || page.getWidth() != width) {
                    // createBitmap rejects a height of 0, so a page thinner than half a pixel
                    // still gets one row.
                    page = Bitmap.createBitmap(width, Math.max(1, Math.round(height)), Bitmap.Config.ARGB_8888);
                    a.renderPageBitmap(c, page, i);
                    o.put(i, page);
                }
                canvas.drawBitmap(page, -g, top, null);
            } else {
                o.remove(i);
            }
            top += height;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        X();
        if (e != null) {
            e.b();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sets the options for a document, then loads it.
     */
    public class b {
        // where the document comes from
        private final com.github.barteksc.pdfviewer.l.b x;

        b(com.github.barteksc.pdfviewer.l.b source) {
            x = source;
        }

        // whether a drag or fling moves the pages
        public b g(boolean swipe) {
            m = swipe;
            return this;
        }

        // whether a double tap zooms
        public b f(boolean doubleTap) {
            n = doubleTap;
            return this;
        }

        // the scroll handle
        public b i(com.github.barteksc.pdfviewer.k.b handle) {
            e = handle;
            return this;
        }

        /**
         * Opens the document and reads its page sizes. One that can't be opened leaves 0 pages.
         */
        public void h() {
            try {
                c = x.a(getContext(), a, null);
                d = new float[a.getPageCount(c)];
                for (int i = 0; i < d.length; i++) {
                    SizeF size = a.getPageSize(c, i);
                    d[i] = size.getHeight() / size.getWidth();
                    j += d[i];
                }
            } catch (IOException ex) {
                // d keeps its old value, empty on a new view, so onDraw loops over nothing and
                // never renders the null document.
                Log.e("PDFView", "can't open the document", ex);
            }
            // setupLayout runs even when opening failed; a handle passed to i() after h() is never
            // laid out.
            if (e != null) {
                e.setupLayout(PDFView.this);
            }
            invalidate();
        }
    }
}

/*
 * Draws a draggable page-number handle that is attached to a PDFView, moves along one axis of it,
 * and hides itself one second after a drag ends. setupLayout must run first: it adds the handle to
 * the view and stores it in f, which setScroll, setPosition and e then read without a null check.
 * Scrolling reaches setScroll with a fraction that is turned into a pixel position. Dragging goes
 * through onTouchEvent, which moves the handle and passes a fraction back to f.V. Both paths go
 * through setPosition, which clamps the position and refreshes the shared offset b through e.
 */
package com.github.barteksc.pdfviewer.k;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.f_2;
import com.github.barteksc.pdfviewer.m.e_2;

public class a extends RelativeLayout implements b {

    /**
     * Offset along the moving axis that setPosition subtracts from each requested position and e
     * recomputes after each move; it starts at 0, so the first placement is not shifted.
     */
    private float b = 0;

    protected Context d_4;
    private PDFView f;
    protected TextView c;
    // places the handle on the opposite edge of the view
    private boolean e;

    // distance between the touch point and the handle's edge
    private float g;

    /**
     * h and i run the delayed hide: a() posts i, while setScroll and a touch-down remove it, so a
     * handle that is in use is not hidden.
     */
    private Handler h = new Handler();
    private Runnable i = new Runnable() {
        @Override
        public void run() {
            d();
        }
    };

    public a(Context context) {
        this(context, false);
    }

    /**
     * Starts invisible with black 16 sp text; the text view is only added to the layout later, in
     * setupLayout.
     */
    public a(Context context, boolean inverted){
        super(context);
        this.d_4 = context;
        this.e = inverted;
        c = new TextView(context);
        setVisibility(INVISIBLE);
        setTextColor(Color.BLACK);
        setTextSize(16);
    }

    public void setTextColor(int color) {
        c.setTextColor(color);
    }

    /**
     * @param size text size in sp
     */
    public void setTextSize(int size){
        c.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        int align, width, height;
        Drawable background;
        // When f.E() is true the handle is 40 tall and 65 wide before e_2.a is applied, sits on
        // the right edge (left when e is set) and later moves along Y; otherwise the sizes swap,
        // it sits on the bottom edge (top when e is set) and it moves along X.
        if (pdfView.E()) {
            height = 40;
            width = 65;
            if (e) {
                align = RelativeLayout.ALIGN_PARENT_LEFT;
                background = d_4.getDrawable(f_2.b);
            } else {
                align = RelativeLayout.ALIGN_PARENT_RIGHT;
                background = d_4.getDrawable(f_2.c);
            }
        } else {
            height = 65;
            width = 40;
            if (e) {
                align = RelativeLayout.ALIGN_PARENT_TOP;
                background = d_4.getDrawable(f_2.d);
            } else {
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
                background = d_4.getDrawable(f_2.a);
            }
        }

        // setBackground exists only from API 16, so older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }

        RelativeLayout.LayoutParams lp = new LayoutParams(e_2.a(d_4, width), e_2.a(d_4, height));
        lp.setMargins(0, 0, 0, 0);

        // The page-number text view is centred inside the handle at its own wrapped size.
        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(c, tvParams);

        lp.addRule(align);
        pdfView.addView(this, lp);

        // f is stored only here, so setupLayout must run before setScroll or a drag can reach
        // setPosition.
        this.f = pdfView;
    }

    @Override
    public void b() {
        f.removeView(this);
    }

    @Override
    public void setScroll(float position) {
        // A scroll shows a hidden handle, or cancels a pending hide on a visible one, so the
        // handle stays up while scrolling continues.
        if (!c()) {
            show();
        } else {
            h.removeCallbacks(i);
        }

        // position is a fraction of the PDFView length along the moving axis; for example, 0.5 of
        // a 1000 px height gives 500 before setPosition subtracts b.
        int pdfSize = f.E() ? f.getHeight() : f.getWidth();
        setPosition(pdfSize * position);
    }

    private void setPosition(float pos) {

        // NaN or infinite input is ignored, so setY and setX never receive it.
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }
        float pdfSize = f.E() ? f.getHeight() : f.getWidth();
        pos -= b;
        // Clamps the position to 0 at the start and to the view length less e_2.a(d_4, 40) at the
        // end; with a length of 1000 and e_2.a returning 100, 470 stays 470 and 950 becomes 900.
        if (pos < 0) {
            pos = 0;
        } else if (pos > pdfSize - e_2.a(d_4, 40)) {
            pos = pdfSize - e_2.a(d_4, 40);
        }

        if (f.E()) {
            setY(pos);
        } else {
            setX(pos);
        }

        e();
        invalidate();
    }

    /**
     * Sets b to the handle's start plus the old b, taken as a fraction of the PDFView length and
     * scaled to the handle's own length: with getY 470, old b 30, view height 1000 and handle
     * height 100, b becomes 50. While the handle's own size is still 0, b becomes 0.
     */
    private void e() {
        float position;
        float size;
        int pdfSize;
        if (f.E()) {
            position = getY();
            size = getHeight();
            pdfSize = f.getHeight();
        } else {
            position = getX();
            size = getWidth();
            pdfSize = f.getWidth();
        }

        b = (position + b) / pdfSize * size;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When f() fails, the touch goes to the default handling, so the handle cannot be dragged.
        if (!f()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                f.X();
                h.removeCallbacks(i);
                if (f.E()) {
                    g = event.getRawY() - getY();
                } else {
                    g = event.getRawX() - getX();
                }
                // falls through so the handle follows the touch at once
            case MotionEvent.ACTION_MOVE:
                if (f.E()) {
                    // b is added back because setPosition subtracts it, so the handle stays g away
                    // from the finger; after e, b / getHeight equals (start plus old b) over the
                    // PDFView length, the same kind of fraction that setScroll receives.
                    setPosition(event.getRawY() - g + b);
                    f.V(b / getHeight(), false);
                } else {
                    setPosition(event.getRawX() - g + b);
                    f.V(b / getWidth(), false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting or cancelling the touch schedules the hide for one second later through
                // a().
                a();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean c() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Dragging is allowed only after setupLayout has stored f, f reports at least one page, and
     * f.u() is false.
     */
    private boolean f() {
        return f != null
                && f.getPageCount() > 0
                && !f.u();
    }

    @Override
    public void setPageNum(int pageNum) {
        String text = String.valueOf(pageNum);
        // setText runs only when the number differs from the text already shown.
        if (!c.getText().equals(text)) {
            c.setText(text);
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void d() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void a() {
        // Hides the handle 1000 ms from now through i, unless setScroll or a new touch removes the
        // callback first.
        h.postDelayed(i, 1000);
    }
}

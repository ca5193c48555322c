/*
 * Builds LandingActivity through setup, lets the main looper run its posted work, draws the whole
 * window into a bitmap and saves it, then checks the page count, the banner holder and two pixels
 * of the first page.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.*;
import android.view.*;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixnolor.wrestlingTv.activity.LandingActivity;

import ishqmohabbatke.lazwal.amliyat.jadu.jinnat.aur.tauhimaat.R;

import java.io.FileOutputStream;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android starts its launcher activity and saves the screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Posted work, such as the stub ads' load callbacks, runs here, before the screen is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PDFView pdfView = activity.findViewById(R.id.pdfView);
        assertEquals(3, pdfView.getPageCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());
        // page 1: white paper with its black number in the middle
        Rect area = new Rect();
        pdfView.getGlobalVisibleRect(area);
        assertEquals(0xFFFFFFFF, shot.getPixel(area.left + 5, area.top + 5));
        // Integer math runs left to right: a 320 px wide view gives 320 * 595 = 190400, then / 420
        // = 453, then / 2 = 226 px below the view's top.
        assertEquals(0xFF000000, shot.getPixel(area.centerX(), area.top + pdfView.getWidth() * 595 / 420 / 2));
    }
}

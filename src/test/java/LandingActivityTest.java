/*
 * Runs LandingActivity under Robolectric and advances the main looper's clock with idle, so
 * timers, posted ad callbacks and fling frames happen only when a test lets them. Each test starts
 * from the activity built in start, with the PDF view and its first child taken as the handle, and
 * reads private counters by reflection. The ad stubs load when the device reports a network and
 * fail without one, which the retry test relies on.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.k.a;
import com.ixnolor.wrestlingTv.activity.LandingActivity;

import ishqmohabbatke.lazwal.amliyat.jadu.jinnat.aur.tauhimaat.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingActivityTest {
    static final String STORE = "play.google.com/store/apps/details?id=ishqmohabbatke.lazwal.amliyat.jadu.jinnat.aur.tauhimaat";
    ActivityController<LandingActivity> controller;
    LandingActivity activity;
    PDFView pdfView;
    a handle;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        activity = controller.get();
        pdfView = activity.findViewById(R.id.pdfView);
        handle = (a) pdfView.getChildAt(0);
    }

    static void idle(long ms) {
        // idleFor moves the looper clock forward and runs every task that falls due in that time,
        // in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // the activity's own state, which it shows nowhere
    static Object field(LandingActivity activity, String name) throws Exception {
        Field field = LandingActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    boolean interstitialReady() throws Exception {
        return ((MaxInterstitialAd) field(activity, "interstitialAd")).isReady();
    }

    Uri started() {
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void timersCountAndToastAndShowTheInterstitialAt40s() throws Exception {
        TextView counttime = activity.findViewById(R.id.counttime);
        idle(1000);
        assertTrue(interstitialReady());
        int before = Integer.parseInt(counttime.getText().toString());
        // The clock stands at 1 s, 24 s, 40 s and 75 s at the checks: the welcome toast is due by
        // 24 s, the interstitial shows by 40 s, which clears isReady in the stub, and the last
        // toast comes by 75 s.
        idle(23000);
        assertEquals("Welcom To App", ShadowToast.getTextOfLatestToast());
        assertTrue(Integer.parseInt(counttime.getText().toString()) > before);
        idle(16000);
        assertEquals("Please Wait", ShadowToast.getTextOfLatestToast());
        assertFalse(interstitialReady());
        idle(35000);
        assertEquals("App Read Thanks", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedInterstitialLoadsAreTriedAgainAfter2ThenAfter4MoreSeconds() throws Exception {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the stub's loads fail; the activity is built again because the
        // one from start already loaded with a network.
        shadowOf(network).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        activity = controller.get();
        int[] failures = {1, 2, 2, 3, 3};
        // Cumulative times are 1.9, 2.1, 5.9, 6.1 and 66.1 s: the first failure comes at once, the
        // retry 2 s later has failed by 2.1 s, the next is still pending at 5.9 s and has failed
        // by 6.1 s, 4 s after the second.
        long[] waits = {1900, 200, 3800, 200, 60000};
        for (int i = 0; i < 5; i++) {
            idle(waits[i]);
            assertEquals(failures[i], field(activity, "failedLoads"));
            // no retry after the activity has gone
            if (i == 3) controller.destroy();
        }
    }

    // opens the exit dialog with Back and presses the button that has that label
    AlertDialog press(int button, String label) {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(label, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        // idle(0) runs whatever the click posted to the main looper without moving the clock.
        idle(0);
        return dialog;
    }

    @Test
    public void backOpensTheExitDialog() throws Exception {
        idle(1000);
        AlertDialog dialog = press(AlertDialog.BUTTON_NEGATIVE, "No");
        assertEquals(" Ishq o Muhabbat Ke Lazawal", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to exit ?", shadowOf(dialog).getMessage().toString());
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Rate App: the store app, else the store's web page
        press(AlertDialog.BUTTON_NEUTRAL, "Rate App");
        // By default Robolectric starts any intent, so the first press records the market intent.
        assertTrue(started().toString().startsWith("market://details?id=ishqmohabbatke."));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so only the registered web intent can start and the activity
        // has to fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        press(AlertDialog.BUTTON_NEUTRAL, "Rate App");
        assertEquals(web.getData(), started());

        assertTrue(interstitialReady());
        press(AlertDialog.BUTTON_POSITIVE, "Exit");
        assertTrue(activity.isFinishing());
        // Exit finishes the activity and shows the interstitial, which clears isReady in the stub.
        assertFalse(interstitialReady());
        // the timers end with the activity: no toast or ad after it has gone
        controller.destroy();
        idle(75000);
        // getLatestToast is null only if no toast at all was shown during this test.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void menuRatesSharesAndShowsMoreApps() {
        shadowOf(activity).clickMenuItem(R.id.mnu_rate);
        // getNextStartedActivity takes the started intents off in order, one per menu click.
        assertEquals("market", started().getScheme());
        shadowOf(activity).clickMenuItem(R.id.mnu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        shadowOf(activity).clickMenuItem(R.id.mnu_more_apps);
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", started().toString());
    }

    // one finger from (x, y0) to (x, y1) in steps ms apart, then lifted at once or held still first
    static void drag(View view, float x, float y0, float y1, int steps, long ms, boolean hold) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= steps + (hold ? 1 : 0); i++) {
            // Math.min keeps the extra hold move at y1: with 6 steps 200 ms apart the moves fall
            // at 200 to 1200 ms, and the hold move and the UP both fall at 1400.
            float y = y0 + (y1 - y0) * Math.min(i, steps) / steps;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * ms, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + (steps + 1) * ms, MotionEvent.ACTION_UP, x, y1, 0));
    }

    String page() {
        return ((TextView) handle.getChildAt(0)).getText().toString();
    }

    @Test
    public void swipeScrollsFlingGoesOnHandleHides() {
        // A 300 px swipe up reaches page 2; the handle is still shown 900 ms after the lift and
        // gone by 1000 ms.
        drag(pdfView, 160, 300, 0, 6, 200, true);
        assertTrue(handle.c());
        assertEquals("2", page());
        idle(900);
        assertTrue(handle.c());
        idle(100);
        assertFalse(handle.c());

        // 100 px in 20 ms is 5000 px/s, fast enough to fling: the handle keeps moving after the
        // lift, and by 3 s the fling has reached page 3 and the handle has hidden.
        drag(pdfView, 160, 250, 150, 2, 10, false);
        float atUp = handle.getY();
        idle(50);
        assertTrue(handle.getY() > atUp);
        idle(3000);
        assertEquals("3", page());
        assertFalse(handle.c());
    }

    @Test
    public void draggingTheHandleMovesTheDocumentUntilRemoved() {
        // Dragging the handle down the view's full height scrolls the document to its last page.
        drag(handle, 0, 0, pdfView.getHeight(), 3, 50, false);
        assertEquals("3", page());
        ((ViewGroup) pdfView.getParent()).removeView(pdfView);
        // Removing the view detached it, and onDetachedFromWindow's call to b() took the handle
        // off.
        assertNull(handle.getParent());
    }

    // what the view shows after a double tap and a second for the handle to hide
    Bitmap doubleTap(int taps) {
        long t = SystemClock.uptimeMillis();
        // Each tap is a DOWN (0) then an UP (1) 60 ms apart, so 2 taps make one double tap and 0
        // taps just draws the current view.
        for (int i = 0; i < taps * 2; i++) {
            pdfView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, i % 2 == 0 ? 0 : 1, 100, 100, 0));
        }
        idle(1000);
        Bitmap shot = Bitmap.createBitmap(pdfView.getWidth(), pdfView.getHeight(), Bitmap.Config.ARGB_8888);
        pdfView.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void doubleTapZoomsInThenOut() {
        Bitmap before = doubleTap(0);
        // Zooming in at (100, 100) sets both offsets to (0 + 100) * 2 - 100 = 100; zooming out
        // gives (100 + 100) * 0.5 - 100 = 0, so the first picture returns.
        assertFalse(before.sameAs(doubleTap(2)));
        assertTrue(before.sameAs(doubleTap(2)));
    }

    @Test
    public void missingAssetLeavesNoPagesAndAHandleThatIgnoresDrags() {
        PDFView empty = new PDFView(activity, null);
        a emptyHandle = new a(activity);
        empty.B("missing.pdf").g(true).i(emptyHandle).h();
        assertEquals(0, empty.getPageCount());
        // The handle refuses a DOWN on a view with no pages.
        assertFalse(emptyHandle.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }
}

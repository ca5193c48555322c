// Stand-in for AndroidX AppCompat's activity (not served here): the framework's activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Empty here, unlike AndroidX, where it extends FragmentActivity and adds getSupportActionBar.
 */
public class AppCompatActivity extends Activity {
}

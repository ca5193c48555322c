// Stand-in for AndroidX's context helper (not served here).
package d.d.d;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a {
    // the drawable with that id
    public static Drawable d(Context context, int id) {
        return context.getDrawable(id);
    }
}

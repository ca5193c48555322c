// Stand-in for AndroidX AppCompat's alert dialog (not served here): the framework's builder.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d_2 {
    public static class a {
        private final AlertDialog.Builder b;

        public a(Context context) {
            b = new AlertDialog.Builder(context);
        }

        // title
        public a m(CharSequence title) {
            b.setTitle(title);
            return this;
        }

        // message
        public a g(CharSequence message) {
            b.setMessage(message);
            return this;
        }

        // icon
        public a e(int iconId) {
            b.setIcon(iconId);
            return this;
        }

        // positive button
        public a k(CharSequence text, DialogInterface.OnClickListener listener) {
            b.setPositiveButton(text, listener);
            return this;
        }

        // negative button
        public a h(CharSequence text, DialogInterface.OnClickListener listener) {
            b.setNegativeButton(text, listener);
            return this;
        }

        // neutral button
        public a i(CharSequence text, DialogInterface.OnClickListener listener) {
            b.setNeutralButton(text, listener);
            return this;
        }

        // shows the dialog
        public AlertDialog n() {
            return b.show();
        }
    }
}

// Stand-in for the support library's android.support.v7.app.AlertDialog: its Builder is the
// platform's android.app.AlertDialog.Builder, which makes and shows the dialog.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

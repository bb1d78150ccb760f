/*
 * Full-screen dialog that cannot be cancelled and holds one coloured view; showSplash opens it,
 * and dismissSplash closes it and does nothing when it is already hidden.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Full-screen splash shown while the game loads; a plain placeholder colour.
 */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(250, 200, 60));
        setContentView(view);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    /**
     * Checking isShowing first lets the game ask to hide the splash more than once.
     */
    public void dismissSplash() {
        if (isShowing())
            dismiss();
    }
}

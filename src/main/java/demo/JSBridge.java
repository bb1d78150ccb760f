package demo;

/**
 * Calls the game script makes into the activity.
 */
public class JSBridge {
    /**
     * Must be set before either call, or both throw NullPointerException.
     */
    public static MainActivity mMainActivity;

    /** The game has loaded: hide the splash. */
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // dismissSplash skips a splash that is not showing, so repeated calls do nothing.
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /** Opens the ICP filing page. */
    public static void showBeianView() {
        mMainActivity.showBeianView();
    }
}

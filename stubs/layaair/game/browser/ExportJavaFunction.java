// Stand-in for the LayaAir bridge to the game script: a value handed to the script is logged as
// "<class> <method> <value>" under the tag "ExportJavaFunction".
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", cls.getSimpleName() + " " + method + " " + value);
    }
}

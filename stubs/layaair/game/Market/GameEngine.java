// Stand-in for the LayaAir engine plugin: no renderer and no game script; its view is a plain
// coloured box, and each call the activity makes is logged under the tag "LayaEngine".
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import layaair.game.IMarket;
import layaair.game.conch.LayaConch5;

public class GameEngine implements IMarket.IPlugin {
    private static final String TAG = "LayaEngine";
    public LayaConch5 mLayaGameEngine = new LayaConch5();
    private final Context mContext;
    private TextView mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IMarket.IPluginRuntimeProxy proxy) {
        Log.d(TAG, "runtime proxy " + proxy);
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        Log.d(TAG, "option " + key + "=" + value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        Log.d(TAG, "init " + threadMode);
        mView = new TextView(mContext);
        mView.setText("LayaAir");
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(Color.rgb(20, 40, 90));
        mView.setGravity(Gravity.CENTER);
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.d(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.d(TAG, "onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.d(TAG, "onDestory");
    }
}

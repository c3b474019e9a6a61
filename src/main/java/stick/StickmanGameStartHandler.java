/*
 * Handles the settings request's answer. A success stores the body as UTF-8 text under
 * game_settings, still Base64, which is decoded when read, and tells the game true. Any failure
 * logs the status code and tells the game false.
 */
package stick;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

// Stores the settings that the server answered and tells the game whether the request succeeded
class StickmanGameStartHandler extends AsyncHttpResponseHandler {
    final Context context;

    StickmanGameStartHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // apply writes to disk later, but the in-memory value is visible at once, so
        // loadStoredSetting sees it right after the game is told.
        StickmanGameUtils.preferences(context).edit()
                .putString(StickmanGameUtils.SETTINGS, new String(responseBody, StandardCharsets.UTF_8)).apply();
        StickmanGameUtils.requestFinished(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StickmanGameUtils.log("request failed: " + statusCode);
        StickmanGameUtils.requestFinished(false);
    }
}

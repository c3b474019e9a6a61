package stick;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

// As its parent, and marks the device registered once the config server has answered
class StickmanGameConfigHandler extends StickmanGameStartHandler {
    StickmanGameConfigHandler(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        StickmanGameUtils.markRegistered(context);
        super.onSuccess(statusCode, headers, responseBody);
    }
}

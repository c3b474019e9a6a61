package example;

import android.app.Activity;
import android.os.Bundle;

import stick.StickmanGameApp;
import stick.StickmanGameRequestListener;

// A game's Activity as it calls the library: start-up and session in onCreate; its pauses and resumes reach the
// library through the tracker that start() sets up
public class GameActivity extends Activity implements StickmanGameRequestListener {
    static final int VERSION = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickmanGameApp.init(VERSION, this, "example-flurry-key", "1:000000000000:android:example", "example-api-key", this);
        StickmanGameApp.start(this, VERSION, this);
    }

    @Override
    public void onRequestFinished(boolean success) {
        System.out.println("game told: settings request " + (success ? "succeeded" : "failed"));
    }
}

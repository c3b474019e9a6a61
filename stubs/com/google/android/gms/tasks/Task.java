// Stand-in for Google Play services' Task (not served here): completed once by the stand-in that made it; its
// listeners hear the outcome on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listeners.add(listener);
        if (complete) {
            notifyListeners();
        }
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void complete(boolean success) {
        complete = true;
        successful = success;
        notifyListeners();
    }

    private void notifyListeners() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnCompleteListener<T>> heard = new ArrayList<>(listeners);
            listeners.clear();
            for (OnCompleteListener<T> listener : heard) {
                listener.onComplete(this);
            }
        });
    }
}

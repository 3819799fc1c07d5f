package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a Google Play services task that has already completed: each listener runs on the
 * main thread after the call that adds it returns.
 */
public class Task<T> {

    private final boolean successful;

    /**
     * Tasks are built directly here; Play services' Task is abstract.
     */
    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean a() {
        return successful;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}

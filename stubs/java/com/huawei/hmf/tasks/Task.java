/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hmf.tasks;

import android.app.Activity;

/** A finished task: it holds either a result or an exception, and calls listeners at once. */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
    public abstract Task<TResult> addOnCanceledListener(OnCanceledListener listener);
    /** Listeners tied to an activity: this stand-in's tasks are finished, so they are called at once. */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener) { return addOnSuccessListener(listener); }
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) { return addOnFailureListener(listener); }
    public abstract Exception getException();
    public abstract TResult getResult();
    public abstract boolean isComplete();
    public abstract boolean isSuccessful();
    public abstract boolean isCanceled();

    /** A task that failed with the given exception. */
    public static <T> Task<T> failed(final Exception error) {
        return new Task<T>() {
            public Task<T> addOnSuccessListener(OnSuccessListener<T> l) { return this; }
            public Task<T> addOnFailureListener(OnFailureListener l) { l.onFailure(error); return this; }
            public Task<T> addOnCompleteListener(OnCompleteListener<T> l) { l.onComplete(this); return this; }
            public Task<T> addOnCanceledListener(OnCanceledListener l) { return this; }
            public Exception getException() { return error; }
            public T getResult() { throw new IllegalStateException(error); }
            public boolean isComplete() { return true; }
            public boolean isSuccessful() { return false; }
            public boolean isCanceled() { return false; }
        };
    }

    /** A task that succeeded with the given result. */
    public static <T> Task<T> succeeded(final T value) {
        return new Task<T>() {
            public Task<T> addOnSuccessListener(OnSuccessListener<T> l) { l.onSuccess(value); return this; }
            public Task<T> addOnFailureListener(OnFailureListener l) { return this; }
            public Task<T> addOnCompleteListener(OnCompleteListener<T> l) { l.onComplete(this); return this; }
            public Task<T> addOnCanceledListener(OnCanceledListener l) { return this; }
            public Exception getException() { return null; }
            public T getResult() { return value; }
            public boolean isComplete() { return true; }
            public boolean isSuccessful() { return true; }
            public boolean isCanceled() { return false; }
        };
    }
}

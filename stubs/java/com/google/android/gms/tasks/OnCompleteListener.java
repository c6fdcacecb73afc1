// Plain stand-in for Google Play services' OnCompleteListener (Google Pay billing stand-in): told when a Task ends.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}

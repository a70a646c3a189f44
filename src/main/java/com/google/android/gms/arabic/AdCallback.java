package com.google.android.gms.arabic;

// Handed to the win dialog and to showAdThenNextLevel, which only pass it on and test it for null.
public interface AdCallback {
}

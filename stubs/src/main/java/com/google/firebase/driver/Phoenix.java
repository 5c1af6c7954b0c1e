package com.google.firebase.driver;

import android.content.Context;

/**
 * Stand-in for an outside SDK entry point that cannot be had here. The app only calls Init at
 * start-up; this plain version does nothing.
 */
public class Phoenix {
    public static void Init(Context context) {
    }
}

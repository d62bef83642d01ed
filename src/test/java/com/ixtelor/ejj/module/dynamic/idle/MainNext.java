package com.ixtelor.ejj.module.dynamic.idle;

import android.app.Activity;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

/** The next activity a screen started, skipping the system's permission requests. */
final class MainNext {

    private MainNext() {
    }

    static Intent of(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}

/*
 * Gives callers a listener base whose onCreate hook does nothing by default.
 */
package com.ixtelor.ejj.interfaces;

import android.os.Bundle;

public abstract class OnActivityListener {
    public void onCreate(Bundle savedInstanceState) {

    }
}

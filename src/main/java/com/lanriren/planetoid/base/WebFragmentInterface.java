/*
 * Contract for a web fragment: back navigation, plus a listener for screen entry and exit.
 */
package com.lanriren.planetoid.base;

public interface WebFragmentInterface {

    void onBackPressed();

    boolean canGoBack();

    void setInitListener(ScreenListener listener);

    interface ScreenListener{
        void onEntry();
        void onExit();
    }
}

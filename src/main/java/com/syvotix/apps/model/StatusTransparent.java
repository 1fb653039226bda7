package com.syvotix.apps.model;

/**
 * A screen that chooses how its status bar is drawn.
 */
public interface StatusTransparent {

    /**
     * @param isTransparent false makes the status bar translucent, true paints it with the status
     *                      colour
     */
    void isTransparent(boolean isTransparent);
}

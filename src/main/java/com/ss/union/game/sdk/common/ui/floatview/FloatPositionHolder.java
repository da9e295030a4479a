package com.ss.union.game.sdk.common.ui.floatview;

/**
 * Keeps a float view's position, so a view shown again (e.g. on the next Activity) starts there.
 */
public interface FloatPositionHolder {

    void setX(int x);

    void setY(int y);

    int getX();

    int getY();
}

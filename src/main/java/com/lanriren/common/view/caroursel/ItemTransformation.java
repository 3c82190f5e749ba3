/*
 * Immutable scale and translation pair for one carousel item; the fields have no modifier, so
 * classes in this package read them directly.
 */
package com.lanriren.common.view.caroursel;

public class ItemTransformation {
    final float mScaleX;
    final float mScaleY;
    final float mTranslationX;
    final float mTranslationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
        this.mTranslationX = translationX;
        this.mTranslationY = translationY;
    }
}

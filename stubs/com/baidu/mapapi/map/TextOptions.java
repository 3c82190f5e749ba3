/*
 * Stand-in for the Baidu map SDK's TextOptions (not served): keeps a text label, where it stands
 * and how it looks.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {

    String mText;
    LatLng mPosition;
    int mFontSize = 12;
    int mFontColor = 0xFF000000;
    int mBgColor;

    public TextOptions text(String text) {
        mText = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        mFontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        mFontColor = fontColor;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        mBgColor = bgColor;
        return this;
    }
}

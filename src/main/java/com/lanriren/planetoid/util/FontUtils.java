/*
 * Applies one shared typeface across a view tree by walking it recursively, or to a single Paint.
 * The typeface is created once and cached in a static field for all later calls.
 */
package com.lanriren.planetoid.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives the text views of a screen (or a custom view's Paint) the app's typeface, keeping each
 * view's own style (bold, italic).
 */
public class FontUtils {

    private static Typeface sTypeface;

    private static Typeface getTypeface(Context context) {
        // Created on first use and reused afterwards.
        if (sTypeface == null) {
            sTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return sTypeface;
    }

    public static void repaceFont(Context context, View root) {
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            Typeface old = textView.getTypeface();
            // Passing the old style along keeps bold or italic text as it was; a view with no
            // typeface gets normal style.
            textView.setTypeface(getTypeface(context), old == null ? Typeface.NORMAL : old.getStyle());
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recursion reaches every nested TextView, including subclasses such as buttons
                // and edit fields.
                repaceFont(context, group.getChildAt(i));
            }
        }
    }

    public static void repaceFont(Context context, Paint paint) {
        // The whole typeface is replaced here, so any bold or italic set on the Paint's previous
        // typeface is not carried over.
        paint.setTypeface(getTypeface(context));
    }
}

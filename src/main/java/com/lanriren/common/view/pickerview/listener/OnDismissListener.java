/*
 * Single-method callback that is handed an untyped Object on dismiss.
 */
package com.lanriren.common.view.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}

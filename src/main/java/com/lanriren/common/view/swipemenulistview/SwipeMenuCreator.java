/*
 * Single-method callback that receives a SwipeMenu in create.
 */
package com.lanriren.common.view.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

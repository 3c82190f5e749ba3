package com.lanriren.common.view.swipemenulistview;

/**
 * The buttons behind a swiped row, filled by a SwipeMenuCreator. No screen of the app sets a
 * creator, so the lists show no swipe menus.
 */
public class SwipeMenu {
}

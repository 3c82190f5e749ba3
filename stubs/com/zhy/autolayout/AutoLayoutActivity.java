/*
 * Stand-in for AutoLayout's AutoLayoutActivity (com.zhy:autolayout, not served): a plain
 * AppCompatActivity. The real one swaps layout containers for px-scaling ones; this app's layouts
 * use dp, so nothing is scaled.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}

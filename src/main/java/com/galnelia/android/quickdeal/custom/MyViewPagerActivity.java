/*
 * An empty class with no fields or methods, so it adds no behaviour.
 */
package com.galnelia.android.quickdeal.custom;

public class MyViewPagerActivity {
}

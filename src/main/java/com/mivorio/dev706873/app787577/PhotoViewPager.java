package com.mivorio.dev706873.app787577;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager. Gallery147372_Content clears e whenever a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    Object e;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

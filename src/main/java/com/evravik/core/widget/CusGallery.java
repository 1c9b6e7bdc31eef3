/*
 * A plain Gallery whose only constructor is the one layout inflation calls, so it can be declared
 * in XML.
 */
package com.evravik.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The banner gallery of the more page.
 */
public class CusGallery extends Gallery {

    public CusGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

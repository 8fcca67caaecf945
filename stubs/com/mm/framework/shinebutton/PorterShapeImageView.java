// Stand-in for the maker's PorterShapeImageView: an ImageView masked to a shape, here a circle
// (its only use is a round head photo).
package com.mm.framework.shinebutton;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.framework.widget.CircleImageView;

public class PorterShapeImageView extends CircleImageView {

    public PorterShapeImageView(Context context) {
        super(context);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

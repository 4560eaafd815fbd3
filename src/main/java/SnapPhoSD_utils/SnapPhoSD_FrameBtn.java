/*
 * No drawing or touch code, only the constructor that XML inflation calls, so it works purely as a
 * sized layer.
 */
package SnapPhoSD_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The editor's frame layer: the editor sizes it to the photo; it draws nothing itself.
 */
public class SnapPhoSD_FrameBtn extends View {

    public SnapPhoSD_FrameBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

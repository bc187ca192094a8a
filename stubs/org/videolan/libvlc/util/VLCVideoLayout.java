// Stand-in for libvlc-all 3.6.0's VLCVideoLayout, which is native Android code that can't run
// under Robolectric; see README.md. A plain FrameLayout.
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

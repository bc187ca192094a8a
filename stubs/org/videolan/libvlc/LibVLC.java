// Stand-in for libvlc-all 3.6.0's LibVLC, which is native Android code that can't run under
// Robolectric; see README.md. It loads no library.
package org.videolan.libvlc;

import android.content.Context;

import org.videolan.libvlc.interfaces.ILibVLC;

public class LibVLC implements ILibVLC {
    public LibVLC(Context context) {
    }

    public void release() {
    }
}

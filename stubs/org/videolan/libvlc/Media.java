// Stand-in for libvlc-all 3.6.0's Media, which is native Android code that can't run under
// Robolectric; see README.md. It keeps its Uri and the hardware-decoding flag.
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.ILibVLC;
import org.videolan.libvlc.interfaces.IMedia;

public class Media implements IMedia {
    private final Uri uri;
    private boolean hwDecoder;

    public Media(ILibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        this.hwDecoder = enabled;
    }

    /** Not in libvlc-all: lets a test read what setHWDecoderEnabled set. */
    public boolean isHWDecoderEnabled() {
        return hwDecoder;
    }

    public void release() {
    }
}

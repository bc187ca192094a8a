// Stand-in for libvlc-all 3.6.0's MediaPlayer, which is native Android code that can't run under
// Robolectric; see README.md. It keeps its Media and whether it plays; it decodes and draws nothing.
package org.videolan.libvlc;

import org.videolan.libvlc.interfaces.ILibVLC;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    private IMedia media;
    private boolean playing;

    public MediaPlayer(ILibVLC libVLC) {
    }

    public void attachViews(VLCVideoLayout surfaceFrame, DisplayManager dm, boolean subtitles, boolean textureView) {
    }

    public void detachViews() {
    }

    public void setMedia(IMedia media) {
        this.media = media;
    }

    public IMedia getMedia() {
        return media;
    }

    public void play() {
        playing = media != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
    }
}

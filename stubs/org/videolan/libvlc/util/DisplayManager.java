// Stand-in for libvlc-all 3.6.0's DisplayManager, which is native Android code that can't run
// under Robolectric; see README.md.
package org.videolan.libvlc.util;

public class DisplayManager {
}

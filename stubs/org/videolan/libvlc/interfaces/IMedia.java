// Stand-in for libvlc-all 3.6.0's interface of the same name, which is native Android code that
// can't run under Robolectric; see README.md.
package org.videolan.libvlc.interfaces;

public interface IMedia {
}

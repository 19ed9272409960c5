// Stand-in for Android's EGLContextImpl, whose native GLImpl does not link off a device:
// a context that holds no GL. Loaded ahead of android-all in tests.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    /**
     * Gives no GL, unlike Android's, which returns its GL implementation.
     */
    public GL getGL() {
        return null;
    }
}

/*
 * The library is loaded in the static block on first use of the class; getPackages then runs in
 * native code.
 */
package com.telmelix.sw.sn.photoeditor;

/**
 * Java face of the native library that holds the package names allowed to run the app.
 */
public class SnapPhoSDMyNDK {

    static {
        System.loadLibrary("SnapPhoSDMyNDK");
    }

    public native String[] getPackages();
}

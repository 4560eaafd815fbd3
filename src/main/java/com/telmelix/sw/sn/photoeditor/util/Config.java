/*
 * Holds a private size set to 7, with no accessors.
 */
package com.telmelix.sw.sn.photoeditor.util;

public class Config {

    private int size = 7;
}

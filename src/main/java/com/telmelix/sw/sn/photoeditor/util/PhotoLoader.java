/*
 * Each PhotoLoader creates its own loader instance when constructed.
 */
package com.telmelix.sw.sn.photoeditor.util;

public class PhotoLoader {

   com.b.a.a.a_2 loader = new com.b.a.a.a_2();
}

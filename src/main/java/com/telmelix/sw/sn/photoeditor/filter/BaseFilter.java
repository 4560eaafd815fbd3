/*
 * Common abstract base for the filters, adding nothing to BitmapFilter.
 */
package com.telmelix.sw.sn.photoeditor.filter;

public abstract class BaseFilter implements BitmapFilter {

}

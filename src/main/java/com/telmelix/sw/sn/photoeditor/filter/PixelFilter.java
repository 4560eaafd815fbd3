package com.telmelix.sw.sn.photoeditor.filter;

/**
 * FilterItem accepts only filters of this type.
 */
public abstract class PixelFilter extends BaseFilter {

}

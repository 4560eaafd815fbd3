package com.b.a.a;

/**
 * Stand-in for the outside photo-loading class that util.PhotoLoader holds. PhotoLoader only
 * creates it, and nothing uses it.
 */
public class a_2 {
}

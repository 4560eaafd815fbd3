package com.telmelix.sw.sn.photoeditor.session;

/**
 * The editor creates one of these on start and uses none of its members yet.
 */
public class EditSession {
}

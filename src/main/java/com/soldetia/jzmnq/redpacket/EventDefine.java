package com.soldetia.jzmnq.redpacket;

/**
 * Event ids that native code sends to the page through nativeCallJS.
 */
public class EventDefine {
    public static final int FOCUS_CHANGE = 1;
}

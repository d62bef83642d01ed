/*
 * Stand-in for RongCloud push's io.rong.push.common.RongException (RongCloud's push service cannot be
 * had): a plain stand-in, thrown by RongPushClient.checkManifest.
 */
package io.rong.push.common;

public class RongException extends Exception {
    public RongException(String message) {
        super(message);
    }
}

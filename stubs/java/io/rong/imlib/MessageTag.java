/*
 * Stand-in for RongCloud IMLib's io.rong.imlib.MessageTag (RongCloud's IM SDK and server cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * value is the message's object name, flag says whether it is stored (ISPERSISTED) and counted as
 * unread (ISCOUNTED, which includes ISPERSISTED).
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** 不存储、不计数 */
    int NONE = 0;
    /** 存储 */
    int ISPERSISTED = 1;
    /** 存储并计入未读数 */
    int ISCOUNTED = 3;

    String value();

    int flag() default ISCOUNTED;
}

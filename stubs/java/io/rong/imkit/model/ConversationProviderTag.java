/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.model.ConversationProviderTag (RongCloud's IM SDK cannot
 * be had). Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's
 * callers. Marks a conversation-list item provider with the conversation type name it draws
 * ("private", "group", ...); portraitPosition 1 puts the portrait on the left, 2 on the right.
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    int portraitPosition() default 1;
}

/*
 * Stand-in for AMap search's com.amap.api.services.help.Tip (an input-tip entry). The app only
 * declares a List<Tip> field in IMSearchLocationActivity and never fills it, so the type has no
 * members.
 */
package com.amap.api.services.help;

public class Tip {
}

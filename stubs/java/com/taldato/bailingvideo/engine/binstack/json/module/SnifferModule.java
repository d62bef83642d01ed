/*
 * Stand-in for the com.taldato.bailingvideo RTC engine's SnifferModule: the result of a ping test
 * (engine.binstack.util.Utils.ping), as public fields.
 */
package com.taldato.bailingvideo.engine.binstack.json.module;

public class SnifferModule {
    /** 每个包的往返时延（毫秒），-1 表示未收到 */
    public float[] ArrayDelay;
    /** 被测主机地址 */
    public String HostAddr;
}

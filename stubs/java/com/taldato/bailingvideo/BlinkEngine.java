/*
 * Stand-in for the com.taldato.bailingvideo RTC engine's BlinkEngine (an audio/video call engine): a
 * plain stand-in holding the connection mode chosen by engine.binstack.util.Utils. No call is made.
 */
package com.taldato.bailingvideo;

import com.taldato.bailingvideo.engine.binstack.util.FinLog;

public class BlinkEngine {

    private static final BlinkEngine instance = new BlinkEngine();

    private boolean quicMode;

    private BlinkEngine() {
    }

    public static BlinkEngine getInstance() {
        return instance;
    }

    /**
     * @param quic true 用 QUIC 连接媒体服务器，false 用 TCP
     */
    public void setBlinkConnectionMode(boolean quic) {
        quicMode = quic;
        FinLog.d("connection mode: " + (quicMode ? "quic" : "tcp"));
    }
}

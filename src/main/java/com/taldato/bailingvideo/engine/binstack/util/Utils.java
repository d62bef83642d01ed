package com.taldato.bailingvideo.engine.binstack.util;

import android.text.TextUtils;

import com.taldato.bailingvideo.BlinkEngine;
import com.taldato.bailingvideo.engine.binstack.json.module.SnifferModule;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {
    private final static String CONNECTIONMODE_TCP = "tcp://";
    private final static String CONNECTIONMODE_QUIC = "quic://";

    /**
     * @param cmp
     * @return 返回服务端IP地址
     */
    public static String VOIPServerAddressConfig(String cmp) {
        String cmpServer = "";
        // Empty or null input returns an empty string and leaves the connection mode untouched.
        if (TextUtils.isEmpty(cmp)) {
            return cmpServer;
        }
        if (cmp.indexOf(CONNECTIONMODE_TCP) != -1) {
            BlinkEngine.getInstance().setBlinkConnectionMode(false);
            cmpServer = cmp.substring(CONNECTIONMODE_TCP.length(), cmp.length());
        } else if (cmp.indexOf(CONNECTIONMODE_QUIC) != -1) {
            BlinkEngine.getInstance().setBlinkConnectionMode(true);
            cmpServer = cmp.substring(CONNECTIONMODE_QUIC.length(), cmp.length());
        } else {
            cmpServer = cmp;
            BlinkEngine.getInstance().setBlinkConnectionMode(false);
        }
        return cmpServer;
    }

    /**
     * java ping命令返回双向延迟时间
     *
     * @param destIp destination ip address
     * @param wait   等待超时 -w
     * @param count  发送数据包数量 -c
     * @param packet 设置数据包大小 -s
     */

    public static SnifferModule ping(String destIp, String wait, String count, String packet) {

        FinLog.d("Sniffer Ping Test Start------");

        // count must parse as an integer, since this parse runs before the try; each slot starts
        // at -1.0 and keeps that value when no reply fills it.
        float[] arrayDelay = new float[Integer.valueOf(count)];
        for (int i = 0; i < arrayDelay.length; i++) {
            arrayDelay[i] = -1.0f;
        }
        SnifferModule module = new SnifferModule();
        String pingCmd = "ping -c " + count + " -s " + packet + " -w " + wait + " " + destIp;
        FinLog.d("Sniffer Ping Test " + pingCmd);
        Process p = null;
        BufferedReader in = null;
        try {
            Runtime r = Runtime.getRuntime();
            p = r.exec(pingCmd);
            // Waits for the command to end, so its whole output is read afterwards.
            p.waitFor();
            InputStream input = p.getInputStream();
            in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            int index = 0;
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content).append("\r\n");
                FinLog.d("Sniffer Ping Test: " + content);
                if (content.contains("time=")) {
                    // Takes the text between time= and the following " ms", so a reply ending in
                    // time=12.3 ms stores 12.3 in the next free slot.
                    String temp = content.substring(content.indexOf("time=") + "time=".length(), content.indexOf(" ms"));
                    if (!TextUtils.isEmpty(temp)) {
                        arrayDelay[index] = Float.valueOf(temp);
                        index++;
                    }
                }
            }
            // Set only when the command and parsing succeed; after an exception the module is
            // returned without these fields.
            module.ArrayDelay = arrayDelay;
            module.HostAddr = destIp;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader and process are released whether or not an exception occurred.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return module;
    }

    /**
     * 打开指定url的输入流
     *
     * @param urlStr
     * @throws IOException
     */
    public static InputStream downLoadFromUrl(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        //设置超时间为3秒
        conn.setConnectTimeout(3 * 1000);
        conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

        //得到输入流
        return conn.getInputStream();
    }

}

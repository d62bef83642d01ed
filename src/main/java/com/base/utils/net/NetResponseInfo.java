/*
 * Wraps the server's JSON envelope. parse reads the code and message and keeps the whole object,
 * and the data member is read as an object or an array only when asked for. Upload and download
 * helpers in this package attach their MFile or File result through the package-private setters.
 */
package com.base.utils.net;

import com.base.model.MFile;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应信息：服务器返回 {"code": int, "message": String, "data": ...}
 */
public class NetResponseInfo {

    /**
     * 成功
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * 网络连接失败
     */
    public static final int CODE_NET_ERROR = -1;

    private final int code;
    private final String message;
    private final JSONObject resultObj;
    private MFile mFile;
    private File file;

    public NetResponseInfo(int code, String message, JSONObject resultObj) {
        this.code = code;
        this.message = message;
        // A null object is replaced by an empty one, so the data getters never see null.
        this.resultObj = resultObj != null ? resultObj : new JSONObject();
    }

    /**
     * 解析服务器返回的信封
     */
    public static NetResponseInfo parse(String result) throws org.json.JSONException {
        JSONObject obj = new JSONObject(result);
        // getInt throws when code is missing or not a number, while a missing message becomes an
        // empty string.
        return new NetResponseInfo(obj.getInt("code"), obj.optString("message"), obj);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 整个返回对象
     */
    public JSONObject getResultObj() {
        return resultObj;
    }

    /**
     * data 对象（不是对象时为空对象）
     */
    public JSONObject getDataObj() {
        JSONObject data = resultObj.optJSONObject("data");
        // A fresh empty object is made on each call when data is absent, so edits to it are not
        // kept.
        return data != null ? data : new JSONObject();
    }

    /**
     * data 数组（不是数组时为空数组）
     */
    public JSONArray getDataArr() {
        JSONArray data = resultObj.optJSONArray("data");
        return data != null ? data : new JSONArray();
    }

    /**
     * 上传结果
     */
    public MFile getmFile() {
        return mFile;
    }

    void setmFile(MFile mFile) {
        this.mFile = mFile;
    }

    /**
     * 下载结果
     */
    public File getFile() {
        return file;
    }

    void setFile(File file) {
        this.file = file;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}

/*
 * Stand-in for cn.bingoogolapple:bga-qrcode-zxing QRCodeDecoder (not served): decodes QR codes (and the other
 * formats ZXing reads) from a Bitmap or an image file for real, with com.google.zxing:core. Written from
 * QRCodeUtils.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 同步解析图片中的二维码
 */
public class QRCodeDecoder {

    /** 解析前把图片缩到不超过这个边长，避免大图占用过多内存 */
    private static final int MAX_DECODE_SIZE = 1024;

    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private QRCodeDecoder() {
    }

    /**
     * 解析图片文件中的二维码，失败返回 null。
     */
    public static String syncDecodeQRCode(String picturePath) {
        return syncDecodeQRCode(getDecodeAbleBitmap(picturePath));
    }

    /**
     * 解析 Bitmap 中的二维码，失败返回 null。
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
        } catch (Exception e) {
            // 混合二值化失败时换全局直方图二值化再试一次
            try {
                result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
            } catch (NotFoundException e2) {
                return null;
            }
        }
        return result == null ? null : result.getText();
    }

    /**
     * 按采样率读入图片，长边不超过 MAX_DECODE_SIZE。
     */
    private static Bitmap getDecodeAbleBitmap(String picturePath) {
        if (picturePath == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            int sampleSize = 1;
            int longSide = Math.max(options.outWidth, options.outHeight);
            while (longSide / sampleSize > MAX_DECODE_SIZE) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(picturePath, options);
        } catch (Exception e) {
            return null;
        }
    }
}

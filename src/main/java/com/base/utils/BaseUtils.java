/*
 * Static helpers grouped by area. They cover null-safe string, list and array checks, paging and
 * URL file-name parsing, joining user nicknames or ids, building resized-image URLs and grabbing a
 * video's first frame. Other helpers check whether an activity is alive, compare the stored app
 * version and suppress double clicks, and a last group wires RadioGroup indicators to clicks and
 * ViewPager pages. The only shared state is the last accepted click time used by
 * isFastDoubleClick.
 */
package com.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.BaseData;
import com.base.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通用工具类
 */
public class BaseUtils implements BaseData {

    /**
     * Time of the last click that isFastDoubleClick let through, in elapsedRealtime milliseconds;
     * 0 means no click yet. Every caller in the process shares this value.
     */
    private static long lastClickTime;

    /**
     * 首页的lastId
     */
    private static final String LAST_ID_FIRST_PAGE = "0";

    /**
     * 用户昵称之间的分隔符
     */
    private static final String NICK_NAME_SEPARATOR = "、";

    /**
     * 图片缩略图的宽度占屏幕宽度的比例（头像、图标等小图）
     */
    private static final int PHOTO_ZOOM_DIVISOR = 3;

    private BaseUtils() {
    }

    /***************************************
     * 字符串、集合、数组
     **************************************/

    /**
     * 字符串是否为空（null或长度为0）
     */
    public static boolean isEmptyString(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 两个字符串内容是否相同，两个都为null时相同
     */
    public static boolean equalsString(CharSequence a, CharSequence b) {
        // TextUtils.equals compares characters, so a String and a StringBuilder holding the same
        // text count as equal.
        return TextUtils.equals(a, b);
    }

    /**
     * 两个对象是否相等
     *
     * @param isNullEquals 两个都为null时是否视为相等
     */
    public static boolean equalsObject(Object a, Object b, boolean isNullEquals) {
        if (a == null && b == null) {
            return isNullEquals;
        }
        if (a == null || b == null) {
            return false;
        }
        // a == b is a quick path; otherwise the left object's equals decides.
        return a == b || a.equals(b);
    }

    /**
     * 集合是否为空
     */
    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 集合大小，null为0
     */
    public static int getListSize(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 数组是否为空
     */
    public static boolean isEmptyArray(String[] arr) {
        return arr == null || arr.length == 0;
    }

    /**
     * 数组长度，null为0
     */
    public static int getArrayLength(String[] arr) {
        return arr == null ? 0 : arr.length;
    }

    /**
     * 合并数组，null按空数组处理
     */
    public static String[] concatAll(String[] first, String[] second) {
        // Null arrays count as length 0. For example, concatAll(null, {"a","b"}) gives a new
        // two-element array, and two nulls give an empty array, never null.
        int firstLength = getArrayLength(first);
        int secondLength = getArrayLength(second);
        String[] result = new String[firstLength + secondLength];
        if (firstLength > 0) {
            System.arraycopy(first, 0, result, 0, firstLength);
        }
        if (secondLength > 0) {
            System.arraycopy(second, 0, result, firstLength, secondLength);
        }
        return result;
    }

    /**
     * 是否为刷新（加载第一页）：lastId为空或为"0"
     */
    public static boolean isLoadRefresh(String lastId) {
        // Null and "" count as the first page, and so does the literal lastId "0".
        return isEmptyString(lastId) || LAST_ID_FIRST_PAGE.equals(lastId);
    }

    /**
     * 获取URL中的文件名，去掉查询参数和锚点
     * 例：http://host/files/app.apk?v=2 得到 app.apk
     */
    public static String getUrlFileName(String url) {
        if (isEmptyString(url)) {
            return "";
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        int start = path.lastIndexOf('/');
        return start >= 0 ? path.substring(start + 1) : path;
    }

    /***************************************
     * 用户
     **************************************/

    /**
     * 用户昵称列表，以"、"分隔
     */
    public static String getUserListNickNameStr(List<User> userList) {
        // Passing the list size as maxCount means no limit.
        return getUserListNickNameStr(userList, getListSize(userList));
    }

    /**
     * 用户昵称列表，以"、"分隔，最多取前maxCount个
     */
    public static String getUserListNickNameStr(List<User> userList, int maxCount) {
        StringBuilder builder = new StringBuilder();
        // A zero or negative maxCount gives an empty string.
        int size = Math.min(getListSize(userList), maxCount);
        for (int i = 0; i < size; i++) {
            User user = userList.get(i);
            // Skipped users add no separator, so nicknames "A", null and "B" give "A、B".
            if (user == null || isEmptyString(user.getNickname())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(NICK_NAME_SEPARATOR);
            }
            builder.append(user.getNickname());
        }
        return builder.toString();
    }

    /**
     * 用户ID列表，以","分隔
     */
    public static String getUserListIDS(List<User> userList) {
        StringBuilder builder = new StringBuilder();
        int size = getListSize(userList);
        for (int i = 0; i < size; i++) {
            User user = userList.get(i);
            // Users with no id are skipped in the same way, so ids "1", "" and "3" give "1,3".
            if (user == null || isEmptyString(user.getId())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(user.getId());
        }
        return builder.toString();
    }

    /***************************************
     * 图片、视频
     **************************************/

    /**
     * 获取缩略图地址：网络图片（非gif）按屏幕宽度的1/3请求缩放图，
     * 以查询参数 w 传给图片服务器；本地路径、gif和空地址原样返回
     */
    public static String getPhotoZoomUrl(String url) {
        if (!isZoomableUrl(url)) {
            return url;
        }
        // Example: a screen width of 1080 gives w=360. Math.max keeps w at 1 or more when the
        // reported width is under 3.
        int width = Math.max(1, SizeUtils.getScreenWidth() / PHOTO_ZOOM_DIVISOR);
        return appendUrlParam(url, "w=" + width);
    }

    /**
     * 获取指定宽高比的缩放图地址：宽为屏幕宽度，高按aspectX:aspectY计算，
     * 以查询参数 w、h 传给图片服务器；本地路径、gif和空地址原样返回
     * 例：屏幕宽1080，比例16:9，得到 url?w=1080&h=607
     */
    public static String getPhotoZoomUrlRatio(int aspectX, int aspectY, String url) {
        if (!isZoomableUrl(url) || aspectX <= 0 || aspectY <= 0) {
            return url;
        }
        int width = Math.max(1, SizeUtils.getScreenWidth());
        // Integer division truncates: 1080 × 9 / 16 = 607.5 becomes 607. Math.max keeps an extreme
        // ratio such as 1:2000 from giving h=0.
        int height = Math.max(1, width * aspectY / aspectX);
        return appendUrlParam(url, "w=" + width + "&h=" + height);
    }

    private static boolean isZoomableUrl(String url) {
        if (isEmptyString(url)) {
            return false;
        }
        // Only the scheme check ignores case; the FileUtils checks get the url as it was passed
        // in.
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return false;
        }
        return !FileUtils.isGif(url) && !FileUtils.isVideo(url);
    }

    private static String appendUrlParam(String url, String param) {
        String anchor = "";
        int anchorIndex = url.indexOf('#');
        if (anchorIndex >= 0) {
            anchor = url.substring(anchorIndex);
            url = url.substring(0, anchorIndex);
        }
        String separator = url.indexOf('?') >= 0 ? "&" : "?";
        return url + separator + param + anchor;
    }

    /**
     * 获取视频第一帧截图，用作封面；失败返回null（由图片加载的占位图显示）
     *
     * @param url 本地路径或网络地址
     */
    public static Bitmap getVideoScreenshot(String url) {
        if (isEmptyString(url)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String lower = url.toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                // Network sources use the overload that takes request headers, here an empty map.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                String path = lower.startsWith("file://") ? url.substring("file://".length()) : url;
                if (!new File(path).exists()) {
                    return null;
                }
                retriever.setDataSource(path);
            }
            // OPTION_CLOSEST_SYNC takes the sync frame nearest to time 0 instead of decoding an
            // exact frame.
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            return null;
        } finally {
            // release runs on every path, including the early null return. Its own failure is
            // swallowed so it cannot replace the result.
            try {
                retriever.release();
            } catch (Exception e) {
                if (IS_DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***************************************
     * 页面、版本、点击
     **************************************/

    /**
     * Activity是否仍在运行（未结束、未销毁）；非Activity的Context不为null即视为可用
     */
    public static boolean isActivityRunning(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 当前安装的版本号是否与上次记录的版本号（DBHelper "VersionCode"）相同
     */
    public static boolean isSameVersion(Context context) {
        int versionCode;
        try {
            // A failed package lookup counts as a different version.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            return false;
        }
        // This method only reads the key. With nothing stored, the default -1 is compared, so the
        // result stays false until the current versionCode is saved under "VersionCode".
        return DBHelper.getIntData("VersionCode", -1) == versionCode;
    }

    /**
     * 是否为快速重复点击：距上一次（非快速的）点击不足系统双击间隔（ViewConfiguration.getDoubleTapTimeout，300毫秒）
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // lastClickTime moves only on accepted clicks. With a 300 ms timeout, taps at 1000, 1200
        // and 1400 ms give accept, reject, accept, because 1400 is 400 ms after 1000.
        if (lastClickTime > 0 && time >= lastClickTime && time - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /***************************************
     * 控件
     **************************************/

    /**
     * 解决EditText在ScrollView等可滑动父控件中无法上下滑动的冲突：
     * 输入框内容可以滚动时，触摸期间不让父控件拦截事件
     */
    public static void setEditTextSlidingConflict(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is kept from intercepting only when the text can actually scroll;
                // otherwise the parent scrolls as usual.
                boolean canScroll = v.canScrollVertically(1) || v.canScrollVertically(-1);
                if (canScroll) {
                    // Masking removes the pointer-index bits, so multi-touch actions still match
                    // UP and CANCEL.
                    int action = event.getAction() & MotionEvent.ACTION_MASK;
                    boolean isEnd = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
                    // Interception stays blocked for DOWN and MOVE and is handed back on UP or
                    // CANCEL, so the parent can take later gestures.
                    v.getParent().requestDisallowInterceptTouchEvent(!isEnd);
                }
                // Returning false lets the EditText still handle the touch itself, including
                // cursor placement and its own scrolling.
                return false;
            }
        });
    }

    /**
     * RadioGroup中选中按钮的下标（只计RadioButton），没有选中返回-1
     */
    public static int getCheckedButtonIndex(RadioGroup radioGroup) {
        if (radioGroup == null) {
            return -1;
        }
        // index counts RadioButtons only, so children [divider, button, checked button] give 1,
        // not 2.
        int index = 0;
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                if (((RadioButton) child).isChecked()) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * 选中RadioGroup中第index个按钮（只计RadioButton）；
     * 下标超过按钮数时取余（用于循环轮播的指示器），负数不处理
     */
    public static void setRadioGroupChecked(RadioGroup radioGroup, int index) {
        List<RadioButton> buttonList = getRadioButtonList(radioGroup);
        int size = buttonList.size();
        if (size == 0 || index < 0) {
            return;
        }
        // Wraps for looping pagers: with 4 buttons, index 6 checks button 2. Checking a
        // RadioButton inside a RadioGroup unchecks its siblings.
        buttonList.get(index % size).setChecked(true);
    }

    /**
     * 给RadioGroup中的每个按钮设置点击监听
     */
    public static void setRadioGroupClickListener(RadioGroup radioGroup, View.OnClickListener onClickListener) {
        for (RadioButton button : getRadioButtonList(radioGroup)) {
            button.setOnClickListener(onClickListener);
        }
    }

    /**
     * ViewPager翻页时同步选中RadioGroup指示器
     */
    public static void addOnPageChangeListener(ViewPager viewPager, final RadioGroup radioGroup) {
        if (viewPager == null || radioGroup == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page positions past the button count wrap through the modulo in
                // setRadioGroupChecked.
                setRadioGroupChecked(radioGroup, position);
            }
        });
    }

    private static List<RadioButton> getRadioButtonList(RadioGroup radioGroup) {
        List<RadioButton> buttonList = new ArrayList<>();
        if (radioGroup == null) {
            return buttonList;
        }
        int count = radioGroup.getChildCount();
        // Only direct children are scanned, so RadioButtons nested inside another layout are not
        // found.
        for (int i = 0; i < count; i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                buttonList.add((RadioButton) child);
            }
        }
        return buttonList;
    }
}

/*
 * Static helpers for one Android app, mostly reading through BaseApplication's shared context:
 * locale queries, package checks and launches, opening store listings, loading asset bitmaps,
 * capturing the window, checking numeric form input with toast feedback, reading the manifest
 * channel and stripping whitespace. The three Activity-based store methods share one fallback
 * chain: the Play Store app via a market URI, then any handler of the web listing URL, then the
 * in-app WebviewActivity. The two input checks rely on isNumeric and show only the first failing
 * rule as a toast.
 */
package com.android.project.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.project.application.BaseApplication;
import com.android.project.ui.web.WebviewActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConUtil {
    /**
     * Package id whose install state isXiaoOuAppInstalled checks and whose listing
     * gotoXiaoOuGooglePlay opens.
     */
    private static final String GOOGLE_PLAY_STORE_XIAOOU_PACKAGE = "myidolemoji.avatar3d.stickermaker.gif";

    /**
     * 判断小偶是否安装
     */
    public static boolean isXiaoOuAppInstalled() {
        // Returns true only when the package exists and is enabled; a missing package raises
        // NameNotFoundException, which becomes false, and an installed but disabled copy also
        // gives false.
        try {
            PackageManager manager = BaseApplication.getContext().getPackageManager();
            ApplicationInfo applicationInfo = manager.getApplicationInfo(GOOGLE_PLAY_STORE_XIAOOU_PACKAGE, 0);
            if (applicationInfo != null) {
                return applicationInfo.enabled;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException t) {
            return false;
        }
    }

    public static void gotoXiaoOuGooglePlay(Activity context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + GOOGLE_PLAY_STORE_XIAOOU_PACKAGE));
            // Restricting the intent to the Play Store package makes resolveActivity return null
            // when that app is absent, which sends control to the web URL fallback.
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                //google play
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                String pageUrl = "https://play.google.com/store/apps/details?id=" + GOOGLE_PLAY_STORE_XIAOOU_PACKAGE;
                webIntent.setData(Uri.parse(pageUrl));
                // Any browser may handle the web URL; if none resolves, the listing is shown in
                // the app's own WebviewActivity, and an ActivityNotFoundException from any step is
                // caught and ignored.
                if (webIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(webIntent);
                } else {
                    WebviewActivity.jump(context, "Google Play", pageUrl);
                }
            }
        } catch (android.content.ActivityNotFoundException anfe) {

        }
    }

    /**
     * Returns the region code of the current configuration locale, e.g. "CN" for zh_CN, or an
     * empty string when the locale has no region.
     */
    public static String getCountryCode() {
        return BaseApplication.getContext().getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Does nothing when the package has no launch intent, for example when it is not installed;
     * otherwise it starts that launcher activity with a "type" extra set to "110".
     */
    public static void launchApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.putExtra("type", "110");
            // setFlags replaces any flags already on the launch intent; NEW_TASK is needed because
            // the context may be a non-Activity context such as the application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Tests the language code's suffix, so "zh" gives true and "en" false; CountryUtil.isChina
     * tests containment instead.
     */
    public static boolean isZhLanager() {
        String language = getLanguage();
        if (language.endsWith("zh")) {
            return true;
        }
        return false;
    }

    public static String getLanguage() {
        return BaseApplication.getContext().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Returns null for an empty path, for an asset that cannot be opened, or for data
     * BitmapFactory cannot decode.
     */
    public static Bitmap getFilterBitmap(String assPath) {
        if (TextUtils.isEmpty(assPath)) {
            return null;
        }
        AssetManager assetManager = BaseApplication.getContext().getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(assPath);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether the open and decode succeeded or
            // threw.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static void gotoGooglePlay(Activity context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Same fallback chain as gotoXiaoOuGooglePlay, but the listing is this app's own, with
            // its id taken from AppUtils.getPackageName.
            intent.setData(Uri.parse("market://details?id=" + AppUtils.getPackageName(context)));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                //google play
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                String pageUrl = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageName(context);
                webIntent.setData(Uri.parse(pageUrl));
                if (webIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(webIntent);
                } else {
                    WebviewActivity.jump(context, "Google Play", pageUrl);
                }
            }
        } catch (android.content.ActivityNotFoundException anfe) {

        }
    }

    /**
     * Package id whose listing gotoDaKaCameraGooglePlay opens through the same three-step
     * fallback.
     */
    private static final String GOOGLE_PLAY_STORE_DAKACAMERA_PACKAGE = "timestamp.watermark.markcamera.snapshot";

    public static void gotoDaKaCameraGooglePlay(Activity context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + GOOGLE_PLAY_STORE_DAKACAMERA_PACKAGE));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                //google play
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                String pageUrl = "https://play.google.com/store/apps/details?id=" + GOOGLE_PLAY_STORE_DAKACAMERA_PACKAGE;
                webIntent.setData(Uri.parse(pageUrl));
                if (webIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(webIntent);
                } else {
                    WebviewActivity.jump(context, "Google Play", pageUrl);
                }
            }
        } catch (android.content.ActivityNotFoundException anfe) {

        }
    }

    /**
     * Renders the window's decor view into its drawing cache and passes that bitmap to
     * Bitmap.createBitmap, which returns an immutable bitmap built from it.
     */
    public static Bitmap screenShort(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return Bitmap.createBitmap(bitmap);
    }

    /**
     * Checks run in order (empty, digits only, leading digit above zero), and the first failure is
     * shown as a toast and ends the checks; e.g. "" fails the first, "3a" the second, and "7"
     * passes and returns true.
     */
    public static boolean isDays(String days) {
        boolean isRight = false;
        if (TextUtils.isEmpty(days)) {
            ToastUtils.showToast("打卡天数不能为空");
        } else if (!isNumeric(days)) {
            ToastUtils.showToast("请填写正确的打卡天数");
        } else if (Integer.parseInt(days.substring(0, 1)) <= 0) {
            ToastUtils.showToast("打卡天数必须大于0天");
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * Same three ordered checks as isDays, applied to a per-day count with its own toast messages.
     */
    public static boolean isTimes(String times) {
        boolean isRight = false;
        if (TextUtils.isEmpty(times)) {
            ToastUtils.showToast("每日打卡次数不能为空");
        } else if (!isNumeric(times)) {
            ToastUtils.showToast("请填写正确的打卡次数");
        } else if (Integer.parseInt(times.substring(0, 1)) <= 0) {
            ToastUtils.showToast("每日打卡次数必须大于0天");
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * The whole string must be zero or more ASCII digits, so "12" matches, "1.5" and "-3" do not,
     * and "" matches too; isDays and isTimes reject empty input before calling it.
     */
    public static boolean isNumeric(String input) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(input);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    // 跳转GOOGLEPLAY
    public static void goToMarket(Context context, String packageName) {
        // Unlike the Activity-based store methods, the market URI goes to any handler without a
        // resolve check, and a missing handler only prints the exception.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the CP_CHANNEL string from the application's manifest meta-data; it returns "" when
     * the meta-data or key is missing, the value is empty, or the package lookup fails, and it
     * logs the result at error level.
     */
    public static String getChannel() {
        String channel = "";
        try {
            ApplicationInfo ai = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                String c = ai.metaData.getString("CP_CHANNEL");
                if (c != null && !c.isEmpty()) {
                    channel = c;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("ceshi", "当前渠道为：" + channel);
        return channel;
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* alternative matches any whitespace run, so every whitespace character is
            // removed, e.g. "a b\tc\r\n" becomes "abc"; null input yields "".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    /**
     * Returns "" for null or empty input, and otherwise drops only spaces, tabs and newlines, so
     * other whitespace such as carriage returns stays: "a b\r" becomes "ab\r".
     */
    public static String checkString(String in) {
        if (TextUtils.isEmpty(in)) {
            return "";
        }
        int stringLength = in.length();
        char[] chars = in.toCharArray();
        int validCharIndex = 0;
        for (int idx = 0; idx < stringLength; idx++) {
            char c = chars[idx];

            if (' ' != c && '\t' != c && '\n' != c) {
                // Read and write indexes stay equal until the first removed character, so the copy
                // is skipped until then.
                if (idx != validCharIndex) {
                    chars[validCharIndex] = chars[idx];
                }
                validCharIndex++;
            }
        }
        // validCharIndex equals the number of characters kept, so the copy trims the leftover tail
        // of the array.
        return new String(Arrays.copyOf(chars, validCharIndex));
    }
}

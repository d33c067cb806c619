/*
 * Static helpers for an Android app: screen metrics and unit conversion, system brightness,
 * version comparison, date formatting, keyboard and view animation, share and dial intents,
 * launcher badges, HTML highlighting and bitmap colouring. The density, screenWidth, screenHeight
 * and isAutoBrightnessMode fields are public and are assigned outside this class, and
 * convertDipToPixels, getVisibleScreenHeight and setScreenBrightness read them. Many helpers look
 * up resources or the package manager through the application singleton, so that singleton must
 * exist before they run. Server times arrive as decimal strings of epoch seconds, and the date
 * helpers format them through SimpleDateFormat. Apart from those public fields, the methods keep
 * no state and can be called in any order.
 */
package com.jaldara.revamp.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.jaldara.revamp.GradleConfig;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.locale.LocaleManager;
import com.jaldara.revamp.view.CustomEditText;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeneralUtils {

    public static String TAG = "GeneralUtils";
    /**
     * Stays 0 until assigned from outside, and while it is 0 convertDipToPixels returns 0 for
     * every input.
     */
    public static float density;
    /**
     * screenWidth and screenHeight are assigned from outside; getVisibleScreenHeight reads
     * screenHeight.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Decides which branch setScreenBrightness takes; nothing in this class changes it.
     */
    public static boolean isAutoBrightnessMode;

    private static int saveCurrentLightValue;
    public static String DATE_FORMAT_FULL_DATE_TIME_WITH_SEC = "yyyy/MM/dd HH:mm";
    public static String DATE_FORMAT_FULL_DATE_TIME = "yyyy/MM/dd HH:mm";
    public static String DATE_FORMAT_FULL_DATE_TIME_2 = "yyyy-MM-dd HH:mm";
    public static String DATE_FORMAT_FULL_DATE_1 = "yyyy-MM-dd";
    public static String DATE_FORMAT_FULL_DATE_2 = "yyyy/MM/dd";

    public static String DATE_FORMAT_FULL_DATE_3 = "dd/MM/yyyy";
    public static String DATE_FORMAT_FULL_DATE_4 = "dd MMM yyyy";

    public static String DATE_FORMAT_DAY_MONTH_1 = "dd MM";
    public static String DATE_FORMAT_YEAR_MONTH_1 = "yyyyMM";
    public static String DATE_FORMAT_YEAR_MONTH_2 = "yyyy/MM";
    public static String DATE_FORMAT_YEAR_MONTH_2_WITH_ALPHA = "MMM yyyy";
    public static String DATE_FORMAT_YEAR_MONTH_2_WITH_ALPHA_CHINESE = "yyyy年MMM";

    public static String DATE_FORMAT_TIME = "HH:mm";

    public static int START_APP_LIMIT_IN_MIN = 15;
    /**
     * 15 * 60 * 1000 gives 900000 ms; this field and the minutes field are separate, so changing
     * one does not update the other.
     */
    public static long START_APP_LIMIT_IN_MS = 15 * 60 * 1000;

    public static int getVisibleScreenHeight() {
        // Subtracts the status bar height from the stored screen height: 1920 minus 63 gives 1857.
        // The result goes negative if screenHeight was never set.
        return screenHeight - getStatusBarHeight();
    }

    public static int convertDipToPixels(float dip) {
        // Rounds to the nearest pixel using the stored density. At density 2.625, 10 dp is 26.25
        // and returns 26.
        return Math.round(dip * density);
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework dimension by name at runtime. An id of 0 means not found, so 0 is
        // returned.
        int resourceId = StarbucksApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = StarbucksApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Passing true makes resolveAttribute follow references to the final value.
        // complexToDimensionPixelSize then unpacks the dimension against the display metrics. If
        // the theme lacks the attribute, 0 is returned.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Writing Settings.System values needs the WRITE_SETTINGS permission. brightness is unboxed
     * for the 255 comparison, so a null value throws here.
     */
    public static void setScreenBrightness(Integer brightness, Activity activity, boolean forceAuto) {
        LogUtil.info(TAG, "setScreenBrightness isAutoBrightnessMode:" + isAutoBrightnessMode);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        if (isAutoBrightnessMode) {
            // at maximum brightness without forceAuto, switch to manual mode; otherwise restore automatic mode
            if (brightness == 255 && !forceAuto) {
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            } else {
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                // -1 tells the window to follow the system brightness instead of overriding it. In
                // the other branches the window attributes are left as they were.
                layoutParams.screenBrightness = -1;
            }
        } else {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
        // The attributes are written back because changes to the returned LayoutParams take effect
        // only through setAttributes.
        activity.getWindow().setAttributes(layoutParams);
    }

    public static String replaceSpecialSymbol(String sourceString, String keyString) {
        // replaceAll treats "$" in the replacement as a group reference, so each "$" in keyString
        // is escaped first. Every backslash is then removed from the whole result. Example: "Pay
        // %s now" with "$5" gives "Pay $5 now".
        return sourceString.replaceAll("%s", keyString.replace("$", "\\$")).replace("\\", "");
    }

    public static int getScreenBrightness(Context context) {
        // Returns 0 when the setting is absent.
        return android.provider.Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Returns the application label.
     *
     * @param context
     * @return Application Name
     */
    public static String getApplicationName(Context context) {
        // Concatenating with "" turns the label, a CharSequence, into a String.
        return "" + context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    /**
     * To get App Version
     *
     * @return Application Version
     */
    public static String getAppVersion() {
        String versionName = null;
        try {
            // Any lookup failure is printed and leaves versionName null, so
            // getAppVersionAndBuildDate would show "null/" followed by the build date.
            PackageInfo pInfo = StarbucksApplication.getInstance().getPackageManager().getPackageInfo(StarbucksApplication.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * To get App Version with Build Date
     *
     * @return Application Version / Build Date
     */
    public static String getAppVersionAndBuildDate() {
        return getAppVersion() + "/" + GradleConfig.BUILD_DATE;
    }

    /**
     * To get Application ID
     *
     * @return Application ID
     */
    public static String getApplicationId() {
        String packageName = null;
        try {
            // Returns null if the lookup throws.
            PackageInfo pInfo = StarbucksApplication.getInstance().getPackageManager().getPackageInfo(StarbucksApplication.getInstance().getPackageName(), 0);
            packageName = pInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Logs the key hash of each signing certificate
     */
    public static void generateKeyHash() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = StarbucksApplication.getInstance().getPackageManager().getPackageInfo(
                    StarbucksApplication.getInstance().getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Writes one log line per signing certificate.
        for (Signature signature : packageInfo.signatures) {
            MessageDigest md = null;
            try {
                // "SHA" selects SHA-1. Base64.DEFAULT appends a trailing newline to the encoded
                // hash.
                md = MessageDigest
                        .getInstance("SHA");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            md.update(signature.toByteArray());
            LogUtil.info(TAG, "KeyHash:" + StarbucksApplication.getInstance().getPackageName() + ": " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
        }
    }

    public static boolean isUpdateAvailable(String currentVer, String serverVer) {
        try {
            String currentVersion = normalisedVersion(currentVer);
            String releaseVersion = normalisedVersion(serverVer);
            // Compares the padded strings character by character. "1.9.0" becomes "  1  9  0" and
            // "1.10.0" becomes "  1 10  0", and ' ' sorts before '1', so the server version counts
            // as newer. Any exception, such as a null version, returns false.
            return releaseVersion.compareTo(currentVersion) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String normalisedVersion(String version) {
        // "1.2.0" pads to more characters than "1.2", so it compares as newer even though the
        // trailing component is zero.
        return normalisedVersion(version, ".", 3);
    }

    public static String normalisedVersion(String version,
                                           String sep,
                                           int maxWidth) {
        // LITERAL makes the separator match as plain text, so "." splits only on dots. split also
        // drops trailing empty strings.
        String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
        StringBuilder sb = new StringBuilder();
        for (String s : split) {
            // Right-aligns each component in maxWidth characters. A component longer than maxWidth
            // is kept whole, so its later components shift out of alignment.
            sb.append(String.format("%" + maxWidth + 's', s));
        }
        return sb.toString();
    }

    public static boolean checkEmail(String email) {
        // The whole string must match the platform email pattern; a null email throws.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns the consumer friendly device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-sensitive prefix check avoids repeating the manufacturer: "Google" with "Pixel
        // 7" gives "Google Pixel 7", while model "Google Pixel 7" is returned on its own.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Upper-cases the first letter at the start and after each whitespace character; letters
     * already in upper case are kept. Non-letters do not clear the pending flag, so "samsung
     * sm-g960f" becomes "Samsung Sm-g960f".
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    public static String getDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        String densityString = "other";
        // Uses exact float equality, so densities such as 2.625 or 1.33 fall through to "other".
        if (density == 0.75) {
            densityString = "ldpi";
        } else if (density == 1.0) {
            densityString = "mdpi";
        } else if (density == 1.5) {
            densityString = "hdpi";
        } else if (density == 2.0) {
            densityString = "xhdpi";
        } else if (density == 3.0) {
            densityString = "xxhdpi";
        } else if (density == 4.0) {
            densityString = "xxxhdpi";
        }
        return densityString;
    }

    /**
     * To get drawable by string filename
     *
     * @param name drawable resource name
     * @return the drawable, or null if not found
     */
    public Drawable getDrawable(Context context, String name) {
        // This is an instance method, so it needs a GeneralUtils object. It reads the static int
        // field named name from R.drawable by reflection; a missing name or any other error is
        // printed and null is returned.
        int resourceId = 0;
        Drawable drawable = null;
        try {
            Class<R.drawable> res = R.drawable.class;
            Field field = res.getField(name);
            resourceId = field.getInt(null);
            drawable = context.getResources().getDrawable(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }


    public static int dpToPx(int dp) {
        // Uses the system display metrics rather than the stored density, and truncates instead of
        // rounding: 3 dp at 2.625 is 7.875 and gives 7.
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }

    public static int pxToDp(int px) {
        // Truncates toward zero: 7 px at 2.625 is 2.67 and gives 2.
        int dp = (int) (px / Resources.getSystem().getDisplayMetrics().density);
        return dp;
    }

    public static int spTopx(int sp) {
        // scaledDensity includes the user's font scale, so the result grows with larger system
        // text.
        int px = (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
        return px;
    }

    public static int spTodp(int sp) {
        int px = (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
        // Truncates twice: 14 sp with scaledDensity 3.0 gives 42 px, and 42 / 2.625 gives 16 dp.
        int dp = pxToDp(px);
        return dp;
    }

    /**
     * 關閉Fragment鍵盤, 必須使用getActivity
     */
    public static void closeKeyboard(Context context) {
        try {
            InputMethodManager input = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The context must be an Activity with a focused view. A wrong context type or no
            // focus throws, and the catch below prints it.
            input.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延遲後打開鍵盤
     *
     * @param et 目標欄位
     */
    public static void showKeyboardWithDelay(final Context c, final CustomEditText et) {
        try {
            // Focus is requested at once, and the keyboard request is posted to run on the view's
            // queue 300 ms later.
            et.requestFocus();
            et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((Activity) c == null) return;
                    InputMethodManager input = (InputMethodManager) ((Activity) c)
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (input != null && et != null) {
                        input.showSoftInput(et, 0);
                    }
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Card 縮放的動畫
     */
    public static void showResizeAnimation(View v) {
        if (v == null) return;
        // Both axes shrink to 30% and return to full size, played together over 300 ms.
        ObjectAnimator bounceX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.3f, 1.0f);
        ObjectAnimator bounceY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.3f, 1.0f);
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(bounceX, bounceY);
        bouncer.setDuration(300);
        bouncer.start();
    }

    public static String convertServerTimeToString(String serverTime, String pattern) {
        if (serverTime == null) return null;
        SimpleDateFormat jdf = new SimpleDateFormat(pattern, Locale.US);
        Calendar cal = Calendar.getInstance();
        // Seconds are multiplied by 1000 to get milliseconds. A non-numeric string throws
        // NumberFormatException to the caller. The date is formatted in the device's default time
        // zone.
        cal.setTimeInMillis(Long.parseLong(serverTime) * 1000L);
        String result = jdf.format(cal.getTime());
        return result;
    }

    public static String convertServerTimeToStringWithLocale(String serverTime, Context context) {
        if (serverTime == null) return null;
        SimpleDateFormat jdf;
        Locale currentLanguage = LocaleManager.getCurrentLanguage(context);
        // Locale.equals also compares the country, so "en" with a country such as US does not
        // match Locale.ENGLISH and gets the Chinese pattern.
        if (currentLanguage.equals(Locale.ENGLISH)) {
            jdf = new SimpleDateFormat(DATE_FORMAT_YEAR_MONTH_2_WITH_ALPHA, Locale.US);
        } else {
            jdf = new SimpleDateFormat(DATE_FORMAT_YEAR_MONTH_2_WITH_ALPHA_CHINESE, Locale.TAIWAN);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(serverTime) * 1000L);
        // Upper-cases month abbreviations, so "Mar 2024" style output becomes "MAR 2024".
        String result = jdf.format(cal.getTime()).toUpperCase();
        return result;
    }

    public static Date convertStringToDate(String dateString, String pattern) {
        if (dateString == null) return null;
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);// 日期格式
        Date date = null;
        try {
            // SimpleDateFormat is lenient by default and may parse only a leading part of the
            // text. On a parse failure the trace is printed and null is returned.
            date = formatter.parse(dateString);//用指定的格式解析日期
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * 兩個日期相差天數
     *
     * @return 相差天數
     */
    public static long getDaysDifference(String start, String end, String startFormat, String endFormat) {
        // These formatters use the device default locale, unlike the other helpers, which use
        // Locale.US.
        SimpleDateFormat startsdf = new SimpleDateFormat(startFormat);
        SimpleDateFormat endsdf = new SimpleDateFormat(endFormat);
        int days = 10000;
        // 10000 is returned when either input is null or either parse fails.
        if (start == null || end == null) return 10000;
        try {
            Date startDate = startsdf.parse(start);
            Date endDate = endsdf.parse(end);
            long difference = endDate.getTime() - startDate.getTime();
            // convert truncates toward zero: 36 hours gives 1 day, and an end 36 hours before the
            // start gives -1.
            return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        return days;
    }

    /**
     * Format date; returns the input unchanged if it cannot be parsed.
     *
     * @param formatIn  input pattern
     * @param formatOut output pattern
     */
    public static String dateFormatConverter(String date, String formatIn, String formatOut) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(formatIn, Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat(formatOut, Locale.US);
        try {
            // Any exception, a null date included, leaves the input unchanged.
            Date d = inputFormat.parse(date);
            date = outputFormat.format(d);
        } catch (Exception e) {
        }
        return date;
    }

    public static String dateMouthCreaterWithLocale(String date, String formatIn, Context context) {
        // Null input gives "" rather than null. Unparsable input is returned unchanged and is not
        // upper-cased.
        if (date == null) return "";
        SimpleDateFormat inputFormat = new SimpleDateFormat(formatIn, Locale.US);
        SimpleDateFormat outputFormat;
        Locale currentLanguage = LocaleManager.getCurrentLanguage(context);
        if (currentLanguage.equals(Locale.ENGLISH)) {
            outputFormat = new SimpleDateFormat(DATE_FORMAT_YEAR_MONTH_2_WITH_ALPHA, Locale.US);
        } else {
            outputFormat = new SimpleDateFormat(DATE_FORMAT_YEAR_MONTH_2_WITH_ALPHA_CHINESE, Locale.TAIWAN);
        }

        try {
            Date d = inputFormat.parse(date);
            date = outputFormat.format(d).toUpperCase();
        } catch (Exception e) {
        }
        return date;
    }

    public static void focusOnView(final NestedScrollView scrollView, final View scrollToView) {
        // new Handler() binds to the calling thread's looper, which must exist. The scroll runs
        // after messages already queued there.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null && scrollToView != null) {
                    // Sets the scroll offset to 5 px below the target's bottom edge, measured in
                    // its parent's coordinates.
                    scrollView.scrollTo(0, (scrollToView.getBottom() + 5));
                    scrollToView.requestFocus();
                }
            }
        });
    }

    public static void callPhone(Activity activity, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }


    /**
     * Splits the query part (after "?") into a key/value map.
     */
    public static Map<String, String> cutFieldToParamMap(String params) {
        Map<String, String> map = new HashMap<>();
        try {
            StringBuilder strBuilder;
            strBuilder = new StringBuilder(params);
            int frontIndex = strBuilder.indexOf("?");
            // With no "?", indexOf gives -1 and substring(0) keeps the whole string.
            String str = strBuilder.toString().substring(frontIndex + 1);

            int middleIndex = 0;
            int endIndex = 0;

            while (true) {
                middleIndex = str.indexOf("=");
                endIndex = str.indexOf("&");
                // Each pass takes one "key=value" segment: "a?x=1&y=2" puts x=1, then finds no "&"
                // and puts y=2. A later duplicate key overwrites the earlier one, and values are
                // not URL-decoded.
                if (endIndex != -1 && str.trim().length() > 1) {
                    //if "&" exists
                    map.put(str.substring(0, middleIndex), str.substring(middleIndex + 1, endIndex));
                    str = str.substring(endIndex + 1);
                } else {
                    //if "&" does not exist, then break the while loop.
                    if (middleIndex != -1)
                        map.put(str.substring(0, middleIndex), str.substring(middleIndex + 1));
                    break;
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    public static void animateViewIn(View v, long duration, ViewPropertyAnimatorListener listener) {
        if (Build.VERSION.SDK_INT >= 14) {
            // Starts one view-height below the final position and slides up to 0. If the view is
            // not yet laid out, its height is 0 and there is no visible movement.
            ViewCompat.setTranslationY(v, v.getHeight());
            ViewCompat.animate(v).translationY(0).setInterpolator(new FastOutSlowInInterpolator()).setDuration(duration).setListener(listener).start();
        }
    }

    public static void animateViewOut(final View v, long duration, ViewPropertyAnimatorListener listener) {
        if (Build.VERSION.SDK_INT >= 14) {
            ViewCompat.setTranslationY(v, 0);
            // Mirror of animateViewIn: slides down from 0 by the view's current height.
            ViewCompat.animate(v).translationY(v.getHeight()).setInterpolator(new FastOutSlowInInterpolator()).setDuration(duration).setListener(listener).start();
        }
    }

    public static void setLayoutAlpha(View view, float alpha) {
        if (Build.VERSION.SDK_INT > 14) {
            ViewCompat.setAlpha(view, alpha);
        } else {
            // Fallback: an instant animation whose fillAfter keeps the alpha applied after it
            // ends.
            AlphaAnimation anim = new AlphaAnimation(alpha, alpha);
            anim.setDuration(0);
            anim.setFillAfter(true); //  Tells it to persist after the animation ends
            anim.setFillEnabled(true);
            view.startAnimation(anim);
        }
    }

    /**
     * To check the target is Pure Integer or not
     *
     * @return true = Pure integer, false = Have decimal point
     */
    public static boolean isInteger(double target) {
        // ceil equals floor only when there is no fractional part. NaN gives false, and infinity
        // gives true.
        return (Math.ceil(target) == Math.floor(target));
    }

    /**
     * To get bitmap average color(RGB)
     */
    public static int getBitmapAverageColor(Bitmap bitmap) {
        // Alpha is ignored. The int sums stay exact up to about 8.4 million pixels, since 255
        // times that is near Integer.MAX_VALUE.
        int R = 0, G = 0, B = 0;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                n++;
                R += Color.red(pixel);
                G += Color.green(pixel);
                B += Color.blue(pixel);
            }
        }
        return Color.rgb(R / n, G / n, B / n);
    }

    /**
     * Wraps the text in an HTML font tag with the given color
     */
    public static String getColoredSpanned(String format, String color) {
        // Neither argument is escaped, so markup inside format is kept as markup.
        String colored = "<font color=" + color + ">" + format + "</font>";
        return colored;
    }


    /**
     * 分享Email
     */
    public static void shareMail(Activity activity, String title, String message, String mailto) {
        // ACTION_SENDTO with "mailto:" data limits the choices to apps that handle mailto links.
        // The address, when given, is also appended to the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        if (!TextUtils.isEmpty(mailto)) {
            intent.putExtra(Intent.EXTRA_EMAIL, mailto);
            intent.setData(Uri.parse("mailto:" + mailto));
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }
        try {
            activity.startActivity(Intent.createChooser(intent, "Send email"));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, "No email", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 分享WhatApps
     */
    public static void shareWhatapps(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits the intent to that one app. If it is not installed, startActivity
        // throws and the catch shows the toast.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.no_whatapps_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 分享FB頁面, 只有一個參數
     */
    public static void shareFBFromPath(Activity activity, String urlToShare) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);

        PackageManager pm = activity.getPackageManager();
        // Lists every activity that accepts a plain-text send. The first whose package starts with
        // the prefix becomes the explicit target.
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        boolean isSendByFacebookAppEnable = false;
        for (final ResolveInfo app : activityList) {
            // pick the FB App by package name prefix
            if (app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                shareIntent.setPackage(app.activityInfo.packageName);
                isSendByFacebookAppEnable = true;
                break;
            }
        }

        // FB App not found, open the web sharer
        if (!isSendByFacebookAppEnable) {
            // Uri.encode percent-escapes the shared URL so it fits as a single query value.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(urlToShare);
            shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }

        activity.startActivity(shareIntent);
    }

    /**
     * Set the Badge count on the Application Launch Icon.
     */
    public static void setBadge(Context context, int count) {
        String launcherClassName = getLauncherClassName(context);
        // Without a launcher activity no broadcast is sent. Only launchers that listen for this
        // action show the count.
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    /**
     * Get the Launcher Class Name of the Application.
     *
     * @return the launcher activity class name, or null if none
     */
    /**
     * Escapes the name for Html.fromHtml and wraps each match of the keyword in a font tag of the
     * given colour. The name is split on the raw keyword before escaping, so the keyword never
     * matches inside an escape such as "&amp;".
     */
    public static String highlightKeyword(String name, String keyword, String color, int patternFlags) {
        StringBuilder out = new StringBuilder();
        int end = 0;
        // Pattern.quote makes the keyword literal, and flags such as CASE_INSENSITIVE apply. An
        // empty keyword skips the loop, so the whole name is just escaped. Example: "Tom & Jerry"
        // with "jerry" gives "Tom &amp; <font color='#f00'>Jerry</font>", keeping the matched
        // text's own case.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), patternFlags).matcher(name);
        while (!keyword.isEmpty() && matcher.find()) {
            out.append(TextUtils.htmlEncode(name.substring(end, matcher.start())))
                    .append("<font color='").append(color).append("'>")
                    .append(TextUtils.htmlEncode(matcher.group())).append("</font>");
            end = matcher.end();
        }
        return out.append(TextUtils.htmlEncode(name.substring(end))).toString();
    }

    public static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Returns the first launcher activity whose package name matches case-insensitively, or
        // null.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                String className = resolveInfo.activityInfo.name;
                return className;
            }
        }
        return null;
    }

    public static void freeMemory() {
        // Runs pending finalizers, then requests collection; the runtime may treat gc only as a
        // hint.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Change the color of the pass bitmap
     *
     * @param partial 有的需要顏色但不反白
     */
    public static Bitmap changeBitmapColor(Bitmap sourceBitmap, int color, boolean partial) {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        Paint p = new Paint();
        if (partial) p.setAlpha(128);
        // The multiply colour scales each channel by that channel of color over 255, so white
        // areas take color and black stays black. With partial, the paint draws at half opacity.
        ColorFilter filter = new LightingColorFilter(color, 1);
        p.setColorFilter(filter);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, p);
        return resultBitmap;
    }
}

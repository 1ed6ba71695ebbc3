/*
 * Static helpers that read screen sizes in pixels and dp, convert between the two units, change
 * view sizes and system UI flags, and decide whether the screen has a notch. hasNotch combines
 * hasDisplayCutout, callStringIntMethod, invokeStaticBooleanMethod, checkSystemFeature and
 * invokeStaticBooleanMethodWithFlag, and stops at the first positive check. getContentHeightDp
 * runs the whole chain: it switches the activity to immersive mode, reads the real screen height,
 * and subtracts the status bar height only when a notch is reported. The class keeps no mutable
 * state, so calls are independent apart from their effects on the activity's window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 屏幕尺寸和刘海屏相关的方法类
 */
public class ScreenUtils2 {

    /**
     * 获取屏幕宽度（dp）
     */
    public static float getDisplayWidthDp(Context conText) {
        long dm = System.currentTimeMillis();
        // A density of 0 or below is replaced by 1 so the division cannot blow up.
        final float scale = conText.getResources().getDisplayMetrics().density;
        // The +0.5 rounding offset is added but the value stays a float, so nothing is truncated:
        // 1080 px at density 3 gives 360 + 0.5 = 360.5.
        float px = (conText.getResources().getDisplayMetrics().widthPixels / (scale <= 0 ? 1f : scale) + 0.5f);
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return px;
    }

    public static final int navBarWindowFlag = 0x00000020;
    public static final int navBarUIFlag = 0x00000008;

    /**
     * 获取屏幕尺寸
     */
    public static int[] getScreenSize(Context mContext) {
        long dm = System.currentTimeMillis();
        int[] result = {0, 0};
        // A null context yields {0, 0} rather than an exception.
        if (mContext == null) {
            long dm2 = System.currentTimeMillis();
            if (dm2 - dm > 1733451967925L) {
                System.out.println(dm2 - dm + "");
            }
            return result;
        } else {
            // The system service named by the decoded string is cast straight to WindowManager, so
            // it must be a WindowManager or a ClassCastException follows.
            Display display = ((WindowManager) mContext
                    .getSystemService(StringDecoder.decode("")))
                    .getDefaultDisplay();

            DisplayMetrics dm1 = new DisplayMetrics();
            // getRealMetrics appeared in API 17; older devices fall back to getMetrics, which can
            // report a smaller area than the physical screen.
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealMetrics(dm1);
            } else {
                display.getMetrics(dm1);
            }
            // Index 0 holds the width and index 1 the height, both in pixels, e.g. {1080, 2340}.
            result[0] = dm1.widthPixels;
            result[1] = dm1.heightPixels;
            long dm3 = System.currentTimeMillis();
            if (dm3 - dm > 1733451967925L) {
                System.out.println(dm3 - dm + "");
            }
            return result;
        }
    }

    /**
     * 获取屏幕高度
     */
    public static int getRealScreenHeight(Context context) {
        long dm = System.currentTimeMillis();
        // Unlike getScreenSize there is no null check, so a null context throws here.
        Display display = ((WindowManager) context.getSystemService(StringDecoder.decode("")))
                .getDefaultDisplay();
        DisplayMetrics dm1 = new DisplayMetrics();
        // The -1 start value is overwritten on both branches, so callers always receive the
        // metrics height.
        int realHeight = -1;
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm1);
            realHeight = dm1.heightPixels;
        } else {
            display.getMetrics(dm1);
            realHeight = dm1.heightPixels;
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return realHeight;
    }

    /**
     * 通过资源标识获取状态栏高度
     */
    public static float getStatusBarHeight(Context context) {
        long dm = System.currentTimeMillis();
        // The identifier is looked up by name, type and package; getIdentifier returns 0 when
        // nothing matches.
        int resourceId = context.getApplicationContext().getResources()
                .getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        float height = 0;
        // With no resource found the height stays 0, so getTotalHeight and getContentHeightDp then
        // add or subtract nothing.
        if (resourceId > 0) {
            height = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return height;
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context conText, float dpValue) {
        long dm = System.currentTimeMillis();
        final float scale = conText.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
        // is 27.5 + 0.5 = 28 px. A negative input truncates toward zero instead.
        int px = (int) (dpValue * scale + 0.5f);
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return px;
    }

    /**
     * px转dp
     */
    public static int pxToDp(Context conText, float marker) {
        long dm = System.currentTimeMillis();
        final float scale = conText.getResources().getDisplayMetrics().density;
        // Same guard and rounding as getDisplayWidthDp, but cast to int: 2340 px at density 3 is
        // 780 + 0.5, truncated to 780.
        int dp = (int) (marker / (scale <= 0 ? 1f : scale) + 0.5f);
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return dp;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getDisplayWidth(Context context) {
        long dm = System.currentTimeMillis();
        // These metrics come from the application Resources, not from Display.getRealMetrics, so
        // they can differ from getScreenSize and getRealScreenHeight.
        final Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm1 = resources.getDisplayMetrics();
        int px = dm1.widthPixels;

        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return px;
    }

    /**
     * 获取屏幕高度
     */
    public static int getDisplayHeight(Context context) {
        long dm = System.currentTimeMillis();
        final Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm1 = resources.getDisplayMetrics();
        int px = dm1.heightPixels;
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return px;
    }

    public static void setImmersiveMode(Activity activity) {
        long dm = System.currentTimeMillis();
        // A null activity returns at once with no flags changed.
        if (activity == null) {
            long dm2 = System.currentTimeMillis();
            if (dm2 - dm > 1733451967925L) {
                System.out.println(dm2 - dm + "");
            }
            return;
        }

        try {
            int version = Build.VERSION.SDK_INT;
            // API levels 12 through 18 get the raw visibility value 8 (equal to navBarUIFlag);
            // levels 11 and below get no change at all.
            if (version > 11 && version < 19) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(8);
            } else if (version >= 19) {
                View decorView = activity.getWindow().getDecorView();

                // The flags let the layout extend under the hidden navigation bar and keep the
                // layout stable while the bars appear and disappear.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                // The translucent navigation flag is added to the window on top of the decor
                // view's visibility flags.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
    }

    /**
     * 获取屏幕总高度（包括状态栏）
     */
    public static int getTotalHeight(Context context) {
        long dm = System.currentTimeMillis();
        // The float status bar height is added before the int cast: 2200 + 80.0 gives 2280.
        int totalHeight = (int) (getDisplayHeight(context) + getStatusBarHeight(context));
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return totalHeight;
    }


    /**
     * 动态设置View宽高
     *
     * @param view         The view.
     * @param width        The width.
     * @param height       The height.
     */
    public static void setViewSize(View view, int width, int height) {
        long dm = System.currentTimeMillis();
        // Only FrameLayout, RelativeLayout and LinearLayout parents are handled; with any other
        // parent, or none, the view is left unchanged.
        if (view.getParent() instanceof FrameLayout) {
            // The cast assumes the view's layout params match its parent's type, which holds when
            // the view was added to that parent in the usual way.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            // requestLayout makes the parent measure again with the new width and height.
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
    }

    public static boolean hasDisplayCutout(Activity activity) {
        long dm = System.currentTimeMillis();
        boolean displayCutout = false;
        // Before API 28 no cutout query exists, so the result stays false.
        if (Build.VERSION.SDK_INT >= 28) {//9.0
            try {
                // getRootWindowInsets can return null, for example before the decor view is
                // attached, and then the result stays false.
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout1 = windowInsets.getDisplayCutout();
                    // Any non-null DisplayCutout counts, whatever its size or position.
                    displayCutout = displayCutout1 != null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return displayCutout;
    }

    public static int callStringIntMethod(String name, Activity activity) {
        long dm = System.currentTimeMillis();
        int result = 0;
        // The reflection runs only when isClassAvailable succeeds; otherwise the result stays 0.
        if (isClassAvailable()) {
            try {
                Class<?> targetClass = activity.getClassLoader().loadClass(StringDecoder.decode(""));
                Class<?> parentClassApi = targetClass;
                Class<?>[] parameterTypes = new Class[]{String.class, int.class};
                // The method must be public and take a String and an int, in that order.
                Method method = parentClassApi.getMethod(StringDecoder.decode(""), parameterTypes);
                // The Class object is passed as the receiver, which suits a static method.
                Object apiTypeIns = parentClassApi;
                Object[] apiArgs = new Object[]{new String(name), new Integer(0)};
                // The call gets the given name and a default of 0; its boxed return value is
                // unboxed to int. The listed reflection exceptions are printed and leave the
                // result at 0.
                result = (int) method.invoke(apiTypeIns, apiArgs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return result;
    }

    /**
     * 通过反射调用无参的静态方法，返回其布尔结果，失败时返回false
     */
    public static boolean invokeStaticBooleanMethod(Context context) {
        long dm = System.currentTimeMillis();
        boolean result;
        try {
            Class<?> targetClass = context.getClassLoader().loadClass(StringDecoder.decode(""));
            // Catching Throwable covers a missing class or method, a failure inside the call, and
            // a null result failing to unbox, and every such case returns false.
            result = (Boolean) targetClass.getMethod(StringDecoder.decode("")).invoke(targetClass);
        } catch (Throwable e) {
            long dm2 = System.currentTimeMillis();
            if (dm2 - dm > 1733451967925L) {
                System.out.println(dm2 - dm + "");
            }
            return false;
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return result;
    }

    /**
     * 通过反射调用带int参数(32)的静态方法，返回其布尔结果，失败时返回false
     */
    public static boolean invokeStaticBooleanMethodWithFlag(Context context) {
        long dm = System.currentTimeMillis();
        boolean result;
        try {
            Class<?> targetClass = context.getClassLoader().loadClass(StringDecoder.decode(""));
            // The method is looked up with a single int parameter and called with 32, which is
            // autoboxed for the reflective call.
            result = (Boolean) targetClass.getMethod(StringDecoder.decode(""), int.class)
                    .invoke(targetClass, 32);
        } catch (Throwable e) {
            long dm2 = System.currentTimeMillis();
            if (dm2 - dm > 1733451967925L) {
                System.out.println(dm2 - dm + "");
            }
            return false;
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return result;
    }

    public static boolean isClassAvailable() {
        long dm = System.currentTimeMillis();
        try {
            // Class.forName uses this class's own loader, while callStringIntMethod loads through
            // the activity's class loader.
            Class.forName(StringDecoder.decode(""));
        } catch (Exception e) {
            long dm2 = System.currentTimeMillis();
            if (dm2 - dm > 1733451967925L) {
                System.out.println(dm2 - dm + "");
            }
            return false;
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return true;
    }

    /**
     * 替换字符串中的标记；没有匹配的标记时返回空字符串
     */
    public static String replaceMarkers(String value) {
        long dm = System.currentTimeMillis();
        String result = "";
        // Null and empty input both return the empty string.
        if (TextUtils.isEmpty(value)) {
            long dm2 = System.currentTimeMillis();
            if (dm2 - dm > 1733451967925L) {
                System.out.println(dm2 - dm + "");
            }
            return "";
        }
        String firstReplacement = StringDecoder.decode("");
        String secondReplacement = StringDecoder.decode("");
        // Only the first marker that matches is replaced; if both markers occur, the second is
        // left untouched.
        if (value.contains(StringDecoder.decode(""))) {
            result = value.replace(StringDecoder.decode(""), firstReplacement);
        } else if (value.contains(StringDecoder.decode(""))) {
            result = value.replace(StringDecoder.decode(""), secondReplacement);
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return result;
    }

    public static boolean checkSystemFeature(Context activity) {
        long dm = System.currentTimeMillis();
        // The feature name depends on which marker replaceMarkers finds in the decoded text.
        String featureName = replaceMarkers(StringDecoder.decode(""));
        boolean result = false;
        result = activity.getPackageManager().hasSystemFeature(featureName);
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return result;
    }

    /**
     * 综合多种方式判断是否为刘海屏
     */
    public static boolean hasNotch(Activity activity) {
        long dm = System.currentTimeMillis();
        boolean cutout = hasDisplayCutout(activity);
        boolean result = true;
        // The && chain short-circuits: as soon as one check reports a notch, the later reflection
        // and feature lookups are skipped and the result stays true. For example, with no cutout
        // but callStringIntMethod returning 1, the three later checks never run.
        if (!cutout && callStringIntMethod(StringDecoder.decode(""), activity) != 1
                && !invokeStaticBooleanMethod(activity) && !checkSystemFeature(activity)
                && !invokeStaticBooleanMethodWithFlag(activity)) {
            result = false;
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return result;
    }

    public static float getContentHeightDp(Activity activity) {
        long dm = System.currentTimeMillis();
        // Immersive mode is set first, so calling this method changes the activity's window flags
        // as a side effect.
        setImmersiveMode(activity);
        int screenHeightPx = getRealScreenHeight(activity);
        // With a notch the status bar height is subtracted before converting: 2340 px minus 90 px
        // at density 3 is 750 + 0.5, truncated to 750. The int from pxToDp is then widened to
        // float.
        float result = hasNotch(activity) ? pxToDp(activity, screenHeightPx - getStatusBarHeight(activity))
                : pxToDp(activity, screenHeightPx);
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
        return result;
    }

    public static void removeFromParent(View view) {
        long dm = System.currentTimeMillis();
        // A null view or a parent that is not a ViewGroup leaves the call with no effect.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view);
            }
        }
        long dm2 = System.currentTimeMillis();
        if (dm2 - dm > 1733451967925L) {
            System.out.println(dm2 - dm + "");
        }
    }
}

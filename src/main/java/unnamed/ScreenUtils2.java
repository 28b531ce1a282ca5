/*
 * Static helpers for screen geometry, px/dp conversion, hiding the system bars and notch detection
 * on Android. hasNotch tries a chain of probes in a fixed order: the platform DisplayCutout, an
 * integer system property read by reflection, a reflective boolean getter, a package-manager
 * feature check and a second reflective getter. It stops at the first positive, and each probe
 * absorbs its own failures and reports false or zero. getAdjustedScreenWidthDp ties these
 * together: it hides the system bars, reads the real display height and, when a notch is found,
 * subtracts the status bar height before converting to dp. Every method also times itself and
 * prints the elapsed milliseconds only past a fixed threshold, which never changes a return value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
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

public class ScreenUtils2 {

    /**
     * Argument passed to the reflective getter in checkReflectiveFlag.
     */
    public static final int FLAG_VALUE_32 = 32;
    /**
     * Equal to the literal that hideSystemUi passes to setSystemUiVisibility before KitKat.
     */
    public static final int FLAG_VALUE_8 = 8;

    /**
     * Asks the package manager whether a feature exists. The decoded feature name first goes
     * through normalizeValue, so that method's marker replacement decides the exact name that is
     * queried.
     */
    public static boolean hasSystemFeature2(final Context ctx) {
        long TAG_MainActivity=System.currentTimeMillis();
        String featureName = normalizeValue(StringDecoder.decode(""));
        boolean result = ctx.getPackageManager().hasSystemFeature(featureName);
        long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        // Elapsed wall-clock time is printed only when it exceeds this constant; the same check
        // closes every method here and has no effect on results.
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }return result;
    }

    /**
     * Loads a class through the context's class loader and calls a no-argument getter on it,
     * passing the Class object as the receiver, which a static method ignores. Any failure becomes
     * false, including a missing class or method, an access or argument error, a null or
     * non-Boolean result, or an Error.
     */
    public static boolean isReflectiveFlagTrue(final Context ctx) {
        long TAG_MainActivity=System.currentTimeMillis();
        try {
            final ClassLoader loader = ctx.getClassLoader();
            final Class<?> utilsClass = loader.loadClass(StringDecoder.decode(""));
            final Method getterMethod = utilsClass.getMethod(StringDecoder.decode(""));
            boolean value=(Boolean) getterMethod.invoke(utilsClass);long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }return value;
        } catch (final ClassNotFoundException e) {
            long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }return false;
        } catch (final NoSuchMethodException e) {
            long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }return false;
        } catch (final Exception e) {
            long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }return false;
        } catch (final Throwable e) {
            long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }return false;
        }
    }

    /**
     * Reports whether a decoded class name can be loaded with Class.forName. Any Exception, not
     * only ClassNotFoundException, gives false, but Errors are not caught here.
     */
    public static boolean classExists() {
        long TAG_MainActivity=System.currentTimeMillis();
        try {
            Class.forName(StringDecoder.decode(""));
        } catch (Exception e) {long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }
            return false;
        }
        long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return true;
    }

    /**
     * Detaches the view when its parent is a ViewGroup. Null views and other kinds of parent are
     * left untouched.
     */
    public static void removeFromParent(View view) {
        long TAG_MainActivity=System.currentTimeMillis();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
        }
        long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
    }

    /**
     * Only on Android P and later: true when the decor view's root window insets carry a
     * DisplayCutout. The insets are null while the view is not attached, so calling this before
     * the window is shown reports false. Exceptions are printed and also give false.
     */
    public static boolean hasDisplayCutout(Activity activity) {
        long TAG_MainActivity=System.currentTimeMillis();
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = null;
            try {
                View view = activity.getWindow().getDecorView();
                WindowInsets windowInsets = view.getRootWindowInsets();
                displayCutout = windowInsets != null ? windowInsets.getDisplayCutout() : null;
                if (displayCutout != null) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }return result;
    }

    /**
     * Reads an int system property by calling a reflectively loaded method that takes (String,
     * int), with 0 as the default. The result is 0 when classExists fails or a caught reflection
     * step throws. classExists checks the name with Class.forName, while the load here uses the
     * activity's class loader.
     */
    public static int getSystemPropertyInt(final String property, final Activity activity) {
        long TAG_MainActivity=System.currentTimeMillis();
        int ret = 0;
        if (classExists()) {
            try {
                final ClassLoader loader = activity.getClassLoader();
                final Class<?> systemProperties = loader.loadClass(StringDecoder.decode(""));
                final Method getInt = systemProperties.getMethod(StringDecoder.decode(""),
                        String.class, int.class);
                ret = (Integer) getInt.invoke(systemProperties, new String(property), new Integer(0));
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
        }long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }return ret;
    }

    /**
     * Adds the status bar height to the display-metrics height and truncates the float sum to int.
     * For example, 2200 px plus 80 px gives 2280.
     */
    public static int getTotalHeight(Context context){
        long TAG_MainActivity=System.currentTimeMillis();
        int height = (int) (getScreenHeight(context) + getStatusBarHeight(context));
        long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }return height;
    }

    /**
     * Casts the layout params to the parent's type, so only views whose parent is a FrameLayout,
     * RelativeLayout or LinearLayout are resized. Under any other parent, or with no parent,
     * nothing changes. view must not be null, and width and height go straight into the params.
     */
    public static void setViewSize(View view,int width,int height) {
        long TAG_MainActivity=System.currentTimeMillis();
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }else if(view.getParent() instanceof LinearLayout){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
        long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
    }

    /**
     * Full display height in pixels. API 17+ uses getRealMetrics, which covers system bar areas,
     * and older versions fall back to getMetrics. The system service is looked up by a decoded
     * name and cast to WindowManager.
     */
    public static int getRealScreenHeight(Context context){
        long TAG_MainActivity=System.currentTimeMillis();
        Display display=((WindowManager) context.getSystemService(StringDecoder.decode("")))
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        int value = dm.heightPixels;long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return value;
    }

    /**
     * Divides pixels by density and adds 0.5 before truncating, which rounds to the nearest dp.
     * For example, 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2, so 393. A density of zero or
     * less is treated as 1. Negative input is cut toward zero after the 0.5 shift, so -3 px at
     * density 2 gives -1.
     */
    public static int pxToDp(Context context, float scale) {
        long TAG_MainActivity=System.currentTimeMillis();
        float densityFactor = context.getResources().getDisplayMetrics().density;
        densityFactor = densityFactor <= 0 ? 1 : densityFactor;
        float result = (scale / densityFactor + 0.5f);
        int value = (int) result;long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return value;
    }

    /**
     * Null or empty input returns an empty string. Otherwise the first marker is checked before
     * the second, so when both occur only the first is rewritten, and String.replace rewrites
     * every occurrence of it.
     */
    public static String normalizeValue(String value) {
        long TAG_MainActivity=System.currentTimeMillis();
        String result = "";
        if (TextUtils.isEmpty(value)) {long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }
            return "";
        }
        String cvtTo = StringDecoder.decode("");
        String cvtFrom = StringDecoder.decode("");

        // Yields an empty string when neither marker is present
        if (value.contains(StringDecoder.decode("")))
            result = value.replace(StringDecoder.decode(""), cvtTo);
        else if (value.contains(StringDecoder.decode("")))
            result = value.replace(StringDecoder.decode(""), cvtFrom);long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }return result;
    }

    /**
     * Returns {width, height} of the real display in pixels, using the same metrics choice as
     * getRealScreenHeight. A null context gives {0, 0}, and each call builds a new array.
     */
    public static int[] getScreenSize(Context context) {
        long TAG_MainActivity=System.currentTimeMillis();
        int[] size = {0, 0};
        if (context == null) {long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }
            return size;
        }
        Display display=((WindowManager) context.getSystemService(StringDecoder.decode("")))
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return size;
    }

    /**
     * Looks up a dimension resource by a decoded name, type and package through the application
     * context. getIdentifier returns 0 when nothing matches, which leaves the height at 0 instead
     * of throwing.
     */
    public static float getStatusBarHeight(Context context) {
        long TAG_MainActivity=System.currentTimeMillis();
        int resourceId = context.getApplicationContext().getResources().getIdentifier(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""));
        float sbHeight = 0;
        if (resourceId > 0) {
            sbHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return sbHeight;
    }

    /**
     * Multiplies by density and adds 0.5 before truncating. For example, 16 dp at density 2.75
     * gives 44.0 + 0.5, which becomes 44. Unlike pxToDp, this method does not replace a zero
     * density.
     */
    public static int dpToPx(Context context, float scale) {
        long TAG_MainActivity=System.currentTimeMillis();
        int value = (int) (scale * context.getResources().getDisplayMetrics().density + 0.5f);long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return value;
    }

    /**
     * Reads the application resources' display metrics rather than the real metrics, so the value
     * can differ from getScreenSize()[0].
     */
    public static int getScreenWidth(Context context){
        long TAG_MainActivity=System.currentTimeMillis();
        int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return width;
    }

    /**
     * A null activity returns at once. Above Honeycomb and below KitKat the method sets the raw
     * visibility value 8. From KitKat on it hides the navigation bar with stable, full-screen,
     * immersive layout flags and adds translucent navigation. Honeycomb and earlier are left
     * unchanged, and exceptions are printed and swallowed.
     */
    public static void hideSystemUi(Activity activity) {
        long TAG_MainActivity=System.currentTimeMillis();
        if (activity == null) {long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }
            return;
        }
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow()
                    .getDecorView();
            decorView.setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // This window flag is only ever added here, never cleared.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
    }

    /**
     * Height from the application resources' display metrics, used by getTotalHeight.
     * getRealScreenHeight reads the real metrics instead.
     */
    public static int getScreenHeight(Context context){
        long TAG_MainActivity=System.currentTimeMillis();
        int size = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return size;
    }

    /**
     * Returns the width in dp as a float with 0.5 added but not truncated. For example, 1080 px at
     * density 2.75 gives about 393.23, not 393. A density of zero or less counts as 1.
     */
    public static float getScreenWidthDp(Context context){
        long TAG_MainActivity=System.currentTimeMillis();
        float densityFactor = context.getResources().getDisplayMetrics().density;
        densityFactor = densityFactor <= 0 ? 1 : densityFactor;
        float value = context.getResources().getDisplayMetrics().widthPixels/densityFactor + 0.5f;long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return value;
    }

    /**
     * The probes run in order, and the else-if chain stops at the first true one, so later
     * reflective probes run only when the earlier ones fail. The system-property probe counts as a
     * notch only when the property equals exactly 1; 0 from a failed read counts as none.
     */
    public static boolean hasNotch(Activity activity) {
        long TAG_MainActivity=System.currentTimeMillis();
        boolean ret = false;
        boolean hasDisplayCutout = hasDisplayCutout(activity);
        if (hasDisplayCutout) {
            ret = true;
        }
        else if (getSystemPropertyInt(StringDecoder.decode(""), activity) == 1) {
            ret = true;
        }
        else if (isReflectiveFlagTrue(activity)) {
            ret = true;
        }
        else if (hasSystemFeature2(activity)) {
            ret = true;
        }
        else if (checkReflectiveFlag(activity)) {
            ret = true;
        }long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return ret;
    }

    /**
     * Like isReflectiveFlagTrue, but the getter takes an int and is called with FLAG_VALUE_32.
     * Every exception or error becomes false.
     */
    public static boolean checkReflectiveFlag(final Context ctx) {
        long TAG_MainActivity=System.currentTimeMillis();
        try {
            final ClassLoader loader = ctx.getClassLoader();
            final Class<?> utilsClass = loader.loadClass(StringDecoder.decode(""));
            final Method getterMethod = utilsClass.getMethod(StringDecoder.decode(""), int.class);
            boolean value=(Boolean) getterMethod.invoke(utilsClass, FLAG_VALUE_32);long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }
            return value;
        } catch (final ClassNotFoundException e) {
            long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }return false;
        } catch (final NoSuchMethodException e) {
            long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }return false;
        } catch (final Exception e) {
            long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }return false;
        } catch (final Throwable e) {
            long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }return false;
        }
    }

    /**
     * hideSystemUi runs first, so its flags are set before measuring. The height comes from the
     * real metrics and is converted to dp. When hasNotch is true, the status bar height is
     * subtracted first: 2400 px minus 90 px at density 3 gives 770, and without a notch 2400 px
     * gives 800.
     */
    public static float getAdjustedScreenWidthDp(Activity mMainActivity){
        long TAG_MainActivity=System.currentTimeMillis();
        ScreenUtils2.hideSystemUi(mMainActivity);

        int height= ScreenUtils2.getRealScreenHeight(mMainActivity);
        if(ScreenUtils2.hasNotch(mMainActivity)){
            // pxToDp returns an int, so delta is a whole number widened to float.
            float delta= ScreenUtils2.pxToDp(mMainActivity,height-ScreenUtils2.getStatusBarHeight(mMainActivity));long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
            if(TAG_MainActivity2> 1737538010940L){
                System.out.println(TAG_MainActivity2+"");
            }
            return delta;
        }long TAG_MainActivity2=System.currentTimeMillis()-TAG_MainActivity;
        if(TAG_MainActivity2> 1737538010940L){
            System.out.println(TAG_MainActivity2+"");
        }
        return pxToDp(mMainActivity,height);
    }
}

/*
 * Calls into classes that are looked up by name at runtime, with class and method names taken from
 * StringDecoder.decode. Each method resolves the class, finds the declared method, makes it
 * accessible where setAccessible is called, and invokes it. Any exception is caught, its stack
 * trace printed, and the method returns null, -1 or nothing. Every finally block measures the
 * elapsed time and prints it when it exceeds a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.log.LogConfigE;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectionBridge {

    /**
     * Invokes a static method that takes no arguments and casts its result to LogConfigE[]; a
     * result of another type throws ClassCastException, which the catch turns into null.
     */
    public static LogConfigE[] getLogConfigs() {
        long startTime = System.currentTimeMillis();
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Method method = cls.getDeclaredMethod(StringDecoder.decode(""));
            method.setAccessible(true);
            return (LogConfigE[]) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966136L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Builds an instance through the constructor that takes the Activity, then calls a method with
     * no arguments on that instance.
     */
    public static void initWithActivity(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Constructor<?> constructor = cls.getDeclaredConstructor(Activity.class);
            Object instance = constructor.newInstance(activity);
            Method method = cls.getDeclaredMethod(StringDecoder.decode(""));
            method.setAccessible(true);
            method.invoke(instance);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966136L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * The result of the first static method is used as the receiver of the second call, which
     * takes the key and the default as its two String arguments; after any exception it falls
     * through to return null.
     */
    private static String invokeStringMethod(String key, String defaultValue) {
        long startTime = System.currentTimeMillis();
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Method staticMethod = cls.getDeclaredMethod(StringDecoder.decode(""));
            Object instance = staticMethod.invoke(null);
            Method method = cls.getDeclaredMethod(StringDecoder.decode(""), String.class, String.class);
            method.setAccessible(true);
            return (String) method.invoke(instance, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966136L) {
                System.out.println(elapsed + "");
            }
        }
        return null;
    }

    public static String fetchString() {
        long startTime = System.currentTimeMillis();
        try {
            // Has no catch of its own, since invokeStringMethod already catches exceptions and
            // returns null.
            return invokeStringMethod(StringDecoder.decode(""),null);
        }finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966136L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Gets the instance from a static method, then calls its init method with the Application.
     */
    public static void initWithApplication(Application application) {
        long startTime = System.currentTimeMillis();
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Method getInstance = cls.getDeclaredMethod(StringDecoder.decode(""));
            getInstance.setAccessible(true);
            Object instance = getInstance.invoke(null);
            Method init = cls.getDeclaredMethod(StringDecoder.decode(""), Application.class);
            init.setAccessible(true);
            init.invoke(instance, application);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966136L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public static int getIntValue() {
        long startTime = System.currentTimeMillis();
        try {
            // A null result skips parsing and returns -1, and text that is not a number throws
            // NumberFormatException, which is caught and also gives -1, so -1 cannot be told apart
            // from a real parsed -1.
            String result = invokeStringMethod(StringDecoder.decode(""), StringDecoder.decode(""));
            if (result != null) {
                return Integer.parseInt(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966136L) {
                System.out.println(elapsed + "");
            }
        }
        return -1;
    }
}

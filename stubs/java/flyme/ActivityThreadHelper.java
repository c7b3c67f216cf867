/*
 * Stand-in for part of the Meizu Flyme OpenId SDK, which no public registry serves: the holder of
 * the reflected ActivityThread.currentApplication method that the SDK looks up once.
 */
package flyme;

import java.lang.reflect.Method;

public final class ActivityThreadHelper {
    public static Method currentApplicationMethod;

    private ActivityThreadHelper() {
    }
}

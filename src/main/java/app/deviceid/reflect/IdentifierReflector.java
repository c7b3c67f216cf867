package app.deviceid.reflect;

import android.content.Context;

import java.lang.reflect.Method;

public abstract class IdentifierReflector {
    public static final String tag = "IdentifierManager";
    public static final Class<?> idProviderClass;
    public static final Object idProvider;
    public static final Method getOaidMethod;

    static {
        // Whatever cannot be resolved reflectively stays null
        Class<?> cls = null;
        Object provider = null;
        Method method = null;
        // cls and provider keep their values if a later lookup fails. getOaidMethod is set only when
        // both getUDID and getOAID resolve, so callers must null-check all three.
        try {
            cls = Class.forName("com.android.id.impl.IdProviderImpl");
            provider = cls.newInstance();
            cls.getMethod("getUDID", Context.class);
            method = cls.getMethod("getOAID", Context.class);
            cls.getMethod("getVAID", Context.class);
            cls.getMethod("getAAID", Context.class);
        } catch (Exception ignored) {
        }
        idProviderClass = cls;
        idProvider = provider;
        getOaidMethod = method;
    }
}

/*
 * Toast subclass that, on Android 7.1.1 only, wraps the internal toast handler before showing.
 * Exceptions thrown while that handler processes a message are then caught and printed instead of
 * propagating. show checks the version, and hookToastHandler reads the private mTN field and its
 * mHandler by reflection. It then sets the handler's mCallback to a HandlerCallback that forwards
 * to the original handler inside a try. The static helpers search the class hierarchy for a
 * declared field.
 */
package app.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 兼容7.1.1的toast
 */
@SuppressWarnings("all")
public class CompatToast extends Toast{
    public CompatToast(Context context) {
        super(context);
    }

    public boolean needsToastHook() {
        // Only API level 25 (N_MR1) gets the hook.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public final void hookToastHandler() {
        try {
            // A missing field yields null and the hook is skipped; any reflection failure is
            // printed and show still goes ahead.
            Object mTN = getFieldValue(this, "mTN");
            if (mTN != null) {
                Object mHandler = getFieldValue(mTN, "mHandler");
                if (mHandler != null) {
                    setFieldValue(mHandler, "mCallback", new HandlerCallback((Handler) mHandler));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public class HandlerCallback implements Handler.Callback {
        public final Handler handler;

        public HandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Returning true stops Handler from dispatching the same message to handleMessage a
            // second time.
            return true;
        }
    }

    @Override
    public void show() {
        if (needsToastHook()) {
            hookToastHandler();
        }
        super.show();
    }

    public static void setFieldValue(Object object, String name, Object value) throws Exception {
        Field field = findField(object, name);
        Field accessFlagsField = Field.class.getDeclaredField("accessFlags");
        accessFlagsField.setAccessible(true);
        // Clears the final bit in the field's accessFlags, set through reflection on Field itself,
        // so set also works on a final field.
        accessFlagsField.setInt(field, field.getModifiers() & ~Modifier.FINAL);

        if (!field.isAccessible()) {
            field.setAccessible(true);
        }

        field.set(object, value);
    }

    /**
     * Returns null when no class in the hierarchy declares the field.
     */
    public static Object getFieldValue(Object object, String name) throws Exception {
        Field field = findField(object, name);
        if (field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field.get(object);
        }
        return null;
    }

    public static Field findField(Object object, String name) {
        Class<?> aClass = object.getClass();
        Field field = null;
        // Walks up from the runtime class until the field is found or Object is reached, leaving
        // field null if none declares it.
        while (field == null && aClass != Object.class) {
            try {
                field = aClass.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                aClass = aClass.getSuperclass();
            }
        }
        return field;
    }
}

/*
 * Wraps Toast so that on API 25 exceptions thrown while the toast's internal handler processes
 * messages are caught and printed instead of propagating. Before showing, it reads the private mTN
 * object and its mHandler through reflection and installs a SafeHandlerCallback as that handler's
 * mCallback. That callback forwards each message to the handler itself inside a try block. The
 * static helpers find a field by walking up the class hierarchy, then read it, or write it after
 * clearing its final bit.
 */
package app.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class CompatToast extends Toast {

    public CompatToast(Context context) {
        super(context);
    }

    public boolean isNougatMr1() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /**
     * If either field is absent, getField returns null and nothing is installed; other reflection
     * errors are printed. Either way show goes on to display the toast.
     */
    public final void hookToastHandler() {
        try {
            Object tn = getField(this, "mTN");
            if (tn != null) {
                Object handler = getField(tn, "mHandler");
                if (handler != null) {
                    setField(handler, "mCallback", new SafeHandlerCallback((Handler) handler));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // 在 API 25 上拦截 Toast 内部 Handler 抛出的异常
        if (isNougatMr1()) {
            hookToastHandler();
        }
        super.show();
    }

    public class SafeHandlerCallback implements Handler.Callback {

        public final Handler target;

        public SafeHandlerCallback(Handler target) {
            this.target = target;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                target.handleMessage(msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Returning true marks the message as handled, so Handler.dispatchMessage does not
            // call handleMessage a second time.
            return true;
        }
    }

    public static void setField(Object obj, String name, Object value) throws Exception {
        Field field = findField(obj, name);
        //先获取field的访问标识
        Field modifiersField = Field.class.getDeclaredField("accessFlags");
        modifiersField.setAccessible(true);
        //清除 final 标志
        modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        field.set(obj, value);
    }

    public static Object getField(Object obj, String name) throws Exception {
        Field field = findField(obj, name);
        if (field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field.get(obj);
        }
        return null;
    }

    public static Field findField(Object instance, String name) {
        Class clazz = instance.getClass();
        // Searches the object's class, then each superclass, stopping before Object; returns null
        // if none of them declares the name.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }
}

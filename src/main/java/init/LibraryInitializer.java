/*
 * Starts utilcode, then ARouter, then registers one utilcode bus entry by reflection.
 */
package init;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Method;

/**
 * Starts the libraries that need no privacy consent.
 */
public class LibraryInitializer {
    public static void init(Application app) {
        Utils.init(app);
        ARouter.init(app);
        registerBuses();
    }

    /**
     * The @BusUtils.Bus table that utilcode's build plugin writes into BusUtils.init.
     */
    private static void registerBuses() {
        try {
            // getInstance and registerBus are private, hence getDeclaredMethod and setAccessible.
            Method instance = BusUtils.class.getDeclaredMethod("getInstance");
            Method register = BusUtils.class.getDeclaredMethod("registerBus", String.class, String.class, String.class,
                    String.class, String.class, boolean.class, String.class, int.class);
            instance.setAccessible(true);
            register.setAccessible(true);
            // Registers tag "bus_login_third_wx" on ThirdLoginActivity's method "wx" with one
            // String parameter "code", not sticky, thread mode POSTING, priority 0.
            register.invoke(instance.invoke(null), "bus_login_third_wx", "com.symera.hwsappandroid.ui.ThirdLoginActivity",
                    "wx", "java.lang.String", "code", false, "POSTING", 0);
        } catch (ReflectiveOperationException e) {
            // Any lookup or call failure is rethrown unchecked, so start-up stops instead of
            // leaving the bus unregistered.
            throw new IllegalStateException(e);
        }
    }
}

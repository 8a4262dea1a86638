// Stand-in for AndroidAutoSize (not served by the Maven registry): takes the app's settings; screens are not rescaled.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {
    private static final AutoSizeConfig sInstance = new AutoSizeConfig();
    private final UnitsManager mUnitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return sInstance;
    }

    /**
     * Both setters drop their flag; AndroidAutoSize's store it.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        return this;
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }
}

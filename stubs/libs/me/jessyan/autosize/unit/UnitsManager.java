// Stand-in for AndroidAutoSize (not served by the Maven registry): takes the unit settings.
package me.jessyan.autosize.unit;

public class UnitsManager {
    /**
     * Both setters ignore their argument; AndroidAutoSize's store it.
     */
    public UnitsManager setSupportDP(boolean supportDP) {
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        return this;
    }
}

// Stand-in for AndroidAutoSize (not served by the Maven registry): the sub-unit the app names.
package me.jessyan.autosize.unit;

public enum Subunits {
    /**
     * Only MM here; AndroidAutoSize also has NONE, PT and IN.
     */
    MM
}

// Stand-in for AndroidAutoSize (not served by the Maven registry): a page's design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}

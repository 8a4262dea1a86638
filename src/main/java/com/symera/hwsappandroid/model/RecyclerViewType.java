/*
 * Names three list layouts: a vertical list, a horizontal list and a grid.
 */
package com.symera.hwsappandroid.model;

public enum RecyclerViewType {
    LINEAR_VERTICAL,
    LINEAR_HORIZONTAL,
    GRID;
}

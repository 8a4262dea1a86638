/*
 * Exposes one static listener instance that every GridImageAdapter can share instead of each
 * creating its own.
 */
package com.symera.hwsappandroid.ui;

import com.symera.hwsappandroid.util.pictureSelector.GridImageAdapter;

/**
 * Shared handlers for the picture grids of the refund and evaluation forms.
 */
public class ImageResources {
    public static final GridImageAdapter.OnSelectionChangeListener addIcon = (holder, position, view) -> {
    };
}

/*
 * Supplies the view a dialog shows. DialogManager.show reads it only when it creates a new dialog.
 */
package com.symera.hwsappandroid.view;

import android.view.View;

public interface ContentViewProvider {

    /**
     * 获取显示内容View的接口
     */
    View getContentView();

}

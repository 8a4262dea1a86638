// Stand-in for GSYVideoPlayer (not served by the Maven registry): the lock-button listener the option builder takes.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}

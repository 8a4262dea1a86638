/*
 * Switches a chat input bar between the soft keyboard, an emoji panel and a plugin panel. An
 * instance comes from newInstance and is set up with chained setters that store views and attach
 * listeners. The listeners use views from other setters, so all setters must run before the user
 * interacts. setEditText reads the clear and switch buttons, so those setters must come first.
 * Keyboard height is measured from the window's visible frame and saved in preferences when
 * positive. The emoji panel falls back to that saved height when the keyboard is down.
 * handleBackPress lets the host activity close an open panel.
 */
package app.chat.add;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EmotionInputDetector {

    private Activity activity;
    private InputMethodManager inputMethodManager;
    /**
     * Holds the last positive keyboard height under "soft_input_height".
     */
    private SharedPreferences preferences;

    private View emojiPanel;
    private View pluginPanel;

    private View switchButton;
    private View clearButton;
    private View panelButton;

    private EditText editText;
    private CheckBox toggleBox;


    /**
     * Instances come only from newInstance, which fills in the activity, the input method service
     * and the preferences.
     */
    private EmotionInputDetector() {
    }

    public static EmotionInputDetector newInstance(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.activity = activity;
        detector.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        detector.preferences = activity.getSharedPreferences("com.example.easyemoji", Context.MODE_PRIVATE);
        return detector;
    }

    /**
     * Any nonzero measurement counts as visible, including a negative one.
     */
    private boolean isSoftInputVisible() {
        return getSoftInputHeight() != 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        int navigationBarHeight = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int visibleHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;

        if (realHeight > visibleHeight) {
            navigationBarHeight = realHeight - visibleHeight;
        }

        return navigationBarHeight;
    }

    /**
     * Root view height minus the visible frame's bottom minus the navigation bar. For example,
     * root 2340, frame bottom 1400 and bar 140 give 800. Only positive results are saved, so a
     * hidden keyboard never overwrites the stored height.
     */
    private int getSoftInputHeight() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View rootView = activity.getWindow().getDecorView().getRootView();
        int rootViewHeight = rootView.getHeight();

        int softInputHeight = rootViewHeight - rect.bottom - getNavigationBarHeight();
        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }

        if (softInputHeight > 0) {
            preferences.edit().putInt("soft_input_height", softInputHeight).apply();
        }

        return softInputHeight;
    }

    private void showKeyboard() {
        editText.requestFocus();
        // The show request is posted, so it runs on a later pass of the UI thread after
        // requestFocus.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public EmotionInputDetector setEmojiPanel(View emojiPanel) {
        this.emojiPanel = emojiPanel;
        return this;
    }

    /**
     * A tap closes the emoji panel without reopening the keyboard and then opens the plugin panel.
     * If the keyboard was up, the tap also unchecks toggleBox, so setToggleBox must already have
     * run, and it schedules the weight reset.
     */
    public EmotionInputDetector setSwitchButton(View switchButton) {
        this.switchButton = switchButton;
        this.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiPanel(false);

                if (isSoftInputVisible()) {
                    resetState();
                    showPluginPanel();
                    EmotionInputDetector.this.switchButton.setClickable(true);
                    toggleBox.setChecked(false);
                    restoreWeight();
                } else {
                    showPluginPanel();
                }
            }
        });
        return this;
    }

    public EmotionInputDetector setClearButton(View clearButton) {
        this.clearButton = clearButton;
        return this;
    }

    /**
     * A tap hides the keyboard and then both panels. A panel that was showing calls showKeyboard
     * because it is hidden with true.
     */
    public EmotionInputDetector setPanelButton(View panelButton) {
        this.panelButton = panelButton;
        this.panelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hidePluginPanel(true);
                hideEmojiPanel(true);
            }
        });
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector setEditText(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(new TextVisibilityWatcher(clearButton, switchButton, editText));
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && emojiPanel.isShown()) {
                    resetState();
                    hideEmojiPanel(true);
                    // float weight, then restore
                    EmotionInputDetector.this.editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreWeight();
                        }
                    }, 200);
                }
                if (event.getAction() == MotionEvent.ACTION_UP && pluginPanel.isShown()) {
                    resetState();
                    hidePluginPanel(true);
                    // float weight, then restore
                    EmotionInputDetector.this.editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreWeight();
                        }
                    }, 200);
                }

                return false;
            }
        });

        return this;
    }

    /**
     * If the emoji panel is open, a tap closes it and reopens the keyboard. Otherwise the tap
     * closes the plugin panel without the keyboard and opens the emoji panel. When the keyboard
     * was down, the early return skips restoreWeight.
     */
    public EmotionInputDetector setToggleBox(CheckBox toggleBox) {
        this.toggleBox = toggleBox;
        this.toggleBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiPanel.isShown()) {
                    resetState();
                    hideEmojiPanel(true);
                } else {
                    hidePluginPanel(false);
                    if (!isSoftInputVisible()) {
                        showEmojiPanel();
                        return;
                    } else {
                        resetState();
                        showEmojiPanel();
                    }
                }

                restoreWeight();
            }
        });
        return this;
    }

    public EmotionInputDetector setPluginPanel(LinearLayout pluginPanel) {
        this.pluginPanel = pluginPanel;
        return this;
    }

    private void resetState() {
    }

    /**
     * Runs 200 ms later on editText's message queue. panelButton must have LinearLayout params, or
     * the cast fails.
     */
    private void restoreWeight() {
        // restore weight
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) panelButton.getLayoutParams()).weight = 1.0f;
            }
        }, 200);
    }

    /**
     * Sizes the panel to the current keyboard height so it fills the keyboard's space. With no
     * keyboard up it uses the stored height, or 400 pixels if none was ever stored.
     */
    private void showEmojiPanel() {
        int softInputHeight = getSoftInputHeight();

        if (softInputHeight <= 0) {
            softInputHeight = preferences.getInt("soft_input_height", 400);
        }

        hideKeyboard();

        ViewGroup.LayoutParams params = emojiPanel.getLayoutParams();
        params.height = softInputHeight;
        emojiPanel.setVisibility(View.VISIBLE);
    }

    private void hideEmojiPanel(boolean showKeyboard) {
        if (emojiPanel.isShown()) {
            emojiPanel.setVisibility(View.GONE);
            if (showKeyboard) {
                showKeyboard();
            }
        }
    }

    /**
     * The panel height is always the fixed 400 pixels, and setLayoutParams applies it.
     */
    private void showPluginPanel() {
        int softInputHeight = getSoftInputHeight();

        int panelHeight = 400;
        if (softInputHeight <= 0) {
            softInputHeight = preferences.getInt("soft_input_height", 400);
        }

        hideKeyboard();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pluginPanel.getLayoutParams();
        params.height = panelHeight;
        pluginPanel.setLayoutParams(params);

        pluginPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless the panel is shown. isShown also needs every ancestor to be visible.
     */
    public void hidePluginPanel(boolean showKeyboard) {
        if (pluginPanel.isShown()) {
            pluginPanel.setVisibility(View.GONE);
            if (showKeyboard) {
                showKeyboard();
            }
        }
    }

    /**
     * Flips toggleBox first, then closes whichever panel is open, checking the emoji panel before
     * the plugin panel. It returns true only when a panel was closed, which marks the back press
     * as handled.
     */
    public boolean handleBackPress() {
        toggleBox.setChecked(!toggleBox.isChecked());
        if (emojiPanel.isShown()) {
            hideEmojiPanel(false);
            return true;
        } else if (pluginPanel.isShown()) {
            hidePluginPanel(false);
            return true;
        }

        return false;
    }
}

/*
 * Static helpers shared by the after-sales tests; the class is never instantiated. count treats a
 * recycler with no adapter yet as empty, so polling waits keep waiting instead of throwing.
 * fromMeTab sets the privacy consent flag and starts the SDKs before opening the Me tab, so
 * entries behave as in a consented launch. settle waits a fixed time, and pickPhoto fakes the
 * whole gallery round trip from the add tile to the picker's result.
 */
package com.symera.hwsappandroid.aftersales;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.account.MeTabTest;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.dialog.RefundTypeDialog;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the after-sales screens: list sizes, the Me tab's entries, a wait for replies, a photo picked in the gallery. */
final class Ui {
    private Ui() {}

    static int count(RecyclerView rv) {
        // A null adapter gives 0, so awaits that run before the adapter is attached simply retry.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Opens the Me tab of the main screen and taps one of its entries; the screen it starts. */
    static Intent fromMeTab(int entry) {
        UserInfoPrefs.putBoolean(RuntimeEnvironment.getApplication(), "agreeUserPrivacy", true); // a launch after consent
        // initSdks is invoked reflectively on the application, and only after the consent flag is
        // stored.
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "initSdks");
        // Returns the Intent the entry started; callers build the target activity from it
        // themselves.
        return MeTabTest.click(MeTabTest.meTab(), entry);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Lets a reply that changes nothing on screen arrive. */
    static void settle() {
        // The deadline is wall-clock time, so this always takes at least 1.5 s whether or not a
        // reply came.
        long end = System.currentTimeMillis() + 1500;
        BackendRule.await(() -> System.currentTimeMillis() > end);
    }

    /** Taps the photo grid's add tile, picks "from gallery" and hands back one image as PictureSelector does. */
    static void pickPhoto(Activity a, RecyclerView grid) throws Exception {
        Tap.tap(Tap.row(grid, 0), R.id.fiv);
        // The latest dialog is cast to RefundTypeDialog; if another dialog was shown last, this
        // fails with a ClassCastException.
        Tap.tap(((RefundTypeDialog) ShadowDialog.getLatestDialog()).getRefundText());
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".jpg");
        // The file holds a few arbitrary bytes and is not a real JPEG. Its path is set as both the
        // path and the compressed path, it is marked as compressed, and its size is 1×1.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia m = new LocalMedia();
        m.setPath(photo.getPath());
        m.setCompressPath(photo.getPath());
        m.setCompressed(true);
        m.setMimeType("image/jpeg");
        m.setWidth(1);
        m.setHeight(1);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(m);
        // The result goes to the picker request's own Intent with RESULT_OK and the data
        // PictureSelector.putIntentResult builds from the one-item list.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }
}

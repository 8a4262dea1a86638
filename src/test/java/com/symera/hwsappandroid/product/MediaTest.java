package com.symera.hwsappandroid.product;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.ui.ImageDetailActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.VideoAutoPlayActivity;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.symera.hwsappandroid.product.ProductDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B18-B19: the goods pictures full screen, and the video autoplay setting. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @Rule public BackendRule backend = new BackendRule();

    private static ImageView firstPage(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) return (ImageView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView p = firstPage(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    @Test
    public void tappingACarouselPageShowsThePicturesFullScreen() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1001");
        Tap.tap(firstPage(a.findViewById(R.id.recycler)));
        Intent full = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImageDetailActivity.class.getName(), full.getComponent().getClassName());
        List<?> urls = (List<?>) full.getSerializableExtra("goodsDetailImg");
        assertTrue(urls.size() > 1);

        ImageDetailActivity d = Robolectric.buildActivity(ImageDetailActivity.class, full).setup().get();
        assertEquals("1", ((TextView) d.findViewById(R.id.carousel_left)).getText().toString());
        assertEquals("" + urls.size(), ((TextView) d.findViewById(R.id.carousel_right)).getText().toString());
        ((ViewPager) d.findViewById(R.id.pager_images)).setCurrentItem(1);
        assertEquals("2", ((TextView) d.findViewById(R.id.carousel_left)).getText().toString());
        Tap.tap(d.findViewById(R.id.button_back));
        assertTrue(d.isFinishing());
    }

    @Test
    public void autoplaySettingIsStoredAndShownAgain() {
        VideoAutoPlayActivity s = Robolectric.buildActivity(VideoAutoPlayActivity.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.only_wlan_setting).getVisibility());
        Tap.tap(s.findViewById(R.id.moblie_wlan_setting_parent));
        assertEquals("mobile_wlan", UserInfoPrefs.getStringOrDefault(s, "videoPlayStatus", ""));
        Tap.tap(s.findViewById(R.id.close_parent));
        VideoAutoPlayActivity again = Robolectric.buildActivity(VideoAutoPlayActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_autoplay_setting).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.moblie_wlan_setting).getVisibility());
        Tap.tap(again.findViewById(R.id.only_wlan_setting_parent));
        assertEquals(View.VISIBLE, again.findViewById(R.id.only_wlan_setting).getVisibility());
        Tap.tap(again.findViewById(R.id.button_back));
        assertTrue(again.isFinishing());
    }
}

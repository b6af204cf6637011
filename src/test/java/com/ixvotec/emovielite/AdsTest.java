package com.ixvotec.emovielite;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.ixvotec.emovielite.DetailTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: banners in the order STATUS gives, the native ad, interstitials before play and download. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adsByStatus() {
        launch();
        for (String status : new String[]{"0", "1", "2"}) {
            setting("STATUS", status);
            ActivityController<movieliteb> c = open("1002");
            movieliteb b = c.get();
            ViewGroup fb = b.findViewById(R.id.banners11), adMob = b.findViewById(R.id.banners12);
            assertEquals(status, status.equals("0") ? 1 : 0, fb.getChildCount());
            assertEquals(status, status.equals("1") ? 1 : 0, adMob.getChildCount());
            if (status.equals("0")) assertTrue(fb.getChildAt(0) instanceof com.facebook.ads.AdView);
            if (status.equals("1")) assertTrue(adMob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
            assertTrue(b.findViewById(R.id.native_ad_title).isShown());

            click(b, R.id.btndown);
            assertNull(next());
            assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null));
            assertEquals(Intent.ACTION_VIEW, next().getAction());
            if (!status.equals("2")) {
                click(b, R.id.img_play);
                assertNull(next());
                assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null));
                assertEquals(movielitee.class.getName(), next().getComponent().getClassName());
            }
            c.pause().stop().destroy();
        }
    }
}

/*
 * The test puts one three-photo feed of the logged-in user on the server and opens My feeds. It
 * taps the first row to start the detail screen, taps the second image, and builds the photo pager
 * screen from the intent that tap started. The index label counts from 1 while the ViewPager
 * counts from 0, so item 1 shows "2/3" and item 2 shows "3/3". The back button must finish the
 * pager screen.
 */
package com.galnovo.main.activity;

import static com.galnovo.main.activity.FeedNotificationActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.UserBean;
import com.galnovo.main.views.MultipleCountImagesView;

import app.res2.R;
import app.res3.AppSession;
import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/** A feed's photo tapped in its detail (opened from My feeds) opens its photos full screen at that one; they page through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class FeedPhotoPagersActivityTest extends ServerCase {
    @Test
    public void photosOpenAtTheTappedOneAndPage() throws Exception {
        State.User me = logIn("9876500018");
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        FeedAccess.addFeed(server, me.id, "Three views", "a.jpg", "b.jpg", "c.jpg");

        MyFeedsActivity feeds = Robolectric.buildActivity(MyFeedsActivity.class).setup().visible().get();
        // The row helper binds the first feed row through the adapter, and clicking that bound
        // view starts the detail screen.
        row((RecyclerView) feeds.findViewById(R.id.recyclerView), 0).performClick();
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class,
                Shadows.shadowOf(feeds).getNextStartedActivity()).setup().visible().get();
        ((MultipleCountImagesView) detail.findViewById(R.id.imagesView)).getChildImageViewList().get(1).performClick();

        FeedPhotoPagersActivity photos = Robolectric.buildActivity(FeedPhotoPagersActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        TextView index = photos.findViewById(R.id.page_index);
        ViewPager pager = photos.findViewById(R.id.pager);
        assertEquals("2/3", index.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // setCurrentItem runs on the test thread, and the label is asserted right after without
        // waiting, so it must update at once.
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        photos.findViewById(R.id.btn_back).performClick();
        assertTrue(photos.isFinishing());
    }
}

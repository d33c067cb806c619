package com.jaldara.revamp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.ui.home.HomeTestCase;

import org.junit.Test;

/** Job: a web page opened from a Home card: its title, its URL, and Back stepping back inside the page first. */
public class WebFragmentTest extends HomeTestCase {

    @Test
    public void pageShowsTitleAndUrlAndBackStepsThroughItsHistory() {
        start();
        clickFeedCard("Our story");
        waitForPage(WebFragment.class);
        assertEquals("Our story", text(R.id.tv_title));
        WebView web = current().getView().findViewById(R.id.wv_web);
        assertEquals("https://www.member-shop.example/story", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).pushEntryToHistory("https://www.member-shop.example/story");
        shadowOf(web).pushEntryToHistory("https://www.member-shop.example/story/roasting");  // a link followed inside
        back();
        assertEquals(WebFragment.class, current().getClass());
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        click(R.id.btn_left);                                           // the close icon is Back too
        waitForPage(HomeFragment.class);
    }
}

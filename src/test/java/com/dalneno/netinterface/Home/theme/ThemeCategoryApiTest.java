/*
 * Checks two stub-server services: the category list, awaited like the other API calls, and
 * feedback, which is sent synchronously and returns the Response itself. The stub keeps what it
 * received, so the test can fetch the feedback back.
 */
package com.dalneno.netinterface.Home.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalneno.netinterface.Await;
import com.dalneno.netinterface.Home.reader.FeedbackApi;
import com.dalneno.netinterface.Home.theme.models.CreativeCategory;
import com.dalneno.netinterface.ResponseParser;

import java.util.List;

import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The category and feedback hosts. */
@RunWith(RobolectricTestRunner.class)
public class ThemeCategoryApiTest {

    @Before
    public void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    @Test
    public void listsTheCategoriesOfItsType() throws Exception {
        Await<List<CreativeCategory>> categories = new Await<>();
        ThemeCategoryApi.loadCategories(categories);

        List<CreativeCategory> list = categories.await().result;
        assertEquals(3, list.size());
        assertEquals("热血", list.get(0).Name);
        assertEquals(2, list.get(0).CatList.size());
    }

    @Test
    public void feedbackDeliversItsText() throws Exception {
        // Empty feedback text gives no Response at all.
        assertNull(FeedbackApi.sendFeedback(""));
        Response sent = FeedbackApi.sendFeedback("字太小了 & 太暗");
        assertTrue(sent.isSuccessful());
        // Closing the OkHttp response releases its connection before the next fetch.
        sent.close();

        String kept = ResponseParser.fetch("http://feedback.example/feedback/received").body().string();
        // endsWith checks that the text, with its ampersand and spaces, reached the server intact.
        assertTrue(kept, kept.endsWith("字太小了 & 太暗"));
    }
}

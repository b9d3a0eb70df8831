package com.brarodor.impressed.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.models.LandingPage;
import com.brarodor.impressed.models.LandingPageItem;
import com.brarodor.impressed.models.enums.ActionType;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.LandingPageRequest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LandingPageParserTest {

    @Test
    public void theBackEndsLandingPageGivesEachItemItsImageAndAction() throws Exception {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        LandingPageRequest request = new LandingPageRequest();
        assertNull(TestSupport.send(new NetworkManager(app), request));

        LandingPage page = new LandingPageParser(app).parse(new ByteArrayInputStream(request.getResponse().getBytes(StandardCharsets.UTF_8)));

        LandingPageItem hero = page.getCarouselItems().get(0);
        assertEquals(ActionType.product, hero.getAction());
        assertEquals("101", hero.getProductId());
        assertTrue(hero.getUrl().endsWith("/img/hero.png"));
        LandingPageItem gifts = page.getCarouselItems().get(1);
        assertEquals(ActionType.giftideas, gifts.getAction());
        assertEquals(Arrays.asList("101", "104"), gifts.getData());
        assertEquals(Arrays.asList("Photo Book", "Washi Tape"), gifts.getDisplayName());
        assertEquals("BookProduct", page.getImageButtons().get(0).getType());
        // no action: the landing page opens the product selection
        assertNull(page.getImageButtons().get(3).getAction());
        assertEquals("credits", page.getImageButtons().get(4).getActionObject());
    }
}

/*
 * Checks that RegionParser keeps stored regions keyed by their id. A second response that renames
 * region 4 and leaves out region 5 still leaves two regions: region 4 is updated and region 5
 * stays as first stored. The regions helper builds the response, taking the first region's display
 * name as a parameter and adding Canada only on request.
 */
package com.brarodor.impressed.parsers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegionParserTest {

    private static String regions(String usaName, boolean withCanada) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><region-response>"
                + "<region id=\"4\"><name><name>" + usaName + "</name><description>United States</description></name>"
                + "<country>US</country><currency>USD</currency>"
                + "<postal min-length=\"5\" max-length=\"10\"><regex>^[0-9]{5}$</regex></postal><shipping-tax>0.08</shipping-tax></region>"
                + (withCanada ? "<region id=\"5\"><name><name>Canada</name></name><currency>CAD</currency>"
                + "<postal min-length=\"6\" max-length=\"7\"><regex>^[A-Z][0-9][A-Z] ?[0-9][A-Z][0-9]$</regex></postal></region>" : "")
                + "</region-response>";
    }

    @Test
    public void aSecondParseUpdatesStoredRegionsByIdInsteadOfAddingThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();

        // as ProductManager.updateProducts parses the regions response
        new RegionParser(context).parse(new ByteArrayInputStream(regions("USA", true).getBytes(StandardCharsets.UTF_8)));
        new RegionParser(context).parse(new ByteArrayInputStream(regions("United States of America", false).getBytes(StandardCharsets.UTF_8)));

        // Three region entries are parsed in total but two regions are stored, so the second USA
        // entry replaced the first. Canada is kept even though the second response leaves it out.
        assertEquals(2, realm.where(Region.class).findAll().size());
        Region usa = realm.where(Region.class).equalTo("rid", "4").findFirst();
        // The name comes from the inner name element and the description from its sibling. The
        // second response changed only the name, and the description still matches.
        assertEquals("United States of America", usa.getName());
        assertEquals("United States", usa.getDescription());
        assertEquals("USD", usa.getCurrency());
        assertEquals(5, usa.getMinPostalLength());
        assertEquals(10, usa.getMaxPostalLength());
        assertEquals("^[0-9]{5}$", usa.getPostalRegex());
        Region canada = realm.where(Region.class).equalTo("rid", "5").findFirst();
        assertEquals("Canada", canada.getName());
        // Canada keeps the values from the first response, including a postal max length of 7.
        assertEquals(7, canada.getMaxPostalLength());
    }
}

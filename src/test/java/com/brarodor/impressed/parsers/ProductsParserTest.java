/*
 * Checks how ProductsParser handles a second products response for region 4. A product that is
 * present again gets its new price, and a product that is left out stays stored but inactive. The
 * product helper builds one WashiProduct with a nested name, a STOCK strategy and region 4
 * information. The parse helper wraps the given products in a full response and feeds it through
 * the parser with the application context.
 */
package com.brarodor.impressed.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.products.Product;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductsParserTest {

    private static String product(String id, String price) {
        return "<product id=\"" + id + "\" type=\"WashiProduct\"><name><name>Tape " + id + "</name></name>"
                + "<fulfillment-strategy>STOCK</fulfillment-strategy><information for-region=\"4\"><price value=\"" + price + "\"/>"
                + "<sales-tax><tax-rule name=\"Sales Tax\">0.08</tax-rule></sales-tax></information></product>";
    }

    private static void parse(Context context, String products) throws Exception {
        String response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><products-response><products>" + products + "</products></products-response>";
        new ProductsParser(context).parse(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aNewResponseReplacesAProductsPricesAndDeactivatesTheProductsItLeavesOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).setRegionId("4");
        Realm realm = Realm.getDefaultInstance();

        // The first response holds product 104 at 5 and product 105 at 7. The second holds only
        // 104 at 4.5, so 104 must be updated in place and 105 marked inactive.
        parse(context, product("104", "5") + product("105", "7"));
        parse(context, product("104", "4.5"));

        Product tape = realm.where(Product.class).equalTo("productId", "104").findFirst();
        assertTrue(tape.isActive());
        assertEquals("Tape 104", tape.getName());
        // A single regional entry after two parses shows that the old entry was replaced rather
        // than added to.
        assertEquals(1, tape.getRegionalInformation().size());
        assertEquals(4.5f, new ProductManager(context).currentInformationForProduct(tape).getPrice(), 0f);
        assertEquals(0.08f, tape.getRegionalInformation().get(0).getSalesTax().getRules().get(0).getValue(), 0f);
        assertFalse(realm.where(Product.class).equalTo("productId", "105").findFirst().isActive());
    }
}

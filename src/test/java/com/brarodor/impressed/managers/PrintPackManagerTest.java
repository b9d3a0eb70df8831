/*
 * Builds print packs from a small prints type and puts one into the cart, checking both the pack's
 * structure and the cart's totals. A products response and a prints-type response are fed through
 * the app's own parsers. The session region is set first so that region "4" is current when the
 * products are parsed. storePack creates, saves and re-reads each pack in one Realm transaction.
 * The cart part adds the same pack twice and reads the items, the price and the cover photo back
 * through CartManager and CartItemManager.
 */
package com.brarodor.impressed.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.PrintType;
import com.brarodor.impressed.models.realm.cart.CartItem;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.parsers.PrintTypeParser;
import com.brarodor.impressed.parsers.ProductsParser;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrintPackManagerTest {

    /** Three prints; layout P1 has a border, P2 none. */
    private static final String PRINTS_TYPE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><prints-type-response><prints-type>"
            + "<id>5</id><width>4</width><height>6</height><bleed>0.125</bleed><prints-count>3</prints-count><prints-layouts><available>"
            + "<layout-info><id>P1</id><orientation>portrait</orientation><items><item type=\"LayoutPhotoItem\"><id>P1-p</id></item></items></layout-info>"
            + "<layout-info><id>P2</id><orientation>portrait</orientation><items><item type=\"LayoutPhotoItem\"><id>P2-p</id></item></items></layout-info>"
            + "</available><default><id>P1</id></default></prints-layouts></prints-type></prints-type-response>";

    /**
     * One print product, id 102, whose data points at prints type 5 and whose only regional
     * information is region 4, at 9.99 with a 0.08 sales tax rule.
     */
    private static final String PRODUCTS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><products-response><products>"
            + "<product id=\"102\" type=\"PrintsProduct\"><fulfillment-strategy>PRINT</fulfillment-strategy><data latest-id=\"5\"><id>5</id></data>"
            + "<information for-region=\"4\"><price value=\"9.99\"/><sales-tax><tax-rule name=\"Sales Tax\">0.08</tax-rule></sales-tax></information>"
            + "</product></products></products-response>";

    /** Builds and stores a pack as ProductOverviewActivity.startEditActivity does, and reads it back by its id. */
    public static PrintPack storePack(Context context, PrintType printType, boolean borders) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The pack is built while the transaction is open. copyToRealmOrUpdate updates a stored
        // object that has the same primary key instead of failing on it.
        PrintPack printPack = new PrintPackManager(context).createPrintPackFromPrintType(printType, borders);
        realm.copyToRealmOrUpdate(printPack);
        realm.commitTransaction();
        // The query returns the copy that Realm now holds, so the assertions see what was actually
        // stored rather than the object built in memory.
        return realm.where(PrintPack.class).equalTo("privateId", printPack.getPrivateId()).findFirst();
    }

    @Test
    public void aPrintPackTakesTheBorderedLayoutOnlyWhenAskedAndEachAddToTheCartIsAnItem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is set before the products are parsed, so region 4, the only region in PRODUCTS, is
        // current when the cart later prices the product.
        new SessionManager(context).setRegionId("4");
        new ProductsParser(context).parse(new ByteArrayInputStream(PRODUCTS.getBytes(StandardCharsets.UTF_8)));
        PrintType printType = new PrintTypeParser(context).parse(new ByteArrayInputStream(PRINTS_TYPE.getBytes(StandardCharsets.UTF_8)));

        PrintPack loose = storePack(context, printType, false);
        PrintPack bordered = storePack(context, printType, true);

        assertEquals("5", loose.getType().getPrintTypeId());
        assertEquals(6f, loose.getType().getSpreadType().getHeight(), 0f);
        // Three spreads and three layout indexes match prints-count 3. With borders off the third
        // print takes P2, the layout without a border, while with borders on the first print takes
        // P1.
        assertEquals(3, loose.getSpreads().size());
        assertEquals(3, loose.getLayoutIndexes().size());
        assertEquals("P2", loose.getSpreads().get(2).getLayout().getLayoutId());
        // The print's first item keeps the id of the layout item it was made from, here P2's only
        // photo item.
        assertEquals("P2-p", loose.getSpreads().get(2).getItems().get(0).getLayoutItemId());
        assertEquals("P1", bordered.getSpreads().get(0).getLayout().getLayoutId());

        // as BookEditActivity.addPrintToCart calls it: the same pack twice gives two items
        Product prints = Realm.getDefaultInstance().where(Product.class).equalTo("productId", "102").findFirst();
        CartManager cartManager = new CartManager(context);
        cartManager.addPrintPackToCart(prints, loose);
        cartManager.addPrintPackToCart(prints, loose);

        assertEquals(2, cartManager.getUsersCart().getItems().size());
        // Two items at 9.99 each give 19.98, so the 0.08 sales tax rule does not show in
        // getCartPrice.
        assertEquals(2 * 9.99f, cartManager.getCartPrice(), 0.001f);
        // Index 1 is the item from the second add. Both adds used the same pack, so this item must
        // still point at that pack's private id.
        CartItem item = cartManager.getUsersCart().getItems().get(1);
        assertEquals(loose.getPrivateId(), item.getPrintCartItem().getPrintPack().getPrivateId());
        // the cart shows the product's image while no photo is placed
        assertNull(new CartItemManager(context, new ProductManager(context)).getCoverPhoto(item));
    }
}

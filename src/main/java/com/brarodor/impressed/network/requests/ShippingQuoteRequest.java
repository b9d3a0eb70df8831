/*
 * Builds a shipping-quote-request XML document and sends it to the region's shipping quote path
 * with authentication. The document holds a service name, the cart's products with their
 * quantities and, when it is usable, a shipping address. getBody writes the service, then one
 * product element per cart item, then the optional address block. Within that block,
 * CountryCodeHelper converts the country to a code before it is written.
 */
package com.brarodor.impressed.network.requests;

import android.util.Xml;

import com.brarodor.impressed.helpers.CountryCodeHelper;
import com.brarodor.impressed.models.realm.cart.Cart;
import com.brarodor.impressed.models.realm.cart.CartItem;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.network.NetworkManagerPaths;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ShippingQuoteRequest extends SpokeURLRequest {

    private Cart cart;
    private String regionId;
    /**
     * Written verbatim as the text of the service element.
     */
    private String shippingService;
    private ContactAddress shippingAddress;

    public ShippingQuoteRequest(String regionId, String shippingService, Cart cart,ContactAddress shippingAddress) {
        this.regionId = regionId;
        this.shippingService = shippingService;
        this.cart = cart;
        this.shippingAddress = shippingAddress;
    }

    @Override
    public String getBody(){
        // Only IOException is caught, so a runtime exception, such as one from a null cart,
        // propagates to the caller instead of yielding a partial body.
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            xmlSerializer.startTag("","shipping-quote-request");

            xmlSerializer.startTag("","service");
            xmlSerializer.text(shippingService);
            xmlSerializer.endTag("","service");

            xmlSerializer.startTag("", "cart-content");
            for (CartItem item :
                    cart.getItems()) {
                xmlSerializer.startTag("", "product");
                // Each product carries its quantity as an attribute and its product id as text:
                // quantity 2 of product 15 becomes a product element with quantity "2" and text
                // "15".
                xmlSerializer.attribute("", "quantity", String.valueOf(item.getQuantity()));
                xmlSerializer.text(String.valueOf(item.getProductId()));
                xmlSerializer.endTag("", "product");
            }
            xmlSerializer.endTag("", "cart-content");

            //Address
            if (shippingAddress != null && shippingAddress.isAddressValid()){
                // The address block is written only for a non-null address whose isAddressValid() is
                // true.
                xmlSerializer.startTag("", "address");
                // The name element takes only the first name from the address.
                xmlSerializer.startTag("", "name");
                xmlSerializer.text(shippingAddress.getFirstName());
                xmlSerializer.endTag("", "name");

                xmlSerializer.startTag("", "line-1");
                xmlSerializer.text(shippingAddress.getAddress1());
                xmlSerializer.endTag("", "line-1");

                // line-2 is written even when the second address line is empty.
                xmlSerializer.startTag("", "line-2");
                xmlSerializer.text(shippingAddress.getAddress2());
                xmlSerializer.endTag("", "line-2");

                xmlSerializer.startTag("", "city");
                xmlSerializer.text(shippingAddress.getCity());
                xmlSerializer.endTag("", "city");

                xmlSerializer.startTag("", "province");
                xmlSerializer.text(shippingAddress.getState());
                xmlSerializer.endTag("", "province");

                xmlSerializer.startTag("", "country");
                // The country is passed through CountryCodeHelper before writing; what that lookup
                // returns for an unrecognised country is decided there.
                String codeString = CountryCodeHelper.getInstance().getCode(shippingAddress.getCountry());
                xmlSerializer.text(codeString);
                xmlSerializer.endTag("", "country");

                xmlSerializer.startTag("", "postal-code");
                xmlSerializer.text(shippingAddress.getPostalCode());
                xmlSerializer.endTag("", "postal-code");

                xmlSerializer.endTag("", "address");
            }



            xmlSerializer.endTag("","shipping-quote-request");
            xmlSerializer.endDocument();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every CR and LF is removed, so the indented output is sent as one line.
        String req = writer.toString().replaceAll("(\\r|\\n)", "");
        return req;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return  paths.regionalPath(regionId, paths.shippingQuote);
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}

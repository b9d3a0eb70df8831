/*
 * Builds the XML body that creates an order from an OrderSession and the amount to charge, and
 * posts it to a region-scoped order path that requires authentication. getBody walks the session
 * in a fixed order: the purchased cart items, then the payment block, then the delivery
 * destination. The payment block holds the billing contact, the processor token, an optional
 * promotion and the account credit. XmlManager writes item and address elements into the same
 * serializer, so they land inside whichever element is open when they are called. Response
 * handling is left to the base class.
 */
package com.brarodor.impressed.network.requests;

import android.util.Xml;

import com.brarodor.impressed.managers.XmlManager;
import com.brarodor.impressed.models.realm.cart.CartItem;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.network.NetworkManagerPaths;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class POSTOrderSession extends SpokeURLRequest {

    private OrderSession orderSession;
    /**
     * Total written as the amount attribute of payment-spec through String.valueOf, so 12.5f
     * becomes "12.5".
     */
    private float amount;

    public POSTOrderSession(OrderSession orderSession, float amount) {
        this.orderSession = orderSession;
        this.amount = amount;
    }

    @Override
    public String getBody() {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        XmlManager xmlManager = new XmlManager();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            xmlSerializer.startTag("", "create-order");

            xmlSerializer.startTag("", "purchased-spec");
            // One XmlManager call per cart item, each nested inside purchased-spec; an empty cart
            // yields an empty purchased-spec element.
            for (CartItem item: orderSession.getCart().getItems()) {
                xmlManager.purchasedCartItemSerializer(item, xmlSerializer);
            }
            xmlSerializer.endTag("", "purchased-spec");

            xmlSerializer.startTag("", "payment-spec");
            xmlSerializer.attribute("", "amount", String.valueOf(amount));

            //Billing
            xmlSerializer.startTag("", "billing");
            xmlSerializer.startTag("", "email");
            xmlSerializer.text(orderSession.getContactEmail());
            xmlSerializer.endTag("", "email");
            //If same billing as shippingAddress
            if (orderSession.isUserSameAddressForBilling()) {
                // When the session says the addresses match, billing reuses the shipping address.
                // The final argument here is false, while the delivery call below passes true for
                // the same address.
                xmlManager.addressSerializer(orderSession.getToAddress(), xmlSerializer, orderSession, false);
            } else {
                xmlManager.addressSerializer(orderSession.getBillingAddress(), xmlSerializer, orderSession, false);
            }
            xmlSerializer.endTag("", "billing");

            xmlSerializer.startTag("", "processor");
            xmlSerializer.attribute("", "id", "2");
            xmlSerializer.startTag("", "data");
            xmlSerializer.attribute("", "key", "stripe.token");
            xmlSerializer.text(orderSession.getPaymentInfo().getStripePaymentInfo().getToken());
            xmlSerializer.endTag("", "data");
            xmlSerializer.endTag("", "processor");

            //if promoCode is not null add promotion tag in creating order for the PromoCode
            if (orderSession.getDiscount().getPromoCode() != null && !orderSession.getDiscount().getPromoCode().isEmpty()) {
                xmlSerializer.startTag("", "promotion");
                xmlSerializer.attribute("", "code", orderSession.getDiscount().getPromoCode());
                xmlSerializer.endTag("", "promotion");
            }

            xmlSerializer.startTag("", "credit");
            // The credit element is always written, even when the account credit is zero.
            xmlSerializer.attribute("", "amount", String.valueOf(orderSession.getDiscount().getAccountCredits()));
            xmlSerializer.endTag("", "credit");
            xmlSerializer.endTag("", "payment-spec");

            xmlSerializer.startTag("", "delivery-spec");
            xmlSerializer.startTag("", "destinations");

            // The to-address is serialized again here, this time with the flag argument set to
            // true.
            xmlManager.addressSerializer(orderSession.getToAddress(), xmlSerializer, orderSession, true);
            xmlSerializer.endTag("", "destinations");
            xmlSerializer.endTag("", "delivery-spec");


            xmlSerializer.endTag("", "create-order");
            xmlSerializer.endDocument();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Indentation is turned on above, but every CR and LF is then stripped, so the body goes
        // out as a single line; line breaks inside text values are removed as well.
        String req = writer.toString().replaceAll("(\\r|\\n)", "");
        return req;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        // Example: region id "us" gives "/region/us/order"; the paths argument is not consulted.
        String path = "/region/" + orderSession.getRegionId() + "/order";
        return path;
    }

    @Override
    public void parseResponse(String responseString) {
        super.parseResponse(responseString);
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}

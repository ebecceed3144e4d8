/*
 * Typed view of an SNSFreeGift Parse object whose order and product ids live inside a payload map.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

import java.util.Map;

@ParseClassName("SNSFreeGift")
public class ParseSnsFreeGift extends BaseSnsObject {

    public Map getPayload() {
        return getSafeMap("payload");
    }

    public String getOrderId() {
        Map payload = getPayload();
        String orderId = null;
        if (payload != null) {
            Object o = payload.get("orderId");
            // A missing payload, missing key or non-string value all yield null; getProductId
            // below follows the same rule.
            if (o instanceof String) {
                orderId = (String) o;
            }
        }

        return orderId;
    }

    public String getProductId() {
        Map payload = getPayload();
        String productId = null;
        if (payload != null) {
            Object o = payload.get("productId");
            if (o instanceof String) {
                productId = (String) o;
            }
        }

        return productId;
    }
}

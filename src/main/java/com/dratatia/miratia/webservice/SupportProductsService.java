/*
 * Lists the supporter products for sale, called by the base billing service once its setup wait
 * has reported a connection. It picks one of two four-SKU sets depending on whether the billing
 * helper supports subscriptions, queries their details, and returns a Product for each SKU the
 * store knows about under EXTRA_RESULT. The SKU list is built before the query because the same
 * list drives both the query and the result order.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.dratatia.miratia.inappbilling.Inventory;
import com.dratatia.miratia.inappbilling.SkuDetails;
import com.dratatia.miratia.model.Product;

import java.util.ArrayList;

public class SupportProductsService extends BaseIABService {
    public static final String TAG = "SUPPORTPRODUCTS_SERVICE";

    public SupportProductsService() {
        super(TAG);
    }

    @Override
    protected Bundle performAction() throws Exception {
        Bundle bundle = new Bundle();

        // Get the full list of available items
        ArrayList<String> skuList = new ArrayList <> ();
        // The renewing v3 SKUs are only queried if subscriptions are supported.
        if (mHelper.subscriptionsSupported()) {
            skuList.add("com.dratatia.miratia.supporter.v3.renew.1month");
            skuList.add("com.dratatia.miratia.supporter.v3.renew.3months");
            skuList.add("com.dratatia.miratia.supporter.v3.renew.6months");
            skuList.add("com.dratatia.miratia.supporter.v3.renew.1year");
        }
        else {
            skuList.add("com.dratatia.miratia.supporter.1month");
            skuList.add("com.dratatia.miratia.supporter.3months");
            skuList.add("com.dratatia.miratia.supporter.6months");
            skuList.add("com.dratatia.miratia.supporter.1year");
        }
        // Details are requested only for the chosen set, so the other set's SKUs never appear in
        // the result.
        Inventory inventory = mHelper.queryInventory(true, skuList);

        // Get all the available items
        ArrayList<Product> products = new ArrayList<>();
        for(String sku : skuList) {
            SkuDetails details = inventory.getSkuDetails(sku);
            // A SKU the store returns no details for is skipped, so the list may hold fewer than
            // four products, or none, and is still returned without error.
            if(details!=null) {
                // Strips the app-name suffix the store appends to titles; a title without that
                // exact text is kept whole.
                String name = details.getTitle().replace(" (MiraTia: Gay Bears Near You)", "");
                products.add(new Product(
                        details.getSku(),
                        name,
                        details.getPrice(),
                        false,
                        details.getType()));
            }
        }

        // Put them in the result bundle
        bundle.putParcelableArrayList(EXTRA_RESULT, products);

        // Return the result.
        return bundle;
    }
}

/*
 * Lists the shout products for sale, called by the base billing service only after its setup wait
 * has reported a connection, so mHelper is ready here. It queries three fixed SKUs, turns each
 * one's details into a Product and returns them in SKU-list order under EXTRA_RESULT.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.dratatia.miratia.inappbilling.Inventory;
import com.dratatia.miratia.inappbilling.SkuDetails;
import com.dratatia.miratia.model.Product;

import java.util.ArrayList;

public class ShoutProductsService extends BaseIABService {
    public static final String TAG = "SHOUTPRODUCTS_SERVICE";

    public ShoutProductsService() {
        super(TAG);
    }

    @Override
    protected Bundle performAction() throws Exception {
        Bundle bundle = new Bundle();

        // Get the full list of available items
        ArrayList<String> skuList = new ArrayList <> ();
        skuList.add("com.dratatia.miratia.shout.5mile");
        skuList.add("com.dratatia.miratia.shout.10mile");
        skuList.add("com.dratatia.miratia.shout.20mile");
        // Details are requested for these SKUs because the loop below reads each one's title,
        // price and type.
        Inventory inventory = mHelper.queryInventory(true, skuList);

        // Get all the available items
        ArrayList<Product> products = new ArrayList<>();
        for(String sku : skuList) {
            SkuDetails details = inventory.getSkuDetails(sku);
            // Only the exact suffix " (MiraTia: Gay Bears Near You)" is removed, e.g. "10 Mile
            // (MiraTia: Gay Bears Near You)" becomes "10 Mile"; any other title is unchanged.
            String name = details.getTitle().replace(" (MiraTia: Gay Bears Near You)", "");
            products.add(new Product(
                    details.getSku(),
                    name,
                    details.getPrice(),
                    false,
                    details.getType()));
        }

        // Put them in the result bundle
        bundle.putParcelableArrayList(EXTRA_RESULT, products);

        // Return the result.
        return bundle;
    }
}

/*
 * Billing product record with an id, title, price text, managed flag and item type, moved through
 * a Parcel by the read and write hooks it overrides from BaseModel. read must consume fields in
 * exactly the order write produced them: the three strings, then the item type, then the managed
 * flag.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;

public class Product extends BaseModel {

    protected String mProductId;
    protected String mTitle;
    protected String mPrice;
    protected Boolean mManaged;
    protected String mItemType;

    public Product(String productId, String title, String price, Boolean managed, String itemType) {
        mProductId = productId;
        mTitle = title;
        mPrice = price;
        mManaged = managed;
        mItemType = itemType;
    }

    @Override
    protected void read(Parcel parcel) {
        mProductId = parcel.readString();
        mTitle = parcel.readString();
        mPrice = parcel.readString();
        mItemType = parcel.readString();

        // readBooleanArray needs an array whose length matches the written one, so a one-element
        // array is made to receive the single flag.
        boolean[] tmp = new boolean[1];
        parcel.readBooleanArray(tmp);
        mManaged = tmp[0];
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeString(mProductId);
        dest.writeString(mTitle);
        dest.writeString(mPrice);
        dest.writeString(mItemType);

        boolean[] tmp = new boolean[1];
        // Unboxing requires mManaged to be non-null at write time; a null value throws
        // NullPointerException.
        tmp[0] = mManaged;
        dest.writeBooleanArray(tmp);
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public Boolean getManaged() {
        return mManaged;
    }

    public void setManaged(Boolean managed) {
        mManaged = managed;
    }

    public String getItemType() {
        return mItemType;
    }

    public void setItemType(String itemType) {
        mItemType = itemType;
    }
}

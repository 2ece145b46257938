package com.norvetro.savefrom.billing;

/**
 * A product of the store as BillingAdapter lists it.
 */
public class InAppProduct {

    public String storeName;
    public String storeDescription;
    public String price;
}

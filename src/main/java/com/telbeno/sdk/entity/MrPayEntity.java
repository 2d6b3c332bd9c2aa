/*
 * Immutable game order handed to SdkApi.pay and payRequest. RequestPayData copies all five of its
 * fields into the pay-order params.
 */
package com.telbeno.sdk.entity;

public class MrPayEntity {

    /**
     * The amount is a whole number. RequestPayData sends it as a decimal string with no unit
     * conversion.
     */
    private final int amount;
    private final String productId;
    private final String productName;
    private final String cpOrderId;
    private final String extraData;

    public MrPayEntity(int amount, String productId, String productName, String cpOrderId, String extraData) {
        this.amount = amount;
        this.productId = productId;
        this.productName = productName;
        this.cpOrderId = cpOrderId;
        this.extraData = extraData;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtraData() {
        return extraData;
    }
}

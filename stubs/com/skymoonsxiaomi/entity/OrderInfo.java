package com.skymoonsxiaomi.entity;

/**
 * Stand-in for the channel SDK's order; the SDK is not here.
 */
public class OrderInfo {
    private String cpOrderID;
    private String goodsName;
    private int count;
    private double amount;
    private String goodsID;
    private String goodsDesc;
    private double price;
    private String extrasParams;

    public String getCpOrderID() { return cpOrderID; }

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public void setAmount(double amount) { this.amount = amount; }

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }

    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }

    public void setPrice(double price) { this.price = price; }

    public String getExtrasParams() { return extrasParams; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}

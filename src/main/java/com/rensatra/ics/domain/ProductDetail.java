/*
 * Holds one product's detail as a serializable bean: stock, sales, price, listing and cart,
 * collect, return and delivery flags, images, custom attributes and an optional sale block in
 * ProductSale. The accessors store and return values as given, with no validation and no derived
 * values, so whatever a caller sets comes back unchanged. Only setCustoms returns the instance for
 * chaining; the other setters return void.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 产品详情信息
 */

public class ProductDetail implements Serializable {

    /**
     * Boxed Long, so it stays null until set, unlike the primitive counters and flags below, which
     * default to 0 or false.
     */
    private Long id;
    private int  availableStock;//可用库存
    private String category;//被赠品;
    /**
     * Java serialization of this object also writes the CustomAttr, ProductSale, ModelAttr and
     * Media objects it references, so each of those classes must be Serializable or writing throws
     * NotSerializableException.
     */
    private List<CustomAttr> customs;//自定义属性
    private int monthlySales;//三十天销量
    private String reason;//否决原因
    private ProductSale productSales;
    private String memo;//商品介绍
    private String name;
    private String introduction;
    /**
     * Plain double; no currency or scale is stored with it, and it is independent of the sale
     * price in productSales.
     */
    private double price;
    private ModelAttr modelAttr;//指导价
    /**
     * Primitive int, so a quantity that was never set reads as 0.
     */
    private int buyNum;
    private String content;
    private boolean marketable;//上下架
    /**
     * collectable and canCollect are separate fields with separate accessors; setting one never
     * changes the other.
     */
    private boolean collectable;//是否被收藏
    private boolean returnable;//能否退货
    private boolean cartable;// 能否被加入购物车
    private boolean deliveryable;
    private boolean top;
    private String img;
    private int reviewNum;
    /**
     * Independent of the single img string; neither is derived from the other.
     */
    private List<Media> imgs;//产品图片地址
    private boolean canCollect;
    private boolean isMarketable;

    public int getAvailableStock() {
        return availableStock;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public List<CustomAttr> getCustoms() {
        return customs;
    }

    public Long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public List<Media> getImgs() {
        return imgs;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMemo() {
        return memo;
    }

    public ModelAttr getModelAttr() {
        return modelAttr;
    }

    public int getMonthlySales() {
        return monthlySales;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public ProductSale getProductSales() {
        return productSales;
    }

    public String getReason() {
        return reason;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public boolean isCanCollect() {
        return canCollect;
    }

    public boolean isCartable() {
        return cartable;
    }

    public boolean isCollectable() {
        return collectable;
    }

    public boolean isDeliveryable() {
        return deliveryable;
    }

    /**
     * Reads the marketable field, the one setMarketable writes.
     */
    public boolean isMarketable() {
        return marketable;
    }

    public boolean isReturnable() {
        return returnable;
    }

    public boolean isTop() {
        return top;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCanCollect(boolean canCollect) {
        this.canCollect = canCollect;
    }

    public void setCartable(boolean cartable) {
        this.cartable = cartable;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCollectable(boolean collectable) {
        this.collectable = collectable;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns this so calls can be chained, e.g. detail.setCustoms(list).setId(5L); setId returns
     * void, so it has to come last in such a chain.
     */
    public ProductDetail setCustoms(List<CustomAttr> customs) {
        this.customs = customs;
        return this;
    }

    public void setDeliveryable(boolean deliveryable) {
        this.deliveryable = deliveryable;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgs(List<Media> imgs) {
        this.imgs = imgs;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMarketable(boolean marketable) {
        this.marketable = marketable;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setModelAttr(ModelAttr modelAttr) {
        this.modelAttr = modelAttr;
    }

    public void setMonthlySales(int monthlySales) {
        this.monthlySales = monthlySales;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductSales(ProductSale productSales) {
        this.productSales = productSales;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}

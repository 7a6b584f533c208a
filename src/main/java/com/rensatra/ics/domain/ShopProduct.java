/*
 * Adds product details to a cart line: it inherits the product id, count, time and row key from
 * ShopCartInfo, and adds stock, sales, price, listing flags, images and an optional ProductSale.
 * Because equals and hashCode are inherited, two ShopProducts with the same id are equal even when
 * their details differ.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the inherited id, count and _id only if ShopCartInfo is itself
 * Serializable through Check; if it is not, those fields are reset through ShopCartInfo's no-arg
 * constructor when the object is read back.
 */
public class ShopProduct extends ShopCartInfo implements Serializable {

    private int  availableStock;//可用库存
    private String category;//被赠品;
    /**
     * canCollect and collectable are separate fields; setting one leaves the other unchanged.
     */
    private boolean canCollect;
    private int monthlySales;//三十天销量
    private String reason;//否决原因
    /**
     * Serialized along with this object, so ProductSale, which is Serializable, and the ModelAttr
     * and Media objects held here must all be Serializable.
     */
    private ProductSale productSales;
    private String content;//产品介绍
    /**
     * name, price and the other detail fields are separate from the product id and count kept in
     * ShopCartInfo; this class never copies values between them.
     */
    private String name;
    /**
     * A unit price as a double; nothing here multiplies it by the inherited count.
     */
    private double price;
    private ModelAttr modelAttr;
    private int buyNum;
    private boolean marketable;//上下架
    private boolean collectable;//是否被收藏
    /**
     * Stored flags only; no method here checks cartable before the inherited count is changed.
     */
    private boolean cartable;// 能否被加入购物车
    private boolean returnable;
    private boolean deliveryable;
    private boolean top;
    private String img ;
    private int reviewNum ;
    private List<Media> imgs;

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

    public String getImg() {
        return img;
    }

    public List<Media> getImgs() {
        return imgs;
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

    public void setDeliveryable(boolean deliveryable) {
        this.deliveryable = deliveryable;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgs(List<Media> imgs) {
        this.imgs = imgs;
    }

    public void setMarketable(boolean marketable) {
        this.marketable = marketable;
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

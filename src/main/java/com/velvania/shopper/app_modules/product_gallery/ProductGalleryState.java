/*
 * Holds the text sizes for a product's price and discount texts through plain accessors; each is 0
 * until set.
 */
package com.velvania.shopper.app_modules.product_gallery;

/**
 * Text sizes (sp) of a product's prices.
 */
public class ProductGalleryState {
    private int priceTextSize;
    private int discountTextSize;

    public int getPriceTextSize() {
        return priceTextSize;
    }

    public void setPriceTextSize(int priceTextSize) {
        this.priceTextSize = priceTextSize;
    }

    public int getDiscountTextSize() {
        return discountTextSize;
    }

    public void setDiscountTextSize(int discountTextSize) {
        this.discountTextSize = discountTextSize;
    }
}

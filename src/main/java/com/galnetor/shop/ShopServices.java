package com.galnetor.shop;

import com.galnetor.shop.pricing.BuyPricingService;
import com.galnetor.shop.pricing.DefaultBuyPricingService;
import com.galnetor.shop.pricing.DefaultSellPricingService;
import com.galnetor.shop.pricing.SellPricingService;

/**
 * Central place for economy rules.
 */
public final class ShopServices
{
    /**
     * Only holds shared constants, so it is never instantiated.
     */
    private ShopServices() {}

    // Separate pricing strategies for buy and sell
    public static final BuyPricingService BUY_PRICING = new DefaultBuyPricingService();
    /**
     * Single shared instances used by every shop; replacing one changes prices across the whole
     * economy.
     */
    public static final SellPricingService SELL_PRICING = new DefaultSellPricingService();
}

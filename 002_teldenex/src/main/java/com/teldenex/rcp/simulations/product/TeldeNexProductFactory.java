package com.teldenex.rcp.simulations.product;

import com.teldenex.ui.commons.rcp.product.ProductFactory;

/**
 * The factory that a product descriptor (extension point com.teldenex.product, attribute
 * "factory") names.
 */
public class TeldeNexProductFactory implements ProductFactory, TeldeNexProduct {
}

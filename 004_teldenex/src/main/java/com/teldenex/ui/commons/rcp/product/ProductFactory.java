/*
 * Declares no methods; TeldeNex instantiates it from the product's factory attribute.
 */
package com.teldenex.ui.commons.rcp.product;

public interface ProductFactory {
}

/*
 * Maps known code names to constants. getProduct matches case-insensitively, so "VEGA" gives VEGA,
 * and it returns null when nothing matches, including for a null name.
 */
package com.teldenex.ui.commons.rcp.product;

public enum TeldeNexProduct {
	PROCYON("procyon"),
	ALTAIR("altaïr"),
	RIGEL("rigel"),
	SPICA("spica"),
	VEGA("vega"),
	SIRIUS("sirius"),
	ANTARES("antares"),
	EXPRESS("version.express"),
	STANDARD("");
	
	private final String codeName;
	
	TeldeNexProduct(String codeName) {
		this.codeName = codeName;
	}
	
	public static TeldeNexProduct getProduct(String name) {
		for (TeldeNexProduct product : TeldeNexProduct.values()) {
			if (product.codeName.equalsIgnoreCase(name)) {
				return product;
			}
		}
		return null;
	}

	public String getCodeName() {
		return codeName;
	}
}

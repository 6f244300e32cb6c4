/*
 * Names the shared coefficient element stock-coefficient; all attributes and the curve come from
 * StaticCoefficientTag.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.coefficient.StockCoefficient;

public class StockCoefficientTag extends StaticCoefficientTag {
	public StockCoefficientTag(StockCoefficient coefficient) {
		super(coefficient);
		
		setTagName("stock-coefficient");
	}
}

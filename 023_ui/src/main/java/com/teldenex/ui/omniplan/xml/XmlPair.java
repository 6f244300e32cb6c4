package com.teldenex.ui.omniplan.xml;

import com.teldenex.ui.omniplan.data.OmniPlanObjectTypeEnum;

/**
 * This class handles a pair data: value/type
 */
public class XmlPair {
	
	private String value;
	private OmniPlanObjectTypeEnum type;
	
	public XmlPair(String value, OmniPlanObjectTypeEnum type) {
		this.value = value;
		this.type = type;
	}
	
	/**
	 * Get the value
	 * @return
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Get the type in ENUM format
	 * @return
	 */
	public OmniPlanObjectTypeEnum getEnumType() {
		return type;
	}
	
	/**
	 * Get the type in String format for XML file
	 * @return
	 * @throws Exception 
	 */
	public String getType() throws Exception {
		// Only BOOLEAN, REAL, INTEGER and STRING map to a name, and BOOLEAN maps to an empty
		// string. Any other constant throws, and a null type throws NullPointerException at the
		// switch.
		switch (type) {
		case BOOLEAN:
			return "";
		case REAL:
			return "real";
		case INTEGER:
			return "integer";
		case STRING:
			return "string";
		default:
			throw new Exception("Type is not a valid one");
		}
	}
}

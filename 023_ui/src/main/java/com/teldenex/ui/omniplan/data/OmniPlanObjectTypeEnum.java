/*
 * Enumerates four value types; toString returns each one's lowercase key, so INTEGER prints
 * "integer".
 */
package com.teldenex.ui.omniplan.data;

public enum OmniPlanObjectTypeEnum {
	
	STRING ("string"), 
	REAL ("real"), 
	INTEGER ("integer"),
	BOOLEAN("boolean")
	;
	
	private String key;
	
	private OmniPlanObjectTypeEnum(String aKey)
	{
		key = aKey;
	}
	
	@Override
	public String toString()
	{
		return key;
	}
}

/*
 * Lists the field delimiters available for CSV data. Each constant pairs the delimiter text with a
 * display name exposed through Namable.
 */
package com.teldenex.rcp.simulations.commons.wizard.data;

import com.teldenex.commons.Namable;

public enum Separator implements Namable {
	
    SEMICOLON(";","Semicolon"),
    COMMA(",","Comma");

	private String separator;
	private String name;

	Separator(String separator_, String name_){
		separator = separator_;
		name = name_;
	}
	
    public String getName() {
		return name;
	}

	public String getSeparator() {
		return separator;
	}
    
    /**
     * Builds a new array on each call, so a caller may change it without affecting others.
     */
    public static Separator[] getValues() {
        return new Separator[] {
        	SEMICOLON, COMMA
        };
    }

}

/*
 * Holds one selectable option: a fixed key and display text plus a checked flag that starts false
 * unless given and is the only state that can change.
 */
package com.teldenex.rcp.simulations.commons.widgets;

public class OptionItem {

	/**
	 * OptionsToolItem uses this as the lookup key for the option's menu entry, so keys should be
	 * unique per tool item.
	 */
	private final String key;
	private final String text;
	private boolean isChecked;


	public OptionItem(String key, String text) {
		this(key, text, false);
	}
	
	public OptionItem(String key, String text, boolean isChecked) {
		super();
		this.key = key;
		this.text = text;
		this.isChecked = isChecked;
	}
	
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public String getKey() {
		return key;
	}


	public String getText() {
		return text;
	}


	public boolean isChecked() {
		return isChecked;
	}

	

}

package com.teldenex.ui.coefficient.dialog.model;

/**
 * A named integer sample of a coefficient curve (for example a month and its value).
 */
public class IntegerNamedValue implements INamedValue<Integer> {

	private final String name;
	private Integer value;

	public IntegerNamedValue(String name, int value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * A new sample with the given name and a copy of the other sample's value.
	 */
	public IntegerNamedValue(String name, IntegerNamedValue other) {
		this(name, other.getValue());
	}

	public void setValue(Integer newValue) {
		value = newValue;
	}

	public String getName() {
		return name;
	}

	public Integer getValue() {
		return value;
	}
}

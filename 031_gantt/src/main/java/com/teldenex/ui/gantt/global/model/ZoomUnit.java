package com.teldenex.ui.gantt.global.model;

/**
 * One zoom step of the gantts: the label shown to the user and the scale in percent.
 */
public class ZoomUnit {

	private final String label;
	private final int value;

	public ZoomUnit(String label, int value) {
		this.label = label;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return label;
	}
}

package com.teldenex.ui.importer.data;

/**
 * A key of the imported file with the text found for it.
 */
public class ImporterPair {
	private String name;
	private String value;

	public ImporterPair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}

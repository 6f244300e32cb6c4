package com.teldenex.rcp.simulations.ui.intro.newwelcome.model;

/**
 * Plain holder for one example entry: the bundle path of the example file, its name and its
 * description.
 */
public class PFExample {

	private final String path;
	private final String name;
	private final String description;

	public PFExample(String path, String name, String description) {
		this.path = path;
		this.name = name;
		this.description = description;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}

package com.teldenex.ui.intro.vega.welcome.model;

/**
 * One entry of the examples list: the bundle path of the example file and its name.
 */
public class PFExample {

	private final String path;
	private final String name;

	/**
	 * The description is read from the list but not shown by the Vega page.
	 */
	public PFExample(String path, String name, String description) {
		this.path = path;
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}
}

package com.teldenex.rcp.simulations.ui.intro.newwelcome.model;

/**
 * Plain holder for one video tutorial entry: its web address, name, description and preview
 * image path (the image is not shown by the welcome page).
 */
public class PFVideoTutorial {

	private final String url;
	private final String name;
	private final String description;
	private final String image;

	public PFVideoTutorial(String url, String name, String description, String image) {
		this.url = url;
		this.name = name;
		this.description = description;
		this.image = image;
	}

	public String getURL() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}

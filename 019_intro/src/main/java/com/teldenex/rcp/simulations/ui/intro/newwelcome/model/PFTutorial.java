/*
 * Plain holder for one tutorial entry: a PF file, a PDF, a name and a description, all strings
 * with getters and setters.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.model;

public class PFTutorial {

	private String pdf;
	private String pf_file;
	private String name;
	private String description;

	public PFTutorial() {
		
	}
	
	/**
	 * Arguments come in the order file, PDF, name, description, which is the order TutorialsModel
	 * passes them.
	 */
	public PFTutorial(String pf_file, String pdf, String name, String description) {
		this.pf_file = pf_file;
		this.pdf = pdf;
		this.name = name;
		this.description = description;
	}

	public String getPFFile() {
		return pf_file;

	}

	public String getPDF() {
		return pdf;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setPFFile(String pf_file) {
		this.pf_file = pf_file;

	}

	public void setPDF(String pdf) {
		this.pdf = pdf;

	}

	public void setName(String name) {
		this.name = name;
		
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// Produces four labelled lines joined by newlines with no trailing newline; null fields
		// print as null.
		return new StringBuffer("PF File : ").append(pf_file).append("\n")
				.append("PDF : ").append(pdf).append("\n")
				.append("Name : ").append(name).append("\n")
				.append("Description : ").append(description)
				.toString();
	}
}

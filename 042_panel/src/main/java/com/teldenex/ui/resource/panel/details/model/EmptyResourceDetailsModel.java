/*
 * A details model with a null resource set; constructing it logs a warning.
 */
package com.teldenex.ui.resource.panel.details.model;

public class EmptyResourceDetailsModel extends ResourceDetailsModel {

	public EmptyResourceDetailsModel() {
		super(null);
	}
}

package com.teldenex.ui.richtexteditor.internal.model;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * The description shown and edited by a DescriptionComposite.
 */
public interface IDescriptableModel {

	/** Never null: an absent description is the empty text. */
	public String getDescription();

	public void setDescription(String description) throws ModelException;
}

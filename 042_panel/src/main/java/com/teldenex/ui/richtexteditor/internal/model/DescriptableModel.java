package com.teldenex.ui.richtexteditor.internal.model;

import com.teldenex.rcp.simulations.model.services.entity.IDescriptableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Reads and writes the description of a model entity (task, resource...).
 */
public class DescriptableModel implements IDescriptableModel {

	private final IDescriptableEntity entity;

	public DescriptableModel(IDescriptableEntity entity) {
		this.entity = entity;
	}

	public String getDescription() {
		final String description = entity.getDescription();
		return description == null ? "" : description; //$NON-NLS-1$
	}

	/**
	 * The entity is written only when the text differs from its current description.
	 */
	public void setDescription(String description) throws ModelException {
		if (!getDescription().equals(description)) {
			entity.setDescription(description);
		}
	}
}

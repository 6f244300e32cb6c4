/*
 * Adapts a ResourceSet into a diagnosis row by copying its name, id, the given description and its
 * path up the resource tree, with a checked flag that starts false; a null resource set leaves
 * every field null.
 */
package com.teldenex.ui.diagnosis.input.model.data;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

public class ResourceDiagnosisData implements IDiagnosisData {

	private String label;
	private String desc;
	private String id;
	private String path;
	private boolean checked;
	private ResourceSet res;


	/**
	 * Prepends "/name" for each parent until one has no parent, so set "Team" in root "Site" gives
	 * "/Site/Team".
	 */
	private String getPath(ResourceSet res) {
		Resource current = res;
		String result = new StringBuilder("/").append(current.getName()).toString(); //$NON-NLS-1$
		while (current.getParent() != null) {
			current = current.getParent();
			result = new StringBuilder("/").append(current.getName()).append(result).toString(); //$NON-NLS-1$
		}
		return result;
	}

	public ResourceDiagnosisData(ResourceSet res, String desc) {
		if (res != null) {
			this.label = res.getName();
			this.id = res.getId();
			this.desc = desc;
			this.path = getPath(res);
			this.checked = false;
			this.res = res;
		}
	}

	@Override
	public String getDescription() {
		return this.desc;
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Null when the object was built from a null resource set.
	 */
	public Resource getResource() {
		return this.res;
	}

}

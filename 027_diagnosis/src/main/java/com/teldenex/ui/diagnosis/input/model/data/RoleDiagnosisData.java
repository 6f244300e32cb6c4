/*
 * Adapts an AbstractSkill into a diagnosis row with its id, name, the given description and its
 * path up the parent chain, and a checked flag that starts false. Unlike the other adapters it
 * keeps no reference to the source object, and a null argument leaves every field null.
 */
package com.teldenex.ui.diagnosis.input.model.data;

import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;

public class RoleDiagnosisData implements IDiagnosisData {

	private String label;
	private String desc;
	private String id;
	private String path;
	private boolean checked;

	public RoleDiagnosisData(AbstractSkill abstractSkill, String desc) {
		if (abstractSkill != null) {
			this.id = abstractSkill.getId();
			this.label = abstractSkill.getName();
			this.desc = desc;
			this.path = getPath(abstractSkill);
			this.checked = false;
		}
	}

	/**
	 * Walks the parents up to the root, prepending "/name" each time: "Java" under "Languages"
	 * gives "/Languages/Java".
	 */
	private String getPath(AbstractSkill abstractSkill) {
		AbstractSkill current = abstractSkill;
		String result = new StringBuilder("/").append(current.getName()).toString(); //$NON-NLS-1$
		while (current.getParent() != null) {
			current = current.getParent();
			result = new StringBuilder("/").append(current.getName()).append(result).toString(); //$NON-NLS-1$
		}
		return result;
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

}

package com.teldenex.ui.planning.results.panel.portfolio.roles.model;

/**
 * The kind of roles the role portfolio charts: the context's roles, or the roles of the resources
 * (one per resource).
 */
public enum RoleTypeEnum {

	ROLE("Roles"),
	ROLE_RESOURCES("Resources");

	private final String name;

	private RoleTypeEnum(String name) {
		this.name = name;
	}

	/**
	 * @return the label shown in the role type combo
	 */
	public String getName() {
		return name;
	}
}

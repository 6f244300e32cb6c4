package com.teldenex.biz.planner.model.data;

import com.teldenex.biz.model.Identifiable;

/**
 * Scheduling counterpart of a project: its id, its name and the profile it requires
 * permanently. Name and profile stay null until set; setting a profile replaces the previous one.
 */
public class ProjectActivity implements Identifiable {

	private final String id;

	private String name;

	private RequestedProfile profile;

	public ProjectActivity(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProfile(RequestedProfile profile) {
		this.profile = profile;
	}
}

package com.teldenex.biz.planner.model.data.activity;

import com.teldenex.biz.model.Identifiable;
import com.teldenex.biz.planner.model.data.Link;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Model part of an activity: its id (which is the activity's id), its name and the links that
 * enter and leave it. The name stays null until set.
 */
public class ModelData implements Identifiable {

	private final String id;

	private String name;

	private final Set<Link> inLinks = new LinkedHashSet<Link>();

	private final Set<Link> outLinks = new LinkedHashSet<Link>();

	public ModelData(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addInLink(Link link) {
		this.inLinks.add(link);
	}

	public void addOutLink(Link link) {
		this.outLinks.add(link);
	}

	public void removeInLink(Link link) {
		this.inLinks.remove(link);
	}

	public void removeOutLink(Link link) {
		this.outLinks.remove(link);
	}
}

/*
 * Keeps a duplicate-free list of skills and sorts it with EntityComparator whenever getList is
 * called. Because toString builds its text through getList and getStrings, calling toString also
 * sorts the list.
 */
package com.teldenex.rcp.simulations.ui.views.skills.model;

import com.teldenex.rcp.simulations.model.services.comparator.EntityComparator;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SkillsList implements ISkillsList {

	private final List<SimpleSkill> skills = new ArrayList<SimpleSkill>();


	/**
	 * Writes each name followed by a separator. For example, nodes A and null give " [A, null, ]",
	 * an empty list gives " []", and a null list with nullName skills gives " [skills == null]".
	 */
	private static String getStrings(List<? extends INode<?>> nodes, String nullName) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" [");
		if (nodes != null) {
			for (INode<?> node : nodes) {
				if (node != null) {
					buffer.append(node.getName());
				} else {
					buffer.append("null");
				}
				buffer.append(", ");
			}
		} else {
			buffer.append(nullName);
			buffer.append(" == null");
		}
		buffer.append("]");
		return buffer.toString();
	}

	public SkillsList() {
	}

	public SkillsList(SimpleSkill skill) {
		this();
		addSkill(skill);
	}

	public SkillsList(List<? extends SimpleSkill> skills) {
		this();
		// A null list is ignored, leaving the new instance empty.
		if (skills == null)
			return;
		for (SimpleSkill skill : skills) {
			addSkill(skill);
		}
	}

	public static SkillsList getNewInstance(List<SimpleSkill> entities) {
		SkillsList list = new SkillsList();
		// Iterating as Object with an instanceof test drops null elements, since instanceof is
		// false for null.
		for (Object entity : entities) {
			if (entity instanceof SimpleSkill) {
				list.addSkill((SimpleSkill) entity);
			}
		}
		return list;
	}

	@Override
	public void addSkill(SimpleSkill skill) {
		// Duplicates are detected with contains, which compares by equals; null is ignored.
		if (skill != null && !skills.contains(skill)) {
			skills.add(skill);
		}
	}

	@Override
	public List<SimpleSkill> getList() {
		// Sorts the stored list in place and returns it rather than a copy, so changes made
		// through the returned list affect this object.
		Collections.sort(skills,new EntityComparator());
		return skills;
	}

	@Override
	public boolean isEmpty() {
		return skills.isEmpty();
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer(super.toString());
		buffer.append(getStrings(getList(), "skills"));
		return buffer.toString();
	}

}

package com.teldenex.biz.planner.model.data;

import com.teldenex.biz.model.Identifiable;
import com.teldenex.commons.range.Range;

/**
 * A skill as required or offered by a profile: the skill's name, the range of level indexes,
 * the efficiency and the skill's priority. Only the id is fixed at construction.
 */
public class Qualification implements Identifiable {

	private final String id;

	private String skillName;

	private Range<Integer> range;

	private double efficiency;

	private int priority;

	public Qualification(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}

	public void setRange(Range<Integer> range) {
		this.range = range;
	}

	public void setEfficiency(double efficiency) {
		this.efficiency = efficiency;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}

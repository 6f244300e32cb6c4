package com.teldenex.biz.planner.model.data;

import com.teldenex.biz.model.Identifiable;

/**
 * Scheduling counterpart of a skill. Its id comes from the skill's position in the input, e.g.
 * index 3 gives "Sk-3".
 */
public class Talent implements Identifiable {

	private final String id;

	private final String name;

	private Talent(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Talent create(int index, String name) {
		return new Talent("Sk-" + index, name);
	}

	@Override
	public String getId() {
		return this.id;
	}
}

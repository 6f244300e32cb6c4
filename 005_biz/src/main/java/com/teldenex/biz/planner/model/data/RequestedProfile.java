/*
 * Describes a requested profile by fixed id with wanted qualifications, matching rules, candidate
 * available profiles and a resource list, plus a quantity and a minimum used-profile quantity.
 * Every list is appended to in order and keeps duplicates.
 */
package com.teldenex.biz.planner.model.data;

import com.teldenex.biz.model.Identifiable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RequestedProfile implements Identifiable {

	private final String id;

	private final List<Qualification> skills;

	private final List<Rule> rules;

	private final List<AvailableProfile> resources;

	private final List<AvailableProfile> profiles;

	/**
	 * Defaults to 1, while usedProfileMinQuantity defaults to 0.
	 */
	private double quantity = 1;

	private int usedProfileMinQuantity = 0;

	public RequestedProfile(String id) {

		this.id = id;

		this.skills = new LinkedList<Qualification>();
		this.rules = new LinkedList<Rule>();
		this.resources = new ArrayList<AvailableProfile>();
		this.profiles = new ArrayList<AvailableProfile>();
	}

	@Override
	public String getId() {

		return this.id;
	}

	public void addAbility(Qualification ab) {
		this.skills.add(ab);
	}

	public void addRule(Rule rule) {
		this.rules.add(rule);
	}

	public void addAvailableProfile(AvailableProfile ap) {
		this.profiles.add(ap);
	}

	/**
	 * Package-private, unlike addAvailableProfile, so only this package can add resources.
	 */
	void addResource(AvailableProfile ap) {
		this.resources.add(ap);
	}

	/**
	 * Getters are package-private; setters are public.
	 */
	double getQuantity() {
		return this.quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	int getUsedProfileMinQuantity() {
		return this.usedProfileMinQuantity;
	}

	public void setUsedProfileMinQuantity(int usedProfileMinQuantity) {
		this.usedProfileMinQuantity = usedProfileMinQuantity;
	}
}

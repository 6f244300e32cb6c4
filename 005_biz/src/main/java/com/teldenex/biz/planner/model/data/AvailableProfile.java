/*
 * Describes an available profile by a fixed id, with name, inner qualification, quantity,
 * permanence, priority and a list of qualifications. Setters and addAbility are public, while most
 * getters are package-private, so only this package reads the values back.
 */
package com.teldenex.biz.planner.model.data;

import com.teldenex.biz.model.Identifiable;

import java.util.LinkedList;
import java.util.List;

public class AvailableProfile implements Identifiable {

	private final String id;

	private final List<Qualification> qualifications;

	private String name;

	private Qualification innerQualification;

	/**
	 * Defaults: quantity 0, permanent false, priority 0; name and innerQualification start null.
	 */
	private double quantity;

	private boolean permanent;

	private int priority;

	public AvailableProfile(String id) {

		this.id = id;

		this.qualifications = new LinkedList<Qualification>();
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	Qualification getInnerQualification() {
		return this.innerQualification;
	}

	public void setInnerQualification(Qualification innerAbility) {
		this.innerQualification = innerAbility;
	}

	double getQuantity() {
		return this.quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	boolean isPermanent() {
		return this.permanent;
	}

	public void setPermanent(boolean permanent) {
		this.permanent = permanent;
	}

	int getPriority() {
		return this.priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public String getId() {

		return this.id;
	}

	List<Qualification> getQualifications() {
		return this.qualifications;
	}

	/**
	 * Appends in order; duplicates are kept.
	 */
	public void addAbility(Qualification ability) {
		this.qualifications.add(ability);
	}

}

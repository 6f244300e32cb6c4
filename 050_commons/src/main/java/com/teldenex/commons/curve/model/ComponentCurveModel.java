package com.teldenex.commons.curve.model;

import com.teldenex.commons.curve.profile.CurveProfile;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Which components a curve is built from, and the profile it is built on. A model made without
 * components, or with an empty list of them, takes them all (the screens ask for the real
 * capacity with an empty list).
 */
public class ComponentCurveModel<E> {

	private final CurveProfile curveProfile;
	private final Set<E> elements;

	public ComponentCurveModel(CurveProfile curveProfile) {
		this.curveProfile = curveProfile;
		this.elements = null;
	}

	public ComponentCurveModel(CurveProfile curveProfile, Collection<E> elements) {
		this.curveProfile = curveProfile;
		this.elements = new HashSet<E>(elements);
	}

	public ComponentCurveModel(CurveProfile curveProfile, E... elements) {
		this(curveProfile, Arrays.asList(elements));
	}

	public CurveProfile getCurveProfile() {
		return curveProfile;
	}

	/** Whether the curve takes the component. */
	public boolean is(E element) {
		return elements == null || elements.isEmpty() || elements.contains(element);
	}
}

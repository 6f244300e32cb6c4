/*
 * Three values fixed at construction with no getters, seen only through toString.
 */
package com.teldenex.commons.bean;

/**
 * Immutable triple.
 */
public class Bean3<A, B, C> {

	private final A a;

	private final B b;

	private final C c;

	public Bean3(A a, B b, C c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}

	@Override
	public String toString() {
		// A null part prints as null, e.g. (1, null, x).
		return "(" + a + ", " + b + ", " + c + ")";
	}
}

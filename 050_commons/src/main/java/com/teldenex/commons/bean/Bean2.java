/*
 * Two values fixed at construction, either possibly null, read back through getA and getB.
 */
package com.teldenex.commons.bean;

/**
 * Immutable pair.
 */
public class Bean2<A, B> {

	private final A a;

	private final B b;

	public Bean2(A a, B b) {
		this.a = a;
		this.b = b;
	}

	public A getA() {
		return a;
	}

	public B getB() {
		return b;
	}
}

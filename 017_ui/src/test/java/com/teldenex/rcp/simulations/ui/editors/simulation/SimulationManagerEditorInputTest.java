/*
 * Checks that editor inputs over two contexts with different ids but the same parent compare equal
 * and have the same hash code.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.services.context.Context;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class SimulationManagerEditorInputTest {

	/** A context with the given id and parent, never deleted. */
	private static Context context(final String id, final Context parent) {
		// Only the listed methods are answered. equals and hashCode go by identity, so the two
		// child contexts are unequal to each other, and the inputs' equality must rest on what the
		// contexts share, here the parent plan.
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getId": return id;
			case "getParent": return parent;
			case "isDeleted": return false;
			case "equals": return proxy == args[0];
			case "hashCode": return System.identityHashCode(proxy);
			default: return null;
			}
		});
	}

	@Test
	public void equalInputsOfTwoWorkingContextsHashAlike() {
		Context plan = context("plan", null);
		SimulationManagerEditorInput first = new SimulationManagerEditorInput(context("w1", plan));
		SimulationManagerEditorInput second = new SimulationManagerEditorInput(context("w2", plan));

		assertEquals(first, second);
		// Equal objects must hash alike, or a hash map keyed by inputs could hold both of them.
		assertEquals(first.hashCode(), second.hashCode());
	}
}

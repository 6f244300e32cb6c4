/*
 * Checks that giving the controller the model it already shows calls no method whose name contains
 * "UnReference". Every stub is a dynamic proxy that writes each invoked method name into the
 * shared log. It answers false for boolean returns and 0 for int returns. For other returns it
 * gives its result object when that object fits the return type, and null otherwise. The composite
 * stub therefore hands out the gantt stub, which is how the controller reaches the gantt view.
 */
package com.teldenex.ui.gantt.simulations.comparator.controller;

import static org.junit.Assert.assertEquals;

import com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel;
import com.teldenex.ui.gantt.simulations.comparator.view.ISimulationsComparatorGantt;
import com.teldenex.ui.gantt.simulations.comparator.view.ISimulationsComparatorGanttComposite;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class SimulationComparatorGanttControllerTest {

	/**
	 * JUnit builds a new instance for each test, so the log starts empty. Names are separated by
	 * spaces, and a substring search finds a name anywhere in the log.
	 */
	private final StringBuilder calls = new StringBuilder();

	@SuppressWarnings("unchecked")
	private <T> T stub(Class<T> type, final Object result) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				calls.append(m.getName()).append(' ');
				Class<?> r = m.getReturnType();
				// Primitive boolean and int returns need a non-null value, because a proxy that
				// returns null for a primitive throws NullPointerException. Stubs built with a
				// null result answer null for every object return, since isInstance(null) is
				// false.
				return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : r.isInstance(result) ? result : null;
			}
		});
	}

	/** Setting the shown model again keeps it usable: it is not released. */
	@Test
	public void sameModelAgainIsNotReleased() {
		ISimulationsComparatorGantt gantt = stub(ISimulationsComparatorGantt.class, null);
		ISimulationComparatorGanttModel model = stub(ISimulationComparatorGanttModel.class, null);
		SimulationComparatorGanttController controller = new SimulationComparatorGanttController(
				stub(ISimulationsComparatorGanttComposite.class, gantt), model);
		controller.setModel(model);
		// The log also holds the calls made while the controller was built, so -1 means no such
		// call happened in either step.
		assertEquals(-1, calls.indexOf("UnReference"));
	}
}

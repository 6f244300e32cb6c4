/*
 * Checks that createDiagnosticData still returns data when the task set is empty, so the client
 * task the diagnostic refers to cannot be found in it.
 */
package com.teldenex.processes.gate.creatediagnostic;

import static org.junit.Assert.assertNotNull;

import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;

public class ExecuteCreateDiagnosticTest {

	/** A client answering only the named method, with null elsewhere. */
	private static <T> T client(Class<T> type, final String method, final Object answer) {
		// Each proxy answers only the named method and returns null for all others. A method with
		// a primitive return type would throw on that null.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, m, args) -> m.getName().equals(method) ? answer : null));
	}

	@Test
	public void clientTaskMissingFromTheTaskSetStillGivesDiagnosticData() {
		IDiagnostic clientDiagnostic = client(IDiagnostic.class, "getDiagnosticGoal", DiagnosticGoal.TASK_NOT_STARTED);
		ISetProcessTask setTask = client(ISetProcessTask.class, "getListTask", new ArrayList<Object>());

		// The planner proxy is given an empty method name, so none of its methods match and every
		// call on it returns null.
		assertNotNull(ExecuteCreateDiagnostic.createDiagnosticData(clientDiagnostic, client(ITaskPlanner.class, "", null),
				new SetProfileAvailable(false), setTask));
	}
}

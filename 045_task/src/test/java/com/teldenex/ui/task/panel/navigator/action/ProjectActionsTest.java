/*
 * Tests ProjectActions.cutPaste without a real model: the template, the target, the projects node
 * and the context are proxies made by stub. A deletion listener is registered on the
 * EventDispatcher instance. The action's getContext is overridden to return the stub context.
 * After the cut, pending display events are drained, the listener is unregistered, and the deleted
 * targets it collected are compared with the template.
 */
package com.teldenex.ui.task.panel.navigator.action;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The project navigator's cut and paste: a template cut into the projects becomes an instance
 * there, and the removed template is announced as deleted.
 */
public class ProjectActionsTest {

	/** Answers through the handler; null answers become the return type's default value. */
	private static <T> T stub(Class<T> type, InvocationHandler answers) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// Proxies answer equals and hashCode by identity, so the list comparison in the final
			// assertion matches the same proxy object.
			if (method.getName().equals("equals")) return proxy == args[0];
			if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
			Object answer = answers.invoke(proxy, method, args);
			Class<?> returned = method.getReturnType();
			// A proxy cannot return null for a primitive return type (unboxing would throw). The
			// default is read from a new one-element array, for example false for a boolean or 0
			// for an int. Void methods and object types pass null through.
			return answer != null || !returned.isPrimitive() || returned == void.class ? answer : Array.get(Array.newInstance(returned, 1), 0);
		}));
	}

	@Test
	public void aTemplateCutIntoTheProjectsIsAnnouncedAsDeleted() {
		final Task instance = stub(ProjectTask.class, (p, m, a) -> null);
		final ProjectTask template = stub(ProjectTask.class, (p, m, a) -> m.getName().equals("createInstance") ? instance : null);
		final Task target = stub(Task.class, (p, m, a) -> null);
		// isAncestorOf answers true only for target, so the paste target counts as lying inside
		// the projects node.
		final Task projects = stub(Task.class, (p, m, a) -> m.getName().equals("isAncestorOf") ? a[0] == target : null);
		final Context context = stub(Context.class, (p, m, a) -> m.getName().equals("getProjects") ? projects : null);
		final List<Object> deleted = new ArrayList<Object>();
		GlobalEventListener listener = stub(GlobalEventListener.class, (p, m, a) -> {
			if (m.getName().equals("objectDeleted")) deleted.add(((GlobalEvent) a[0]).getTarget());
			return null;
		});
		EventDispatcher.getInstance().registerListener(EventType.DELETION, listener);
		// getContext is overridden so the action reads the stub context instead of one from its
		// view.
		ProjectActions actions = new ProjectActions("view", null) {
			@Override
			public Context getContext() {
				return context;
			}
		};

		actions.cutPaste(Collections.<INode> singletonList(template), target);
		// The loop runs until readAndDispatch reports no queued work, so anything cutPaste posted
		// to the display runs before the assertion.
		while (Display.getDefault().readAndDispatch()) {
		}
		// Unregistering keeps the shared dispatcher from calling this listener in later tests.
		EventDispatcher.getInstance().unregisterListener(listener);

		assertEquals(Collections.singletonList(template), deleted);
	}
}

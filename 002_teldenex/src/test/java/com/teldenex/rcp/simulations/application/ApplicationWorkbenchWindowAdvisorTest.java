package com.teldenex.rcp.simulations.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.status.memory.HeapStatusItem;
import com.teldenex.rcp.simulations.toolbar.IntervalChooserItem;
import com.teldenex.rcp.simulations.toolbar.interval.chooser.view.IntervalChooser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.junit.Test;

/**
 * The window advisor puts the heap status on the status line and the interval chooser on the main
 * bar of the cool bar. Outside OSGi the window's configurers are stand-ins that hold JFace managers,
 * the cool bar holds the main bar as ApplicationActionBarAdvisor.fillCoolBar builds it, and the
 * commons plug-in's preferences (the date format of the chooser) are an in-memory store.
 */
public class ApplicationWorkbenchWindowAdvisorTest {

	@Test
	public void heapStatusAndIntervalChooserAreAdded() throws Exception {
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		StatusLineManager statusLine = new StatusLineManager();
		CoolBarManager coolBar = new CoolBarManager();
		ToolBarManager mainBar = new ToolBarManager();
		coolBar.add(new ToolBarContributionItem(mainBar, "main"));
		IActionBarConfigurer actionBars = standIn(IActionBarConfigurer.class, "getStatusLineManager", statusLine,
				"getCoolBarManager", coolBar);
		IWorkbenchWindowConfigurer window = standIn(IWorkbenchWindowConfigurer.class, "getActionBarConfigurer", actionBars);

		new ApplicationWorkbenchWindowAdvisor(window).postWindowCreate();

		assertTrue(statusLine.find("com.teldenex.rcp.simulations.application.HeapStatusItem") instanceof HeapStatusItem);
		Shell shell = new Shell();
		try {
			ToolBar bar = mainBar.createControl(shell);
			assertTrue(bar.getItem(bar.getItemCount() - 1).getControl() instanceof IntervalChooser);
		} finally {
			shell.dispose();
		}
	}

	/** A main bar built again gets a live interval chooser, not the one disposed with the old bar. */
	@Test
	public void intervalChooserIsBuiltAgainForANewBar() throws Exception {
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		ToolBarManager mainBar = new ToolBarManager();
		mainBar.add(new IntervalChooserItem());
		Shell shell = new Shell();
		try {
			mainBar.createControl(shell);
			mainBar.dispose();
			ToolBar bar = mainBar.createControl(shell);
			assertFalse(bar.getItem(0).getControl().isDisposed());
		} finally {
			shell.dispose();
		}
	}

	/**
	 * An implementation of the interface that answers the named methods with the values that follow
	 * each name, and null otherwise.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T standIn(Class<T> type, final Object... answers) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				for (int i = 0; i < answers.length; i += 2) {
					if (answers[i].equals(method.getName())) {
						return answers[i + 1];
					}
				}
				return null;
			}
		});
	}
}

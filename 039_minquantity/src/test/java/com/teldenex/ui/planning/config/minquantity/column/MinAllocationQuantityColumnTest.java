package com.teldenex.ui.planning.config.minquantity.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.Duration;
import org.junit.Test;

/**
 * The minimum allocation quantity column of the task manager: a value typed in days, or in working
 * hours when the time unit preference says so, is stored on the task in milliseconds and shown
 * back; an empty cell stores zero, shown as the default; only single tasks are editable.
 */
public class MinAllocationQuantityColumnTest {

	@Test
	public void typedQuantityIsStoredInMillisAndShownBack() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		SingleTask task = mm.getTaskFactory().createSingleTask(project);
		final PreferenceStore store = new PreferenceStore();
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		});

		Shell shell = new Shell();
		try {
			MinAllocationQuantityColumnManager column = new MinAllocationQuantityColumnManager(new TreeViewer(shell));
			EditingSupport editing = column.getEditingSupport();
			Method setValue = EditingSupport.class.getDeclaredMethod("setValue", Object.class, Object.class);
			setValue.setAccessible(true);
			Method canEdit = EditingSupport.class.getDeclaredMethod("canEdit", Object.class);
			canEdit.setAccessible(true);
			ColumnLabelProvider label = (ColumnLabelProvider) column.getLabelProvider();

			// Days: half a day is twelve hours
			setValue.invoke(editing, task, LocaleHelper.formatDouble(0.5, 1));
			assertEquals(Duration.standardHours(12).getMillis(), task.getMinAllocationQuantity());
			assertEquals(LocaleHelper.formatDouble(0.5, 1), label.getText(task));
			// Working hours: four of an eight-hour day are half a day too
			store.setValue("unit.type", 1);
			store.setValue("unit.hoursinaday", 8d);
			setValue.invoke(editing, task, "4");
			assertEquals(Duration.standardHours(12).getMillis(), task.getMinAllocationQuantity());
			// An emptied cell is the default
			setValue.invoke(editing, task, "");
			assertEquals(0L, task.getMinAllocationQuantity());
			assertEquals(Messages.MinAllocationQuantityColumnManager_default, label.getText(task));
			assertFalse((Boolean) canEdit.invoke(editing, project));
		} finally {
			shell.dispose();
		}
	}
}

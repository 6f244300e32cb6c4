/*
 * Keeps the one shared DataSource that the application is working on, plus a dirty flag that
 * tracks unsaved model changes. It listens on EventDispatcher for creation, deletion, update and
 * replacement events of many model classes. Each of these events marks the data dirty, but only
 * while a source is set. Each change of the flag refreshes the window title and fires DIRTY_DATA
 * or CLEAN_DATA, so other parts of the application can follow the saved state.
 */
package com.teldenex.ui.commons.data;

import com.teldenex.rcp.simulations.commons.rcp.WindowTitle;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.event.SystemEvent;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.BasePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;

import org.apache.log4j.Logger;

/**
 * Lazily created singleton; the constructor registers the instance as a listener, so it receives
 * events from its first use.
 */
public class CurrentDataSource implements GlobalEventListener {
	
	private static final Logger logger = Logger.getLogger(CurrentDataSource.class);
	private static CurrentDataSource instance;
	
	private boolean dirty;
	private DataSource dataSource;
	
	private CurrentDataSource() {
		logger.info("creates a CurrentFile");
		dataSource = null;
		register();
	}
	
	/**
	 * Records the flag, then shows the source's short name with the dirty mark in the window
	 * title, or clears the title when no source is set, then broadcasts the new state.
	 */
	private void setDirty(boolean dirty) {
		
		this.dirty = dirty;
		
		if (this.dataSource != null)
			WindowTitle.applyWindowTitle(this.dataSource.getShortName(), isDirty());
		else
			WindowTitle.applyWindowTitle(null, false);

		if (dirty)
			EventDispatcher.getInstance().fireSystemEvent(SystemEvent.DIRTY_DATA);
		else
			EventDispatcher.getInstance().fireSystemEvent(SystemEvent.CLEAN_DATA);
	}
	
	/**
	 * Unregistering first keeps a repeat call from adding the listener twice. The class array
	 * covers the global event types, and Context gets UPDATE events on their own.
	 */
	private void register() {
		EventDispatcher.getInstance().unregisterListener(this);
		EventDispatcher.getInstance().registerListener(this, 
				new Class[] {Resource.class, Task.class, Requirement.class, AbstractSkill.class, AbstractContext.class, TaskPlanner.class, ResourcePlanner.class, BasePlanner.class, Coefficient.class, Calendar.class, SchedulingOptions.class, Category.class, ProgressSession.class});
		EventDispatcher.getInstance().registerListener(EventType.UPDATE, Context.class, this);
	}
	
	public static synchronized CurrentDataSource getCurrentDataSource() {
		if (instance == null) 
			instance = new CurrentDataSource();
		return instance;
	}
	
	/**
	 * Releases the previous source, such as a file lock, before replacing it. The new source
	 * always starts clean, so loading or saving resets the title and the flag.
	 */
	public void setDataSource(DataSource dataSource) {
		if (this.dataSource != null)
			this.dataSource.release();
		this.dataSource = dataSource;
		setDirty(false);
		register();
	}
	
	public DataSource getDataSource() {
		return dataSource;
	}
	
	public boolean isDataSource() {
		if (dataSource != null)
			return true;
		return false;
	}
	
	/**
	 * False when no source is set or the source is read-only.
	 */
	public boolean isDataSourceWritable() {
		if (dataSource == null)
			return false;
		return !dataSource.isReadOnly();
	}
	
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public void objectCreated(CreationEvent event) {
		markAsDirty();	
	}

	@Override
	public void objectDeleted(DeletionEvent event) {
		markAsDirty();	
	}

	/**
	 * Only selecting a Context from a Base counts as a change; other selections leave the flag
	 * alone.
	 */
	@Override
	public void objectSelected(SelectionEvent event) {
		if (event == null)
			return;
		if ((event.getSource() instanceof Base) && (event.getTarget() instanceof Context))
			markAsDirty();
	}

	@Override
	public void objectUpdated(PropertyUpdateEvent event) {
		markAsDirty();
	}
	
	@Override
	public void objectReplaced(ReplacementEvent event) {
		markAsDirty();
	}
	
	/**
	 * Events that arrive before any source is set leave the data clean.
	 */
	private void markAsDirty() {
		if (dataSource != null)
			setDirty(true);
	}
	
}

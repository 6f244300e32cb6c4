/*
 * Holds the path of a file chosen for import and reads the whole file into bytes, from which the
 * shared initial context builds an import manager. It then runs that manager's import job and
 * broadcasts the result to the application. Calls must follow this order: setFilePath, then
 * loadFile, then getNodeSelectorModel or executeImport, which return null while no manager exists.
 * sendUpdateDataEvents comes last; it fires per-item deletion, creation and update events,
 * refreshes the indexers, then fires global creation, update and selection events.
 */
package com.teldenex.ui.pfd.importexport.imprt.main.model;

import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.manager.io.PfdImportManager;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarIndexer;
import com.teldenex.rcp.simulations.model.services.category.CategoryIndexer;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientIndexer;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkillIndexer;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.filter.TasksList;
import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.model.ImportNodeSelectorModel;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Set;

public class ImportPFDWizardModel {
	
	/**
	 * Initial value of filePath; it is a non-final public static, so any code can reassign it, and
	 * later models would start from the new value.
	 */
	public static String DEFAULT_PATH_VALUE = "";
	
	private String filePath = DEFAULT_PATH_VALUE;
	/**
	 * Taken once per model; every manager, selector model and event built here uses this same
	 * context.
	 */
	private final Context context = ModelManager.getInitialContext();
	/**
	 * Null until loadFile succeeds; a later loadFile replaces it.
	 */
	private PfdImportManager manager;
	

	public ImportPFDWizardModel() {
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}
	
	
	/**
	 * Builds a new selector model on each call, sharing this model's manager and context; returns
	 * null before a successful loadFile.
	 */
	public ImportNodeSelectorModel getNodeSelectorModel(List<NodeType> typesList){
		if(manager != null){
			return new ImportNodeSelectorModel(manager, context, this, typesList);
		}
		return null;
	}
	
	/**
	 * A null path does nothing and leaves any earlier manager in place; a missing file makes the
	 * RandomAccessFile constructor throw before any manager is created.
	 */
	public void loadFile() throws IOException, Exception{
		if(filePath != null){
			RandomAccessFile raf = new RandomAccessFile(filePath, "r");
			try {
				// Buffer length comes from the file size, so a 1000-byte file gives a 1000-byte
				// array passed whole to the context.
				byte[] data = new byte[new Long(raf.length()).intValue()];
				raf.read(data);
				manager = context.createPfdImportManager(data);
			} finally {
				raf.close();
			}
		}
	}

	/**
	 * @return the result of the import job, or null if no import was run
	 */
	public ModelUpdate<Object> executeImport() {
		ModelUpdate<Object> res = null;
		if(manager != null){
			Job<ModelUpdate<Object>> job = manager.createImportJob();
			// A null job leaves res null, the same result as having no manager.
			if(job != null){
				res = job.execute();
			}
		}
		return res;
	}


	/**
	 * A null result skips the per-item events, but the indexer refresh and the global events below
	 * still run.
	 */
	public void sendUpdateDataEvents(ModelUpdate<Object> resultImport) {
		if(resultImport != null){
			fireEvents(resultImport.getDeletions(), EventType.DELETION);
			fireEvents(resultImport.getCreations(), EventType.CREATION);
			fireEvents(resultImport.getUpdates(), EventType.UPDATE);
		}
		
		// May be null; the task list built below handles that case.
		Task task = context.getProjects();
		{
			// Indexes are refreshed before the global events fire, so listeners reacting to them
			// read refreshed data.
			NodeIndexer.getInstance(task).refresh();
			AbstractSkillIndexer.refresh(context);
			CalendarIndexer.refresh(context);
			CoefficientIndexer.refresh(context);
			CategoryIndexer.refresh(context);
		}
		EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import", context, task));
		EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import", context, context.getResources()));

		EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import.calendars",
				context, context.getCalendars()));
		EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.import", null, null, null, null));

		ITasksList tasksList;
		// With no task an empty TasksList is sent, so the navigator selection event always carries
		// a list.
		if (task != null) {
			tasksList = new TasksList(task);
			tasksList.setTask(task);
		} else {
			tasksList = new TasksList();
		}
		EventDispatcher.getInstance().fireGlobalEvent(
				new SelectionEvent("com.teldenex.ui.task.panel.navigator", context, tasksList));
		
		EventDispatcher.getInstance().fireGlobalEvent(
				new SelectionEvent("resources_filter", context, PropertyType.SYNCHRONISATION.toString()));
	}
	
	
	/**
	 * Despite its name, the second parameter carries whichever event type the caller passes; a
	 * null set fires nothing.
	 */
	private void fireEvents(Set<Object> editedDataList, EventType creation) {
		if(editedDataList != null){
			for(Object object: editedDataList){
				fireEvent(object, creation);
			}
		}
	}
	
	
	/**
	 * Null objects or types are ignored, and a type other than the three checked fires no event.
	 */
	private void fireEvent(Object object, EventType type){
		if(object!= null && type != null){
			EventDispatcher eventDispatcher = EventDispatcher.getInstance();
			if(type.equals(EventType.CREATION)){
				eventDispatcher.fireGlobalEvent(new CreationEvent("com.teldenex.ui.import", context, object));
			}else if(type.equals(EventType.DELETION)){
				eventDispatcher.fireGlobalEvent(new DeletionEvent("com.teldenex.ui.import", context, object));
			}else if(type.equals(EventType.UPDATE)){
				eventDispatcher.fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.import", context, object, null, null, null));
			}
		}
	}
}

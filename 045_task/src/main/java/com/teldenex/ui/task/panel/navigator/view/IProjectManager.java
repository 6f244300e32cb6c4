package com.teldenex.ui.task.panel.navigator.view;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.task.panel.navigator.model.IProjectManagerModel;

import java.util.List;

import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;

public interface IProjectManager {
	
	/**
	 * Key under which ProjectManager registers its tree viewer with ViewerTracker.
	 */
	public static final String ID = "com.teldenex.ui.task.panel.navigator"; //$NON-NLS-1$
	
	/**
	 * ProjectManager forwards this and the calls below to its controller.
	 */
	public void setModel(IProjectManagerModel model);
	
	public void refresh();
	
	/** Adds the given listener.
	 * @param mouseListener
	 */
	public void addTreeMouseListener(MouseListener mouseListener);
	
	/** Removes the given listener.
	 * @param mouseListener
	 */
	public void removeTreeMouseListener(MouseListener mouseListener);
	
	/** Adds the given listener.
	 * @param keyListener
	 */
	public void addTreeKeyListener(KeyListener keyListener);
	
	/** Removes the given listener.
	 * @param keyListener
	 */
	public void removeTreeKeyListener(KeyListener keyListener);
	
	public IProjectManagerModel getModel ();
	
	public List<Task> getSelectedProjects();
}

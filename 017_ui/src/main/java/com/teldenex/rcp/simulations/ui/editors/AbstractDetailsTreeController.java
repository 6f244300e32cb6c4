/*
 * Base controller that keeps a TreeViewer in step with skill model events. On construction it
 * registers with the global EventDispatcher for AbstractSkill, SkillLevelSet and Level events. It
 * reacts to deletions by disposing the matching dynamic columns, and to updates by relabeling a
 * column or refreshing the tree. Dynamic columns are TreeViewerColumns whose TreeColumn data holds
 * the skill they stand for; dynColumns tracks them, and every lookup matches a skill with equals
 * against that data. Listener methods record listeners in one shared list and touch the widget
 * only when isValid confirms that the view, viewer and tree exist, while change notification is
 * delegated to a Subject.
 */
package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.commons.jface.decorators.ValidationImageFactory;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.mvc.ISubject;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.mvc.Subject;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * The basic controller based on a TreeViewer. 
 * 2 methods are abstracts :
 * - {@link #init()} : for the specific init apply to inherited controller
 * - {@link #isActive()} : for implements the availability of the controller
 */
public abstract class AbstractDetailsTreeController implements IDetailsController {
	
	private static final Logger logger = Logger.getLogger(AbstractDetailsTreeController.class);
		
	private final ISubject subject;
	
	/** The view */
	private final ITreeViewerView view;
	
	/** The dyn columns */
	private final List<TreeViewerColumn> dynColumns;
	
	/** The registered viewer listeners */
	private final List<Object> listeners;

	/** The SKILL image */
	private static final Image skillImage = TIcon.SKILL_GIF.image();
	
	/**
	 * Guards unregister so the dispatcher is asked to drop this listener at most once; nothing in
	 * this class sets it back to true.
	 */
	private boolean unregister = true;
	
	private void setUnregisterStatus(boolean unregister) {
		this.unregister = unregister;
	}
	
	private boolean getUnregisterStatus() {
		return this.unregister;
	}
	
	/**
	 * Refresh the deleted skills.
	 */
	private void refreshDeletedSkills() {
		// Columns are collected first and disposed afterwards, because disposeTreeViewerColumn
		// removes entries from dynColumns and doing that inside the loop would break the
		// iteration; only columns whose skill reports isDeleted are collected.
		final List<TreeViewerColumn> lists = new ArrayList<TreeViewerColumn>();
		final List<TreeViewerColumn> dynColumns = getDynColumns();
		if (dynColumns!=null) {
			for (TreeViewerColumn vc : dynColumns) {
				if (vc!=null) {
		    		final TreeColumn column = vc.getColumn();
		    		if (column!=null) {
		    			final Object data = column.getData();
		    			if (data!=null && data instanceof AbstractSkill) {
		    				final AbstractSkill skill = (AbstractSkill)data;
		    				if (skill.isDeleted()) {
		    					if (!lists.contains(vc)) {
		    						lists.add(vc);
		    					}
		    				}
		    			}
		    		}
				}
			}
		}
		for (TreeViewerColumn vc : lists) {
			disposeTreeViewerColumn(vc);
		}
	}
	
	/**
	 * @return this basic view.
	 */
	protected ITreeViewerView getBasicView() {
		return this.view;
	}
	
	/**
	 * Check if the basic view is valid.
	 * 
	 * @return true if the basic view is valid
	 */
	protected boolean isValid() {
		// Checks view, then viewer, then tree, logging the first missing link; callers treat true
		// as permission to call view.getTreeViewer().getTree() without further null checks.
		boolean isOK = true;
		final ITreeViewerView view = getBasicView();
		if (view!=null) {
			final TreeViewer treeViewer = view.getTreeViewer();
			if (treeViewer!=null) {
				final Tree tree = treeViewer.getTree();
				if (tree==null) {
					logger.error("tree component == null");
					isOK = false;
				}
			}
			else {
				logger.error("treeViewer == null");
				isOK = false;
			}
		}
		else {
			logger.error("view == null");
			isOK = false;
		}
		return isOK;
	}
	
	/**
	 * @param skill
	 * @return the level Set image
	 */
	protected Image getLevelSetImage(AbstractSkill skill) {
		// A skill with a level set gets the skill icon overlaid with the level-set decorator; a
		// skill without one, or a null skill, gets the plain skill icon.
		if (skill!=null && skill.getLevelSet()!=null) {
			return ValidationImageFactory.getInstance()
					.getImage(AbstractDetailsTreeController.skillImage, TIcon.LEVEL_SET_DECORATOR.image());
		}
		return AbstractDetailsTreeController.skillImage;
	}
	
	/**
	 * @return the dyn columns (TreeViewerColumn)
	 */
	protected List<TreeViewerColumn> getDynColumns() {
		return this.dynColumns;
	}
	
	/**
	 * @param skill
	 * @return the TreeViewerColumn for a skill. Null, otherwise.
	 */
	protected TreeViewerColumn getColumnViewer(AbstractSkill skill) {
		// Linear search that returns the first column whose data equals the skill; a null skill, a
		// null list or no match all give null, and only the first two are logged.
		if (skill!=null) {
			final List<TreeViewerColumn> dynColumns = getDynColumns();
			if (dynColumns!=null) {
				for (TreeViewerColumn vc : dynColumns) {
					if (vc!=null) {
						final TreeColumn column = vc.getColumn();
						if (column!=null && skill.equals(column.getData())) {
							return vc;
						}
					}
				}
				return null;
			}
			else {
				logger.error("dynColumns == null");
			}
		}
		else {
			logger.error("skill == null");
		}
		return null;
	}
	
	/**
	 * @param tvc
	 */
	private void disposeTreeViewerColumn(TreeViewerColumn tvc) {
		if (tvc!=null) {
			final TreeColumn column = tvc.getColumn();
			// The column leaves the tracking list before its widget is disposed, and a column
			// whose widget is already disposed is still removed from the list.
			if (this.dynColumns.contains(tvc)) {
				this.dynColumns.remove(tvc);
			}
			if (column!=null && !column.isDisposed()) {
				column.dispose();
			}
		}
	}
	
	/**
	 * Dispose a dynColumn for a skill. Data of the column == skill
	 * 
	 * @param skill
	 */
	protected void disposeDynColumn(AbstractSkill skill) {
		final TreeViewerColumn vc = getColumnViewer(skill);
		disposeTreeViewerColumn(vc);
	}
	
	/**
	 * Dispose all dyntreecolumns.
	 */
	protected void disposeDynColumns() {
		final List<TreeViewerColumn> dynColumns = getDynColumns();
		if (dynColumns!=null) {
			// Iterates over a copy because each disposal removes the column from dynColumns; once
			// the loop ends the tracked list should be empty, and anything left is logged as an
			// error.
			final List<TreeViewerColumn> clone = new ArrayList<TreeViewerColumn>(dynColumns);
			for (TreeViewerColumn vc : clone) {
				disposeTreeViewerColumn(vc);
			}
			if (!dynColumns.isEmpty()) {
				logger.error("dynColumns isn't empty");
			}
			clone.clear();
		}
		else {
			logger.error("dynColumns == null");
		}
	}
	
	/**
	 * Check if the column exists or not for an given skill.
	 * 
	 * @param skill
	 * @return true if is exists
	 */
	protected boolean columnExist(AbstractSkill skill) {
		if (skill!=null) {
			final List<TreeViewerColumn> dynColumns = getDynColumns();
			if (dynColumns!=null) {
				for (TreeViewerColumn vc : dynColumns) {
					if (vc!=null) {
						final TreeColumn column = vc.getColumn();
						if (column!=null && skill.equals(column.getData())) {
							return true;
						}
					}
				}
				return false;
			}
			else {
				logger.error("dynColumns == null");
			}
		}
		else {
			logger.error("skill == null");
		}
		return false;
	}
	
	/**
	 * @param skill
	 * @return the created dyn treeViewer column for a simpleSkill.
	 */
	protected TreeViewerColumn addSkillLevelColumn(SimpleSkill skill) {
		if (skill!=null) {
			// A skill that already has a column, or a view that fails isValid, yields null and
			// creates nothing, so repeated calls for one skill add only one column.
			if (!columnExist(skill) && isValid()) {
				final TreeViewer treeViewer = view.getTreeViewer();
				// Style 0 passes no SWT style bits to the new column.
				final TreeViewerColumn vc = new TreeViewerColumn(treeViewer, 0);
				final List<TreeViewerColumn> dynColumns = getDynColumns();
				final TreeColumn column = vc.getColumn();
				final String name = skill.getName();
				if (column!=null) {
					column.setData(skill);
					column.setImage(getLevelSetImage(skill));
					column.setText(name);
					column.setToolTipText(name);
					column.setResizable(true);
					column.setMoveable(true);
					column.addControlListener(new ResizeColumnControlListener());
					// pack sizes the column to its header text and image, then the width is raised
					// to at least 50 pixels, e.g. a packed width of 32 becomes 50 while 80 stays
					// 80.
					column.pack();
					if (column.getWidth()<50) {
						column.setWidth(50);
					}
				}
				if (!dynColumns.contains(vc)) {
					dynColumns.add(vc);
				}
				return vc;
			}
		}
		else {
			logger.error("skill == null");
		}
		return null;
	}
	
	/**
	 * Refreshes the tree viewer without redrawing, if the tree isn't disposed.
	 */
	protected void innerRefresh() { 
		// Redraw is switched off so the refresh does not repaint item by item, and the finally
		// block turns it back on even if refresh throws; a disposed tree is skipped entirely.
		if (isValid()) {
			final TreeViewer treeViewer = view.getTreeViewer();
        	final Tree tree = treeViewer.getTree();
        	if (!tree.isDisposed()) {
        		try {
        			tree.setRedraw(false);	
        			treeViewer.refresh();
        		}
        		finally {
        			tree.setRedraw(true);
        		}
        	}
		}
	}
	
	/**
	 * @param skills
	 */
	protected void createSkillColumns(List<SimpleSkill> skills) {
		// One column is added per skill, with skills that already have a column skipped by
		// addSkillLevelColumn, and the tree is refreshed once at the end rather than once per
		// column.
		if (skills!=null) {
			for (SimpleSkill skill : skills) {
				addSkillLevelColumn(skill);
			}
			innerRefresh();
		}
		else {
			logger.error("skills == null");
		}
	}
	
	/** 
	 * Refresh the skill dyncolumn associate to the the skill.
	 * Update the image if the levelset is different from null.
	 * 
	 * @param skill
	 */
	protected void refreshSkillColumn(AbstractSkill skill) { 
		logger.warn("refreshSkillColumn");
		if (skill!=null) {
			if (isValid()) {
				// Only the header is updated (image, text, tooltip, then repacked); the tree is
				// refreshed even when the skill has no column, so the cells still follow the
				// change.
				final TreeViewerColumn vc = getColumnViewer(skill);
				if (vc!=null) {
					final TreeColumn column = vc.getColumn();	
		   	    	if (column!=null && skill.equals(column.getData())) {
		   	    		final String name = skill.getName();
		   	    		column.setImage(getLevelSetImage(skill));
		    			column.setText(name);
		    			column.setToolTipText(name);
		    			column.pack();
		   	    	}
				}
				logger.warn("view.getTreeViewer().refresh()");
	        	innerRefresh();
			}
		}
		else {
			logger.error("role == null");
		}
	}
	
	/**
	 * Log an exception.
	 * 
	 * @param e The exception
	 * @param text The text for the logger error
	 */
	protected static void logException(Exception e, String text) {
		// An error dialog with the exception message is shown before logging, a generic log text
		// is used when text is null, and the stack trace is also printed to standard error.
		ExceptionHandler.showDialog(e, e.getMessage());
		if (text!=null) {
			logger.error(text, e);
		}
		else {
			logger.error("exception error", e);
		}
		e.printStackTrace();
	}

	/** 
	 * Change the enable status of the controller.
	 */
	protected void autoActive() {
		// When the controller is inactive, the viewer input is replaced by an empty array so no
		// old rows remain and the tree is disabled; when it is active, the tree is enabled and the
		// input is left as it is.
		if (isValid()) {
			final TreeViewer treeViewer = view.getTreeViewer();
			
			final boolean isActive = isActive();
			if (!isActive) {
				treeViewer.setInput(new Object[0]);
			}
			final Tree tree = treeViewer.getTree();
			tree.setEnabled(isActive);
		}
	}
	
	protected abstract void init();
	
	protected void register() {
		// These three registrations decide which events reach objectDeleted and objectUpdated.
		final EventDispatcher dispatcher = EventDispatcher.getInstance();
		dispatcher.registerListener(AbstractSkill.class, this);
		dispatcher.registerListener(SkillLevelSet.class, this);
		dispatcher.registerListener(Level.class, this);
	}
	
	/**
	 * Same redraw-off refresh as innerRefresh, but without the check that the tree is not
	 * disposed.
	 */
	protected void refreshTreeViewer() {
		if (isValid()) {
			final TreeViewer treeViewer = view.getTreeViewer();
	      	final Tree tree = treeViewer.getTree();
	      	try {
	      		tree.setRedraw(false);
	      		treeViewer.refresh();
	      	}
	      	finally {
	      		tree.setRedraw(true);
	      	}
		}
	}
	
    /**
     * The default constructor.
     * 
     * @param view The tree viewer view
     */
    public AbstractDetailsTreeController(ITreeViewerView view) {
    	super();
		AbstractDetailsTreeController.logger.info("creates a AbstractDetailsTreeController");
		// All fields are assigned before init runs, so a subclass init can use the view and the
		// lists; register comes last, so dispatcher events can only arrive after init.
		this.view = view;
		this.subject = new Subject();
		this.dynColumns = new ArrayList<TreeViewerColumn>();
		this.listeners = new ArrayList<Object>();
		init();
		register();
    }

	@Override
	public void unregister() {
		// The status flag makes repeated calls harmless: only the first one reaches the
		// dispatcher.
		if (getUnregisterStatus()) {
			setUnregisterStatus(false);
			final EventDispatcher dispatcher = EventDispatcher.getInstance();
			dispatcher.unregisterListener(this);
		}
	}

	@Override
	public void addViewerFocusListener(FocusListener listener) {
		// The listener list is shared by all three listener kinds and prevents attaching one
		// listener twice; a listener is recorded even when isValid fails, but reaches the tree
		// only when it passes.
		if (listener!=null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				if (isValid()) {
					getBasicView()
						.getTreeViewer()
						.getTree()
						.addFocusListener(listener);
				}
			}
		}
		else {
			logger.error("listener == null");
		}
	}

	@Override
	public void addViewerSelectionChangedListener(
			ISelectionChangedListener listener) {
		if (listener!=null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				if (isValid()) {
					getBasicView()
						.getTreeViewer()
						.addSelectionChangedListener(listener);
				}
			}
		}
		else {
			logger.error("listener == null");
		}
	}
	
	@Override
	public void addViewerSelectionListener(SelectionListener listener) {
		if (listener!=null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				if (isValid()) {
					getBasicView()
						.getTreeViewer()
						.getTree()
						.addSelectionListener(listener);
				}
			}
		}
		else {
			logger.error("listener == null");
		}
	}

	@Override
	public void removeViewerFocusListener(FocusListener listener) {
		if (listener!=null) {
			// Only listeners recorded by an add method are detached; unknown listeners are ignored
			// without logging.
			if (listeners.contains(listener)) {
				listeners.remove(listener);
				if (isValid()) {
					getBasicView()
						.getTreeViewer()
						.getTree()
						.removeFocusListener(listener);
				}
			}
		}
		else {
			logger.error("listener == null");
		}
	}

	@Override
	public void removeViewerSelectionChangedListener(
			ISelectionChangedListener listener) {
		if (listener!=null) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
				if (isValid()) {
					getBasicView()
						.getTreeViewer()
						.removeSelectionChangedListener(listener);
				}
			}
		}
		else {
			logger.error("listener == null");
		}
	}

	@Override
	public void removeViewerSelectionListener(SelectionListener listener) {
		if (listener!=null) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
				if (isValid()) {
					getBasicView()
						.getTreeViewer()
						.getTree()
						.removeSelectionListener(listener);
				}
			}
		}
		else {
			logger.error("listener == null");
		}
	}

    /**
     * @return the current selection of the tree viewer, or null if the view isn't valid.
     */
    public ISelection getCurrentSelection() {
		// Reads the viewer's live selection directly.
		if (isValid()) {
			return view.getTreeViewer().getSelection();
		}
		return null;
	}
    
	@Override
	public void addView(IUpdatable v) {
		// Subject handles the registered views; this controller only forwards to it.
		this.subject.addView(v);
	}
	
	@Override
	public void notifyAChange() {
		this.subject.notifyAChange();
	}
	
	@Override
	public void removeView(IUpdatable v) {
		this.subject.removeView(v);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectCreated(com.teldenex.rcp.simulations.model.event.CreationEvent)
	 */
	public void objectCreated(CreationEvent event) {
		// Do nothing !
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectDeleted(com.teldenex.rcp.simulations.model.event.DeletionEvent)
	 */
	public void objectDeleted(DeletionEvent event) {
		// A deleted Level only refreshes the cells, a deleted SkillFolder triggers a scan of every
		// column for skills flagged as deleted, and a deleted skill disposes just its own column;
		// because SkillFolder is tested before AbstractSkill, a folder always takes the scanning
		// path.
		if (event!=null) {
			final Object target = event.getTarget();
			if (target!=null) {
				if (target instanceof Level) {
					innerRefresh();
				}
				else if (target instanceof SkillFolder) {
					refreshDeletedSkills();
				}
				else if (target instanceof AbstractSkill) {
					final AbstractSkill skill = (AbstractSkill)target;
					if (columnExist(skill)) {
						disposeDynColumn(skill);
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent)
	 */
	public void objectSelected(SelectionEvent event) {
		// Do nothing !
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectUpdated(com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent)
	 */
	public void objectUpdated(PropertyUpdateEvent event) {
		// Level and SkillLevelSet updates only refresh the cells, while a skill update goes
		// through refreshSkillColumn, which relabels that skill's column and then refreshes.
		if (event!=null) {
			final Object target = event.getTarget();
			if (target!=null) {
				if (target instanceof Level) {
					innerRefresh();
				}
				else if (target instanceof SkillLevelSet) {
					innerRefresh();
				}
				else if (target instanceof AbstractSkill) {
					refreshSkillColumn((AbstractSkill)target);
				}
			}
		}
	}
}

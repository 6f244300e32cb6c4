/*
 * Drives a table of the levels in one skill level set: it installs the column editors, content
 * provider and label providers, loads the model's levels into the viewer, and keeps the table and
 * the SkillLevelSet in step as levels are created, moved or removed. The viewer input, an Object[]
 * snapshot, is the working copy; getCurrentList builds a fresh List from it on each call, and
 * changes are written back through setInput and mirrored into the set. Creation, removal and
 * efficiency edits fire global events for other views. The constructor must run init before
 * setModel.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PercentEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedEvent;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedListener;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.commons.jface.provider.PercentLabelProvider;
import com.teldenex.ui.commons.jface.provider.StringLabelProvider;
import com.teldenex.ui.skill.levelset.explorer.table.controller.LevelTableContentProvider;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;
import com.teldenex.ui.skill.levelvalues.event.LevelList;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesTableView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Receives global events as a GlobalEventListenerAdapter; of its four callbacks only objectDeleted
 * acts, while created, selected and updated notifications are ignored.
 */
public class LevelValuesTableController extends GlobalEventListenerAdapter
		implements ILevelValuesTableController {
	private final static Logger logger = Logger
			.getLogger(LevelValuesTableController.class);
	/**
	 * Holds the focus, selection-changed and selection listeners from all the add methods in one
	 * list, so an object already present is neither recorded nor attached again, whichever add
	 * method is used. Entries are recorded even when the view is invalid and nothing could be
	 * attached to the widget.
	 */
	private final List<Object> listeners;
	private final ILevelValuesTableView view;
	/**
	 * Not final: setModel replaces it, and a null model leaves the table disabled through
	 * autoActivate.
	 */
	private ILevelManagerModel model;

	/**
	 * Static, so the numbering of generated names is shared by every controller instance and never
	 * resets while the class is loaded.
	 */
	private static int cnt = 0;
	/**
	 * Starts true and is cleared by the first unregister call, so later calls skip the dispatcher.
	 */
	private boolean unregister = true;

	/**
	 * Protected so subclasses can set or read the flag that unregister checks.
	 */
	protected void setUnregisterStatus(boolean value) {
		unregister = value;
	}

	protected boolean getUnregisterStatus() {
		return unregister;
	}

	private static ModelManager getModelManager() {
		return ModelManager.getInstance();
	}

	/**
	 * Returns null after logging when no ModelManager instance exists; callers treat a null
	 * factory as creating nothing.
	 */
	private static SkillFactory getSkillFactory() {
		SkillFactory skillFactory = null;
		ModelManager modelManager = getModelManager();
		if (modelManager != null) {
			skillFactory = modelManager.getSkillFactory();
		} else {
			logger.error("modelManager == null");
		}
		return skillFactory;
	}

	/**
	 * Builds a new level for the model's current level set. It returns null when no factory is
	 * available, and createLevelValue then returns null without touching the table. The model must
	 * already be set here, because its level set is read without a check.
	 */
	private Level createLevel() throws ModelException {
		SkillFactory skillFactory = getSkillFactory();
		if (skillFactory != null) {
			return skillFactory.createLevel(model.getLevelSet());
		}
		return null;
	}

	/**
	 * Takes the table order from the viewer input, skipping null and non-Level entries and
	 * dropping repeats by equals, so callers get a new list they may edit freely. The result is
	 * empty, never null, when the view is invalid, the input is null or the input is not an
	 * Object[]; setInput always supplies an Object[].
	 */
	private List<Level> getCurrentList() {
		List<Level> levels = new ArrayList<Level>();
		if (isValid()) {
			Object data = null;
			data = view.getTableViewer().getInput();
			if (data != null) {
				if (data instanceof Object[]) {
					Object objs[] = (Object[]) data;
					for (Object obj : objs) {
						if (obj != null && obj instanceof Level) {
							Level level = (Level) obj;
							if (!levels.contains(level)) {
								levels.add(level);
							}
						}
					}
				} else {
					logger.warn("input isn't an Object[]");
				}
			}
		}
		return levels;
	}

	/**
	 * Gives the index one above the level in the current table order, or -1 when the level is
	 * first, missing or null. With rows [A, B, C], B gives 0 and A gives -1.
	 */
	private int getPreviousIndexOf(Level level) {
		int index = -1;
		if (level != null) {
			List<Level> levels = getCurrentList();
			if (levels != null) {
				index = levels.indexOf(level);
				if (index >= 0) {
					if (index - 1 >= 0) {
						index--;
					} else {
						index = -1;
					}
				}
			} else {
				logger.error("levels == null");
			}
		} else {
			logger.error("level == null");
		}
		return index;
	}

	/**
	 * Gives the index one below the level, or -1 when it is missing or null. The last row yields
	 * the list size rather than -1: with rows [A, B, C], B gives 2 and C gives 3, which move
	 * rejects through its bound check.
	 */
	private int getNextIndexOf(Level level) {
		int index = -1;
		if (level != null) {
			List<Level> levels = getCurrentList();
			if (levels != null) {
				index = levels.indexOf(level);
				if (index >= 0) {
					if (index + 1 >= 0) {
						index++;
					} else {
						index = -1;
					}
				}
			} else {
				logger.error("levels == null");
			}
		} else {
			logger.error("level == null");
		}
		return index;
	}
	
	/**
	 * Replaces the viewer input with an array copy of the list, so later edits to the list reach
	 * the table only through another call. When a model is set it also announces the new order
	 * with a CreationEvent wrapping the set and the list in a LevelList.
	 */
	private void setInput(List<Level> list) {
		logger.info("setInput");
		view.getTableViewer().setInput(list.toArray());
		if (model != null) {
			LevelList levels = new LevelList(model.getLevelSet(), list);
			EventDispatcher.getInstance()
			.fireGlobalEvent(new CreationEvent("com.teldenex.rcp.simulations.ui.std.levelvalues.table.view.ILevelValuesTable", levels));
		}
	}

	/**
	 * Shifts the level one row and mirrors the new position into the level set. With rows [A, B,
	 * C], moving B up removes it and inserts it at 0, giving [B, A, C]; moving B down inserts it
	 * at 2, giving [A, C, B]. An out-of-range target, such as A up or C down, changes nothing, yet
	 * the unchanged list is still set as input and the level selected again. The returned list is
	 * what upCurrentSelection and downCurrentSelection compare against.
	 */
	private List<Level> move(Level level, boolean up) throws ModelException {
		List<Level> levels = getCurrentList();
		if (level != null) {
			if (up) {
				int index = getPreviousIndexOf(level);
				if (index >= 0 && index < levels.size()) {
					levels.remove(level);
					levels.add(index, level);
					// Up moves pass the target index to the set as it is, unlike the down branch
					// below.
					attachNewLevel(level, index);
				}
			} else {
				int index = getNextIndexOf(level);
				if (index >= 0 && index < levels.size()) {
					levels.remove(level);
					levels.add(index, level);
					// The level stays in its set, which counts the index before the level leaves it.
					attachNewLevel(level, index + 1);
				}
			}
			// The moved level is selected again after the input is replaced, so it stays selected
			// for repeated moves.
			if (isValid()) {
				logger.info("setInput after move");
				setInput(levels);
				if (!levels.isEmpty()) {
					view.getTableViewer().setSelection(
							new StructuredSelection(level));
				}
			}
		} else {
			logger.error("level == null");
		}
		return levels;
	}

	private List<Level> getCurrentListAfterMoveUp(Level level)
			throws ModelException {
		return move(level, true);
	}

	private List<Level> getCurrentListAfterMoveDown(Level level)
			throws ModelException {
		return move(level, false);
	}

	/**
	 * First selected element if it is a Level; null when nothing is selected or the view is
	 * invalid, with a warning when the first element is of another type.
	 */
	private Level getCurrentSelectedLevel() {
		Level level = null;
		if (isValid()) {
			ISelection selection = view.getTableViewer().getSelection();
			if (selection != null && selection instanceof IStructuredSelection) {
				IStructuredSelection structuredSelection = (IStructuredSelection) selection;
				Object obj = structuredSelection.getFirstElement();
				if (obj != null) {
					if (obj instanceof Level) {
						level = (Level) obj;
					} else {
						logger.warn("object isn't a Level");
					}
				}
			}
		}
		return level;
	}

	/**
	 * Checks the view, its viewer, the table widget and all four columns. Every check runs even
	 * after a failure, so each missing piece gets logged. Nearly every method here does nothing,
	 * or returns an empty or null result, when this is false.
	 */
	private boolean isValid() {
		boolean valid = true;
		if (view != null) {
			TableViewer tableViewer = view.getTableViewer();
			if (tableViewer != null) {
				if (tableViewer.getTable() == null) {
					logger.error("table component == null");
					valid = false;
				}
			} else {
				logger.error("tableViewer == null");
				valid = false;
			}
			if (view.getCntTableViewerColumn() == null) {
				logger.error("column count == null");
				valid = false;
			}
			if (view.getValueTableViewerColumn() == null) {
				logger.error("column value == null");
				valid = false;
			}
			if (view.getEfficiencyTableViewerColumn() == null) {
				logger.error("efficiency == null");
				valid = false;
			}
			if (view.getDescriptionTableViewerColumn() == null) {
				logger.error("column description == null");
				valid = false;
			}
		} else {
			logger.error("view == null");
			valid = false;
		}
		return valid;
	}

	/**
	 * True only when a model is set and it has a level set; autoActivate uses this to enable or
	 * disable the table.
	 */
	private boolean isActive() {
		boolean valid = true;
		ILevelManagerModel model = getModel();
		if (model != null) {
			if (model.getLevelSet() == null) {
				valid = false;
			}
		} else {
			valid = false;
		}
		return valid;
	}

	private void autoActivate() {
		if (isValid()) {
			view.getTableViewer().getTable().setEnabled(isActive());
		}
	}

	/**
	 * Wires the editing supports, content provider and label providers onto the viewer and its
	 * columns. It must run before the first setInput, because a JFace viewer needs its content
	 * provider before it accepts input. The efficiency column's listener forwards every edit as a
	 * global PropertyUpdateEvent carrying the current context, the source, the property and the
	 * old and new values.
	 */
	private void init() {
		if (isValid()) {
			TableViewer tableViewer = view.getTableViewer();
			TableViewerColumn cntTableViewerColumn = view
					.getCntTableViewerColumn();
			TableViewerColumn valueTableViewerColumn = view
					.getValueTableViewerColumn();
			TableViewerColumn efficiencyTableViewerColumn = view
					.getEfficiencyTableViewerColumn();
			TableViewerColumn descriptionTableViewerColumn = view
					.getDescriptionTableViewerColumn();
			try {
				valueTableViewerColumn.setEditingSupport(new LevelNameEditingSupport(tableViewer));
				final PropertyEditingSupport editingSupport = new PercentEditingSupport(
						tableViewer, Level.class, PropertyType.EFFICIENCY.toString(), false);
				editingSupport.addPropertyUpdatedListener(new PropertyUpdatedListener() {
					@Override
					public void propertyUpdated(PropertyUpdatedEvent event) {
						EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(
								"com.teldenex.rcp.simulations.ui.std.levelset.form.view.ILevelManager",
								getCurrentContext(), event
								.getSource(), event.getProperty(), event
								.getOldValue(), event.getNewValue()));
					}
				});
				efficiencyTableViewerColumn.setEditingSupport(editingSupport);
				descriptionTableViewerColumn.setEditingSupport(new LevelDescriptionEditingSupport(
						tableViewer));
				tableViewer
						.setContentProvider(new LevelTableContentProvider());
				cntTableViewerColumn
						.setLabelProvider(new LevelIdColumnLabelProvider(this));
				valueTableViewerColumn.setLabelProvider(new StringLabelProvider(Level.class,
						PropertyType.NAME.toString()));
				efficiencyTableViewerColumn.setLabelProvider(new PercentLabelProvider(Level.class,
						PropertyType.EFFICIENCY.toString()));
				descriptionTableViewerColumn.setLabelProvider(new StringLabelProvider(Level.class,
						PropertyType.DESCRIPTION.toString()));
			} catch (SecurityException e) {
				// Either exception stops the try block at the failing constructor, so the steps
				// after it leave their columns without providers; the error is shown in a dialog,
				// logged and printed, and construction goes on.
				ExceptionHandler.showDialog(e, e.getMessage());
				logger.error("SecurityException", e);
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				ExceptionHandler.showDialog(e, e.getMessage());
				logger.error("NoSuchMethodException", e);
				e.printStackTrace();
			}
		}
	}

	private void clearMap() {

	}

	/**
	 * creates a name for the new level
	 * 
	 * @return the computed name
	 */
	private static String createName() {
		// Returns the bare label on the first call and numbered variants after it: the second call
		// appends " (1)", the third " (2)", and so on, because cnt is read before it is
		// incremented.
		StringBuffer name = new StringBuffer(
				Messages.LevelValuesTableController_level_set);
		if (cnt > 0) {
			name.append(" (");
			name.append(Integer.toString(cnt));
			name.append(')');
		}
		cnt++;
		return name.toString();
	}

	/**
	 * Gives a generated name to a level whose name is null, empty or only whitespace, such as "
	 * ", which trims to length zero; other names are kept. A null level is ignored.
	 */
	private void validateName(Level level) throws ModelException {
		if (level != null) {
			String name = level.getName();
			boolean process = false;
			if (name != null) {
				String trimmed = name.trim();
				if (trimmed.length() == 0) {
					process = true;
				}
			} else {
				process = true;
			}
			if (process) {
				logger.warn("invalid name");
				level.setName(createName());
			}
		}
	}

	/**
	 * Collects every selected Level in selection order, dropping non-Level entries and repeats;
	 * the result is empty, never null, when the view is invalid or nothing is selected.
	 */
	private List<Level> getCurrentSelection() {
		List<Level> selected = new ArrayList<Level>();
		if (isValid()) {
			// compute initial selection
			ISelection selection = view.getTableViewer().getSelection();
			if (selection != null && selection instanceof IStructuredSelection) {
				List list = ((IStructuredSelection) selection).toList();
				if (list != null) {
					Object obj;
					for (Object object : list) {
						obj = object;
						if (obj != null && obj instanceof Level) {
							Level level = (Level) obj;
							if (!selected.contains(level)) {
								selected.add(level);
							}
						}
					}
				}
			}
		}
		return selected;
	}

	/**
	 * First row of the current table order, or null when the table is empty;
	 * upCurrentSelectionPossible compares the selection against it.
	 */
	private Level getFirstLevel() {
		List<Level> list = getCurrentList();
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Last row of the current table order, or null when the table is empty;
	 * downCurrentSelectionPossible compares the selection against it.
	 */
	private Level getLastLevel() {
		List<Level> list = getCurrentList();
		if (list != null && !list.isEmpty()) {
			return list.get(list.size() - 1);
		}
		return null;
	}

	/**
	 * Null when no model is set, which turns attachNewLevel and detachLevel into no-ops.
	 */
	private SkillLevelSet getCurrentSkillLevelSet() {
		ILevelManagerModel model = getModel();
		if (model != null) {
			return model.getLevelSet();
		}
		return null;
	}

	/**
	 * Places the level in the set at the given position during moves. A negative index or a
	 * missing set does nothing, and unlike the one-argument overload no event is fired.
	 */
	private void attachNewLevel(Level level, int index) throws ModelException {
		if (level != null) {
			SkillLevelSet skillLevelSet = getCurrentSkillLevelSet();
			if (skillLevelSet != null && index >= 0) {
				skillLevelSet.addLevel(level, index);
			}
		}
	}
	
	/**
	 * Appends a newly created level to the set and tells the level set explorer, through a
	 * PropertyUpdateEvent on the LEVELSET property with null old and new values, that the set's
	 * contents changed.
	 */
	private void attachNewLevel(Level level) throws ModelException {
		if (level != null) {
			SkillLevelSet skillLevelSet = getCurrentSkillLevelSet();
			if (skillLevelSet != null) {
				skillLevelSet.addLevel(level);
				EventDispatcher.getInstance()
				.fireGlobalEvent(new PropertyUpdateEvent(
						"com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer",
						getCurrentContext(), skillLevelSet,
						PropertyType.LEVELSET.toString(), null, null));
			}
		}
	}

	/**
	 * Removes the level from the set only; removeCurrentSelection deletes the level and fires the
	 * events afterwards.
	 */
	private void detachLevel(Level level) throws ModelException {
		if (level != null) {
			SkillLevelSet skillLevelSet = getCurrentSkillLevelSet();
			if (skillLevelSet != null) {
				skillLevelSet.removeLevel(level);
			}
		}
	}

	/***************************************************************************
	 * PUBLIC METHODS
	 **************************************************************************/

	/**
	 * constructor
	 * 
	 * @param view
	 *            the view whose table is controlled by current controller
	 * @param model
	 *            the current manager model, or <code>null</code>
	 */
	public LevelValuesTableController(ILevelValuesTableView view,
			ILevelManagerModel model) {
		logger.info("creates a LevelValuesTableController");
		this.listeners = new ArrayList<Object>();
		this.view = view;
		// init must come before setModel, because setModel sets the viewer input, which needs the
		// content provider that init installs.
		init();
		setModel(model);

		// Registration for Level events is what lets objectDeleted drop levels deleted elsewhere;
		// it lasts until unregister is called.
		EventDispatcher.getInstance().registerListener(Level.class, this);
	}

	/**
	 * not implemented
	 * 
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter#objectCreated(com.teldenex.rcp.simulations.model.event.CreationEvent)
	 */
	@Override
	public void objectCreated(CreationEvent object) {
		// not implemented
	}

	/**
	 * when a level is removed from external, removed it from this table
	 * 
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter#objectDeleted(com.teldenex.rcp.simulations.model.event.DeletionEvent)
	 */
	@Override
	public void objectDeleted(DeletionEvent object) {
		// Drops a deleted level from the table only when it is shown; the level set is left alone,
		// since the deleting side detaches it. Unknown levels and non-Level targets are ignored.
		if (object != null) {
			Object target = object.getTarget();
			if (target != null && target instanceof Level) {
				Level level = (Level) target;
				List<Level> list = getCurrentList();
				if (list != null && list.contains(level)) {
					list.remove(level);
					setInput(list);
				}
			}
		}
	}

	@Override
	public void objectSelected(SelectionEvent object) {
		// not implemented
	}

	@Override
	public void objectUpdated(PropertyUpdateEvent object) {
		// not implemented
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#unregister()
	 */
	@Override
	public void unregister() {
		// Only the first call unregisters, and nothing in this class registers the instance again.
		if (getUnregisterStatus()) {
			EventDispatcher.getInstance().unregisterListener(this);
			setUnregisterStatus(false);
		}
	}

	/**
	 * Creates a level. This level is selected and the edit model is runned on
	 * it.
	 * 
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#createLevelValue()
	 */
	@Override
	public Level createLevelValue() throws ModelException {
		logger.info("createLevelValue");
		Level level = null;
		level = createLevel();
		// The name is fixed before the level is attached and shown, the set is updated before the
		// input is replaced, and the row is selected before editElement opens the editor on the
		// LEVEL_NAME column index, 1, so the name can be typed at once. When the view is invalid
		// the level is still created and named but neither attached nor shown, and it is returned
		// anyway.
		if (level != null) {
			validateName(level);
			if (isValid()) {
				List<Level> list = getCurrentList();
				if (list != null) {
					TableViewer tableViewer = view.getTableViewer();
					list.add(level);
					attachNewLevel(level);
					setInput(list);
					tableViewer.setSelection(new StructuredSelection(level));
					tableViewer.editElement(level, LevelValuesTableFixedColumn.LEVEL_NAME
							.columnIndex());
				}
			}
		}
		return level;
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#downCurrentSelection()
	 */
	@Override
	public boolean downCurrentSelection() throws ModelException {
		logger.info("downCurrentSelection");
		// Captures the order before the move and compares it with the order after, so the result
		// is true only when the selected level really changed rows, and false when nothing is
		// selected or it is already last.
		List<Level> list = getCurrentList();
		List<Level> list2 = getCurrentListAfterMoveDown(getCurrentSelectedLevel());
		if (list != null) {
			return !list.equals(list2);
		} else {
			return false;
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#upCurrentSelection()
	 */
	@Override
	public boolean upCurrentSelection() throws ModelException {
		logger.info("upCurrentSelection");
		// Same comparison as downCurrentSelection; false when nothing is selected or the selection
		// is already first.
		List<Level> list = getCurrentList();
		List<Level> list2 = getCurrentListAfterMoveUp(getCurrentSelectedLevel());
		if (list != null) {
			return !list.equals(list2);
		} else {
			return false;
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#setModel(com.teldenex.ui.skill
	 *      .levelset.form.model.ILevelManagerModel)
	 */
	@Override
	public void setModel(ILevelManagerModel model) {
		// The model is stored even when null, and autoActivate runs on every path, so passing null
		// disables the table without clearing its rows.
		this.model = model;
		if (model != null) {
			this.clearMap();
			if (isValid()) {
				SkillLevelSet levelSet = model.getLevelSet();
				if (levelSet != null) {
					List<Level> levels = levelSet.getLevels();
					// A set whose level list is null falls to the error below and keeps whatever
					// rows were shown before.
					if (levels != null) {
						setInput(levels);
						if (!levels.isEmpty()) {
							view.getTableViewer().setSelection(new StructuredSelection(levels.get(0)));
						}
					} else {
						logger.error("levels list == null");
					}
				} else {
					logger.warn("levelSet == null");
					// A model without a level set shows an empty table, which autoActivate then
					// disables.
					setInput(new ArrayList<Level>());
				}
			}
		} else {
			logger.error("model == null");
		}
		autoActivate();
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#removeCurrentSelection()
	 */
	@Override
	public boolean removeCurrentSelection() throws ModelException {
		logger.info("removeCurrentSelection");
		List<Level> list = getCurrentList();
		List<Level> selected = getCurrentSelection();
		if (list != null) {
			// Selecting every row, in table order, is refused with a warning so at least one level
			// remains; an empty table with an empty selection also ends up here, because two empty
			// lists are equal.
			if (!list.equals(selected)) {
				if (selected != null) {
					// Display.getCurrent() only returns a display on the UI thread, so this method
					// must be called there. Confirmation is asked even when the selection is
					// empty; the loop then removes nothing and false is returned.
					MessageBox b = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					b.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_TITLE);
					b.setMessage(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_QUESTIONS);
					int res = b.open();
					if (res == SWT.YES) {
						boolean removed = false;
						// Levels already deleted are skipped silently. The first level that is not
						// deletable stops the loop with an information box naming it and a false
						// result, while levels removed earlier in the loop stay removed.
						for (Level level : selected) {
							if (level != null) {
								if (!level.isDeleted()) {
									if (level.isDeletable()) {
										// The level leaves the set before delete and before the
										// events, and the DeletionEvent precedes the LEVELSET
										// update to the explorer. The table input is not reset
										// here; objectDeleted is where this class drops a deleted
										// level from the rows.
										detachLevel(level);
										level.delete();
										EventDispatcher instance = EventDispatcher.getInstance();
										instance.fireGlobalEvent(new DeletionEvent(
												"com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer",
												getCurrentContext(), level));
										instance.fireGlobalEvent(new PropertyUpdateEvent(
												"com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer",
												getCurrentContext(), model.getLevelSet(),
												PropertyType.LEVELSET.toString(), null, null));
										removed = true;
									} else {
										MessageBox mb = new MessageBox(b.getParent(), SWT.ICON_INFORMATION | SWT.OK);
										mb.setText(Messages.LevelValuesTableController_denied_action);
										String message = Messages.LevelValuesTableController_message_used_part1 + level.getName() + Messages.LevelValuesTableController_message_used_part2;
										mb.setMessage(message);
										mb.open();
										return false;
									}
								}
							}
						}
						// True when at least one level was removed.
						return removed;
					}
				}
			} else {
				MessageBox mb = new MessageBox(Display.getCurrent()
						.getActiveShell(), SWT.ICON_WARNING | SWT.OK);
				mb.setText(Messages.LevelValuesTableController_invalid_remove);
				mb.setMessage(Messages.LevelValuesTableController_invalid_remove_message);
				mb.open();
			}
		}
		return false;
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#getModel()
	 */
	@Override
	public ILevelManagerModel getModel() {
		return model;
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#getCorrespondingIdColumnIndex(com.teldenex.rcp.simulations.model.services.level.Level)
	 */
	@Override
	public int getCorrespondingIdColumnIndex(Level level) {
		// Zero-based position of the level in the current table order: with rows [A, B, C], B
		// gives 1, while an absent or null level gives -1.
		int index = -1;
		if (level != null) {
			List<Level> levels = getCurrentList();
			if (levels != null) {
				index = levels.indexOf(level);
			} else {
				logger.error("levels list == null");
			}
		} else {
			logger.error("level == null");
		}
		return index;
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#getController()
	 */
	@Override
	public ILevelValuesTableController getController() {
		return this;
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#addTableFocusListener(org.eclipse.swt.events.FocusListener)
	 */
	@Override
	public void addTableFocusListener(FocusListener listener) {
		// Attaches to the table widget rather than the viewer; how repeats and invalid views are
		// handled is set out at the listeners field.
		if (listener != null) {
			if (!listeners.contains(listener)) {
				if (isValid()) {
					view.getTableViewer().getTable().addFocusListener(listener);
				}
				listeners.add(listener);
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#removeTableFocusListener(org.eclipse.swt.events.FocusListener)
	 */
	@Override
	public void removeTableFocusListener(FocusListener listener) {
		// Detaches only listeners that an add method recorded; unknown ones are ignored.
		if (listener != null) {
			if (listeners.contains(listener)) {
				if (isValid()) {
					view.getTableViewer().getTable().removeFocusListener(
							listener);
				}
				listeners.remove(listener);
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// Selection-changed listeners go on the JFace viewer rather than on the table widget.
		if (listener != null) {
			if (!listeners.contains(listener)) {
				if (isValid()) {
					view.getTableViewer().addSelectionChangedListener(listener);
				}
				listeners.add(listener);
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#removeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	@Override
	public void removeSelectionChangedListener(
			ISelectionChangedListener listener) {
		// Removes from the viewer only listeners that were recorded by an add method.
		if (listener != null) {
			if (listeners.contains(listener)) {
				if (isValid()) {
					view.getTableViewer().removeSelectionChangedListener(
							listener);
				}
				listeners.remove(listener);
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#addSelectionListener(org.eclipse.swt.events.SelectionListener)
	 */
	@Override
	public void addSelectionListener(SelectionListener listener) {
		// Widget selection listeners go on the table itself, not on the viewer.
		if (listener != null) {
			if (!listeners.contains(listener)) {
				if (isValid()) {
					view.getTableViewer().getTable().addSelectionListener(
							listener);
				}
				listeners.add(listener);
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#removeSelectionListener(org.eclipse.swt.events.SelectionListener)
	 */
	@Override
	public void removeSelectionListener(SelectionListener listener) {
		// Removes from the table only listeners that were recorded by an add method.
		if (listener != null) {
			if (listeners.contains(listener)) {
				if (isValid()) {
					view.getTableViewer().getTable().removeSelectionListener(
							listener);
				}
				listeners.remove(listener);
			}
		} else {
			logger.error("listener == null");
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#getSelectedLevel()
	 */
	@Override
	public Level getSelectedLevel() {
		// Unlike getCurrentSelectedLevel, this goes through getSelection and returns null without
		// logging when the first element is not a Level.
		Level level = null;
		ISelection selection = getSelection();
		if (selection != null && selection instanceof IStructuredSelection) {
			IStructuredSelection ss = (IStructuredSelection) selection;
			Object element = ss.getFirstElement();
			if (element != null && element instanceof Level) {
				level = (Level) element;
			}
		}
		return level;
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#getSelection()
	 */
	@Override
	public ISelection getSelection() {
		// Null, not an empty selection, when the view is invalid.
		if (isValid()) {
			return view.getTableViewer().getSelection();
		} else {
			return null;
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#downCurrentSelectionPossible()
	 */
	@Override
	public boolean downCurrentSelectionPossible() {
		// True when a level is selected and it is not the last row: with rows [A, B, C], selecting
		// C gives false and selecting B gives true.
		Level currentSelection = getSelectedLevel();
		if (currentSelection != null) {
			return !currentSelection.equals(getLastLevel());
		} else {
			return false;
		}
	}

	/**
	 * @see com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController#upCurrentSelectionPossible()
	 */
	@Override
	public boolean upCurrentSelectionPossible() {
		// True when a level is selected and it is not the first row: with rows [A, B, C],
		// selecting A gives false.
		Level currentSelection = getSelectedLevel();
		if (currentSelection != null) {
			return !currentSelection.equals(getFirstLevel());
		} else {
			return false;
		}
	}
	
	/**
	 * Working context of the active SimulationManagerEditor, or null when none is active, in which
	 * case the events fired here carry a null context.
	 */
	public Context getCurrentContext() {
		SimulationManagerEditor editor = SimulationManagerEditor.getActiveInstance();
		if (editor != null) {
			return editor.getWorkingContext();
		} 
		return null;
	}

}

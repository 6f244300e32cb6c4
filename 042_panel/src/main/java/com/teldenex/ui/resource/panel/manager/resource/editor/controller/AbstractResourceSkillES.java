package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.util.ComboLevelsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * Abstract class to handle the cell editing support of the resource manager for the skills levels
 * 
 */
public abstract class AbstractResourceSkillES extends EditingSupport {

	/** The logger. */
	private static final Logger logger = Logger.getLogger(AbstractResourceSkillES.class);

	/** The associated skill. */
	private final AbstractSkill skill;

	/** Utility class to manage the combo cell editor. */
	private final ComboLevelsUtils comboLevelsUtils;

	/** The combo editor built most recently, disposed when the next one is built. */
	private ComboBoxCellEditor lastComboCellEditor;

	/**
	 * Gets the combo levels utils.
	 * 
	 * @return the combo levels utils
	 */
	protected ComboLevelsUtils getComboLevelsUtils() {
		return this.comboLevelsUtils;
	}

	/**
	 * Gets the skill.
	 * 
	 * @return the skill
	 */
	protected AbstractSkill getSkill() {
		return this.skill;
	}

	/**
	 * Gets the default level for the given skill.
	 * 
	 * @param skill the skill
	 * @return the default level
	 */
	protected static Level getDefaultLevel(final AbstractSkill skill) {
		// Null when either the skill or its level set is missing, so callers must handle a null
		// level.
		if (skill != null) {
			final SkillLevelSet levelSet = skill.getLevelSet();
			if (levelSet != null) {
				return levelSet.getResourceDefaultLevel();
			}
		}
		return null;
	}

	/**
	 * Gets the control composite.
	 * 
	 * @return the control composite
	 */
	protected Composite getControlComposite() {
		// Null when there is no viewer or its control is not a Composite.
		final ColumnViewer viewer = getViewer();
		if (viewer != null) {
			final Control control = viewer.getControl();
			if ((control != null) && (control instanceof Composite)) {
				return (Composite) control;
			}
		}
		return null;
	}

	/**
	 * Gets the current eclipse shell.
	 * 
	 * @return the shell
	 */
	protected Shell getShell() {
		// The shell is looked up in this order: the viewer's own shell, then the active editor's
		// shell, then the display's active shell. The result can still be null, for example off
		// the UI thread, where Display.getCurrent() returns null.
		Shell shell = null;

		// Tries to get the shell from the viewer
		final Composite controlComposite = getControlComposite();
		if (controlComposite != null) {
			shell = controlComposite.getShell();
		}

		if (shell == null) {
			// No luck, use the shell from the current editor
			final IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench != null) {
				final IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
				if (activeWorkbenchWindow != null) {
					final IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
					if (activePage != null) {
						final IEditorPart activeEditor = activePage.getActiveEditor();
						if (activeEditor != null) {
							final IEditorSite editorSite = activeEditor.getEditorSite();
							if (editorSite != null) {
								shell = editorSite.getShell();
							}
						}
					}
				}
			}
		}

		if (shell == null) {
			final Display current = Display.getCurrent();
			if (current != null) {
				shell = current.getActiveShell();
			}
		}

		return shell;

	}

	/**
	 * Refresh the viewer.<br />
	 * This method DOES NOT fire any event.
	 */
	protected void refreshViewer() {
		// Redraw is suspended so the tree is repainted once after the refresh; the finally block
		// always switches it back on.
		final ColumnViewer viewer = getViewer();
		if (viewer != null) {
			final Control control = viewer.getControl();
			if (control != null) {
				try {
					// desactive all refreshes
					control.setRedraw(false);

					// refresh the viewer
					viewer.refresh();

				} finally {
					// Activate the refreshes again (execute in finally to ensure it is active
					// again even if an exception is thrown)
					control.setRedraw(true);
				}

			}
		}
	}

	/**
	 * Gets the input.
	 * 
	 * @param input the input of the editing Support
	 * @return resource
	 */
	protected Resource getInput(final Object input) {
		// Any other input, including null, yields null.
		if ((input != null) && (input instanceof Resource)) {
			return (Resource) input;
		}
		return null;
	}

	/**
	 * Creates the list with level set.
	 * 
	 * @param set the set
	 * @return the list
	 */
	protected static List<Level> createListWithLevelSet(final SkillLevelSet set) {
		// Always returns a new list, empty when the set is null, so callers can keep or change it
		// without touching the set.
		final List<Level> list = new ArrayList<Level>();
		if (set != null) {

			list.addAll(set.getLevels());

		}
		return list;
	}

	/**
	 * Creates the combo cell editor.
	 * 
	 * @param control the control
	 * @param set the set
	 * @return the cell editor
	 */
	protected CellEditor createComboCellEditor(final Control control, final SkillLevelSet set) {
		// Only Tree controls get a combo editor; any other control gets no editor.
		if (!(control instanceof Tree)) {
			return null;
		}
		final Tree tree = (Tree) control;

		final SkillLevelSet levelSet = set;

		// This utility instance is shared by every editor this object creates, so setting the
		// current list replaces the list used for all index lookups. It must be set before the
		// names are extracted so that combo positions match level indices.
		final ComboLevelsUtils comboLevelsUtils = getComboLevelsUtils();

		if (lastComboCellEditor != null) {
			lastComboCellEditor.dispose();
		}

		// create the list in order to find the index of the levels

		final List<Level> createListWithLevelSet = createListWithLevelSet(set);

		// set the current list
		comboLevelsUtils.setCurrentList(createListWithLevelSet);

		// creates the ComboBoxCellEditor
		final ComboBoxCellEditor cellEditor = new ComboBoxCellEditor(tree, comboLevelsUtils.extractLevelNames(),
		        SWT.READ_ONLY) {

			// The combo opens on the resource default level, not the cell's current value. On that
			// path super.activate() is not called; the standard activation runs only when the
			// default level is null.
			@Override
			public void activate() {
				// override activate so the combo box default selection is not the current level but the resource default
				// level

				// get the control
				final Control currentControl = getControl();
				if ((currentControl != null) && (currentControl instanceof CCombo)) {

					// gets the default level
					final Level resourceDefaultLevel = levelSet.getResourceDefaultLevel();
					if (resourceDefaultLevel == null) {
						// default level should NEVER be null
						super.activate();
						return;
					}

					// gets the index of the level
					final Integer intValue = comboLevelsUtils.getLevelIndex(resourceDefaultLevel);

					// get the combo
					final CCombo combo = (CCombo) currentControl;

					// set the combo selection
					combo.select(intValue.intValue());

				}
			}

		};

		// This is registered after the editor is constructed because ComboBoxCellEditor creates
		// its combo control in its constructor.
		comboLevelsUtils.addControlListener(cellEditor);
		lastComboCellEditor = cellEditor;

		return cellEditor;
	}

	@Override
	protected boolean canEdit(final Object element) {
		// Editable only for a Resource the rights manager allows, and only when a skill is
		// attached.
		if (element instanceof Resource) {

			// check the rights
			if (!RightsManager.isEditionActionsAllowed((Resource) element)) {
				return false;
			}

			if (getSkill() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Instantiates a new resource skill editing support.
	 * 
	 * @param skill the skill
	 * @param viewer the viewer
	 */
	public AbstractResourceSkillES(final AbstractSkill skill, final ColumnViewer viewer) {
		super(viewer);
		logger.info("creates a AbstractResourceSkillES");

		this.skill = skill;
		this.comboLevelsUtils = new ComboLevelsUtils();
	}

}

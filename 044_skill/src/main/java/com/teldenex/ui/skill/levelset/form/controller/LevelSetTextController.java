/*
 * Binds an SWT Text to the name of the model's SkillLevelSet. setModel copies the name into the
 * text and enables the text only when the model holds a level set. Losing focus or pressing Enter
 * writes the trimmed text back through autoSave, which renames the set and fires a
 * PropertyUpdateEvent with the old and new names. The constructor adds the listeners and sets the
 * initial enabled state before any model is given.
 */
package com.teldenex.ui.skill.levelset.form.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;
import com.teldenex.ui.skill.levelset.form.view.ILevelSetTextView;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Controller which handles the model of a {@link LevelSetText}.
 * 
 */
public class LevelSetTextController implements ILevelSetTextController {

	private static final Logger logger = Logger.getLogger(LevelSetTextController.class);

	private final ILevelSetTextView view;

	private ILevelManagerModel model;

	/**
	 * Fetched once in the constructor and used as the background while the text is enabled.
	 */
	private final Color white;

	private Color getActiveWhite() {
		return white;
	}

	/**
	 * False when the view is null or has no Text; every method that touches the widget checks it
	 * first.
	 */
	private boolean isValid() {
		boolean isValid = true;
		if (view != null) {
			if (view.getText() == null) {
				logger.error("text component == null");
				isValid = false;
			}
		} else {
			logger.error("view == null");
			isValid = false;
		}
		return isValid;
	}

	/**
	 * True only when a model is set and it holds a level set.
	 */
	private boolean isActive() {
		boolean isActive = true;
		final ILevelManagerModel model = getModel();
		if (model != null) {
			if (model.getLevelSet() == null)
				isActive = false;
		} else {
			isActive = false;
		}
		return isActive;
	}

	/**
	 * An inactive text is disabled and takes its parent's background; an active one is enabled
	 * with a white background.
	 */
	private void autoActivate() {
		if (isValid()) {
			final Text text = view.getText();
			final boolean active = isActive();
			text.setEnabled(active);
			if (active) {
				text.setBackground(getActiveWhite());
			} else {
				final Composite parent = text.getParent();
				if (parent != null) {
					text.setBackground(parent.getBackground());
				}
			}
		}
	}

	/**
	 * Save the current name as the SkillLevelSet's name and notify the change.
	 */
	private void autoSave() {
		final ILevelManagerModel model = getModel();
		if (model != null) {
			final SkillLevelSet levelSet = model.getLevelSet();
			// Deleted or missing level sets are never renamed, and no event is fired for them.
			if (levelSet != null && !levelSet.isDeleted()) {
				try {
					// The old name is read before setName, so the event carries both the old and
					// the new values.
					final String oldName = levelSet.getName();
					final String newName = getCurrentName();
					levelSet.setName(newName);
					// we notify the name change.
					EventDispatcher.getInstance().fireGlobalEvent(
							new PropertyUpdateEvent(
									"com.teldenex.rcp.simulations.ui.std.levelset.form.view.ILevelSetText",
									levelSet.getContext(),
									levelSet,
									PropertyType.NAME.toString(),
									oldName,
									newName));

				} catch (final ModelException exception) {
					// If setName throws, no event is fired and the typed text stays in the widget.
					logger.error("model exception error", exception);
					exception.printStackTrace();
					ExceptionHandler.showDialog(exception, exception.getMessage());
				}
			}
		} else
			logger.error("model == null");
	}

	private void init() {
		if (isValid()) {
			final Text text = view.getText();
			text.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(final FocusEvent e) {
					final String currentName = getCurrentName();
					// On focus loss only a non-blank name is saved; a blank entry is left unsaved
					// and the set keeps its old name.
					if (currentName != null && !currentName.isEmpty()) {
						autoSave();
					}
				}
			});
			text.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(final KeyEvent e) {
					// Reacts to a carriage return or to key code 4.
					if (e.character == SWT.CR || e.keyCode == 4) {
						final String currentName = getCurrentName();
						if (currentName != null) {
							if (currentName.trim().isEmpty()) {
								// If the name is empty, we put a default name and select it.
								text.setText(Messages.LevelSetTextController_valid_name);
								text.selectAll();
							} else {
								// If we entered a name, we save.
								autoSave();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Create a controller.
	 * 
	 * @param view
	 */
	public LevelSetTextController(final ILevelSetTextView view) {
		logger.info("creates a LevelSetTextController");
		this.view = view;
		// Without a model the text starts disabled, because autoActivate runs after the listeners
		// are added.
		this.white = TColor.WHITE.color();
		init();
		autoActivate();
	}

	/**
	 * Create a controller with the given model.
	 * 
	 * @param view
	 */
	public LevelSetTextController(final ILevelSetTextView view, final ILevelManagerModel model) {
		this(view);
		setModel(model);
	}

	@Override
	public String getCurrentName() {
		if (isValid()) {
			// Returns the text trimmed, so "  Basic " yields "Basic"; it returns null when the
			// view is incomplete.
			return view.getText().getText().trim();
		}
		return null;
	}

	@Override
	public ILevelManagerModel getModel() {
		return model;
	}

	@Override
	public void selectAll() {
		if (isValid()) {
			final Text text = view.getText();
			// setFocus returns false when focus cannot be given normally, and forceFocus is then
			// tried.
			if (!text.setFocus()) {
				text.forceFocus();
			}
			text.selectAll();
		}
	}

	@Override
	public void setModel(final ILevelManagerModel model) {
		// The model is stored before validation, so isActive and autoSave see it even when the
		// view is incomplete.
		this.model = model;
		if (model != null) {
			if (isValid()) {
				final Text text = view.getText();
				final SkillLevelSet skillLevelSet = model.getLevelSet();
				if (skillLevelSet != null) {
					text.setText(skillLevelSet.getName());
				} else {
					logger.warn("skillLevelSet == null");
					// A model without a level set clears the text, and autoActivate then disables
					// it.
					text.setText(new String());
				}
			}
		} else {
			logger.error("model == null");
		}
		// Runs for every model, including null, so the enabled state always matches the current
		// model.
		autoActivate();
	}
}

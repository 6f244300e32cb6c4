package com.teldenex.ui.commons.swt.sashform.controller;

import com.teldenex.ui.commons.swt.ImageSource;
import com.teldenex.ui.commons.swt.sashform.model.ISashFormHideItemModel;
import com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItemView;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.services.IDisposable;

/**
 * This controller handles status and user events of an ISashFormHideItemView.
 * 
 */

public class SashFormHideItemController implements IDisposable {

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(SashFormHideItemController.class);

	/** The view, not null during the object life cycle. */
	private ISashFormHideItemView view;

	/** The model, not null during the object life cycle. */
	private ISashFormHideItemModel model;

	/** The selection listener. */
	private SelectionListener selectionListener = null;

	/** The sash-form. */
	private SashForm sashForm = null;

	/** The control. */
	private Control control = null;

	/** handles the status of the tool-item. */
	private boolean checked;

	/**
	 * True only when the view, its tool item and that item's parent tool bar all exist; each
	 * missing link is logged. Callers check this first, so later getParent().pack() calls on the
	 * tool item do not hit null.
	 */
	private boolean isValid() {

		boolean valid = true;

		if (view != null) {

			ToolItem toolItem = view.getToolItem();

			if (toolItem != null) {

				ToolBar toolBar = toolItem.getParent();

				if (toolBar == null) {

					logger.error("tool bar == null");
					valid = false;
				}
			}
			else {
				logger.error("tool item == null");
				valid = false;
			}
		}
		else {

			logger.error("view == null");
			valid = false;
		}

		return valid;
	}

	/**
	 * A null message or icon leaves that property of the tool item unchanged rather than clearing
	 * it. Re-packing happens only if something was set: the tool bar, then its parent, then the
	 * grandparent with pack(true), stopping at the first null parent.
	 */
	private static void setData(final ToolItem toolItem, String message, ImageSource icon) {

		if (toolItem != null) {

			boolean pack = false;

			if (message != null) {
				toolItem.setText(message);
				pack = true;
			}

			if (icon != null) {
				toolItem.setImage(icon.image());
				pack = true;
			}

			if (pack) {

				ToolBar toolBar = toolItem.getParent();
				if (toolBar != null) {

					toolBar.pack();
					Composite menuFree = toolBar.getParent();
					if (menuFree != null) {
						menuFree.pack();
						Composite toolBars = menuFree.getParent();
						if (toolBars != null) {
							toolBars.pack(true);
						}
						else {
							// nothing is needed.
						}
					}
					else {
						// nothing is needed.
					}
				}
				else {
					// nothing is needed.
				}
			}
			else {
				// nothing is needed.
			}
		}
		else {

			// nothing is needed.
		}
	}

	/**
	 * Does nothing until both setSashForm and setMaximizeControl have been given values. It is
	 * only called from the listener installed after isValid passed, so the tool item is used
	 * without a null check.
	 */
	private void showHide() {

		SashForm sashForm = getSashForm();
		Control control = getMaximizeControl();

		if ((sashForm != null) && (control != null)) {

			ToolItem toolItem = view.getToolItem();

			// After state: the control fills the whole sash form. Before state: null restores all
			// children.
			if (isAfter()) {

				sashForm.setMaximizedControl(control);
			}
			else {

				sashForm.setMaximizedControl(null);
			}

			toolItem.getParent().pack();
		}
		else {

			// nothing is needed.
		}
	}

	/**
	 * creates a SashFormHideItemController on the specified
	 * ISashFormHideItemView, begin to manage the specified
	 * ISashFormHideItemModel.
	 * 
	 * @param view
	 *            the view, not null.
	 * @param model
	 *            the model, not null.
	 */
	public SashFormHideItemController(ISashFormHideItemView view, ISashFormHideItemModel model) {

		// The view is assigned before setModel, because setModel validates it.
		this.view = view;

		logger.info("creates a SashFormSimpleFilterBarController");

		setModel(model);
	}

	/**
	 * sets the specified model, begins to manage it.
	 * 
	 * @param model
	 *            the model, not null.
	 */
	public void setModel(final ISashFormHideItemModel model) {

		logger.info("setModel : " + model);

		if (model != null) {

			this.model = model;

			if (isValid()) {

				final ToolItem toolItem = view.getToolItem();

				// Dropping the previous listener keeps a repeated setModel from toggling the state
				// twice per click.
				if (selectionListener != null) {

					toolItem.removeSelectionListener(selectionListener);
					selectionListener = null;
				}
				else {
					// nothing is needed.
				}

				final String beforeMessage = model.getBeforeMessage();

				final ImageSource beforeIcon = model.getBeforeIcon();

				// Every model, including a replacement, starts in the before state with the tool
				// item unselected.
				checked = false;
				toolItem.setSelection(false);
				setData(toolItem, beforeMessage, beforeIcon);

				// The listener reads the messages and icons from the model on each click, so later
				// setter calls are applied by clicks too.
				selectionListener = new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {

						// The state flips on every click. Only the after branch sets the selection
						// explicitly.
						checked = !checked;

						if (checked) {

							toolItem.setSelection(true);
							setData(toolItem, model.getAfterMessage(), model.getAfterIcon());
						}
						else {

							setData(toolItem, model.getBeforeMessage(), model.getBeforeIcon());
						}

						// Runs after the flip, so isAfter already returns the new state.
						showHide();
					}
				};

				toolItem.addSelectionListener(selectionListener);
			}
			else {
				// nothing is needed.
			}
		}
		else {

			logger.error("model == null");
		}
	}

	/**
	 * Without the listener associated with the toolitem.
	 * 
	 * @param isAfter
	 */
	public void setHiddenStatus(boolean isAfter) {

		// Updates only the tool item and the flag; showHide is not called, so the sash form keeps
		// its layout. It does nothing if the state already matches or the view is invalid.
		if (isAfter() != isAfter) {

			if (isValid()) {

				final ToolItem toolItem = view.getToolItem();

				if (isAfter) {

					final String afterMessage = model.getAfterMessage();
					final ImageSource afterIcon = model.getAfterIcon();

					toolItem.setSelection(true);
					setData(toolItem, afterMessage, afterIcon);
				}
				else {

					final String beforeMessage = model.getBeforeMessage();
					final ImageSource beforeIcon = model.getBeforeIcon();
					toolItem.setSelection(false);

					setData(toolItem, beforeMessage, beforeIcon);
				}

				// The guard above ensures checked differs from isAfter, so flipping it sets
				// checked to isAfter.
				checked = !checked;
			}
			else {
				// nothing is needed.
			}
		}
		else {
			// nothing is needed!
		}
	}

	/**
	 * adds the specified tool item selection listener to the view.
	 * 
	 * @param listener
	 *            the listener, not null.
	 */
	public void addToolItemSelectionListener(final SelectionListener listener) {

		if (listener != null) {

			if (isValid()) {

				view.getToolItem().addSelectionListener(listener);
			}
			else {
				// nothing is needed.
			}
		}
		else {

			logger.error("listener == null");
		}
	}

	/**
	 * removes the specified tool item selection listener from the view.
	 * 
	 * @param listener
	 *            the listener, not null.
	 */
	public void removeToolItemSelectionListener(final SelectionListener listener) {

		if (listener != null) {

			if (isValid()) {

				view.getToolItem().removeSelectionListener(listener);
			}
			else {
				// nothing is needed.
			}
		}
		else {

			logger.error("listener == null");
		}
	}

	/**
	 * sets the specified sash-form.
	 * 
	 * @param sashForm
	 *            the sash-form, not null.
	 */
	public void setSashForm(final SashForm sashForm) {

		if (sashForm != null) {

			this.sashForm = sashForm;
		}
		else {

			logger.error("sashForm == null");
		}
	}

	/**
	 * sets the specified control.
	 * 
	 * @param control
	 *            the control, not null.
	 */
	public void setMaximizeControl(final Control control) {

		if (control != null) {

			this.control = control;
		}
		else {

			logger.error("control == null");
		}
	}

	/**
	 * sets the icon to be used when a middle is set.
	 * 
	 * @param icon
	 *            the icon, not null.
	 */
	public void setBeforeIcon(final ImageSource icon) {

		logger.info("setBeforeIcon : " + icon);

		if (model != null) {

			model.setBeforeIcon(icon);

			if (isValid()) {

				final ToolItem toolItem = view.getToolItem();

				// The icon is applied now only while in the before state; otherwise it is just
				// stored in the model.
				if (!isAfter()) {

					// Unlike setData, a null icon here clears the image.
					if (icon != null) {

						toolItem.setImage(icon.image());
					}
					else {

						logger.warn("icon == null");
						toolItem.setImage(null);
					}

					toolItem.getParent().pack();
				}
				else {

					// nothing is needed.
				}
			}
			else {

				// nothing is needed.
			}
		}
		else {

			// nothing is needed.
		}
	}

	/**
	 * sets the message to be used when a middle is set.
	 * 
	 * @param message
	 *            the message, not null.
	 */
	public void setBeforeMessage(final String message) {

		logger.info("setBeforeMessage : " + message);

		if (model != null) {

			model.setBeforeMessage(message);

			if (isValid()) {

				final ToolItem toolItem = view.getToolItem();

				if (!isAfter()) {

					// SWT rejects a null text for a tool item.
					toolItem.setText(message);

					toolItem.getParent().pack();
				}
				else {

					// nothing is needed.
				}
			}
			else {

				// nothing is needed.
			}
		}
		else {

			// nothing is needed.
		}
	}

	/**
	 * sets the icon to be used when a maximized is set.
	 * 
	 * @param icon
	 *            the icon, not null.
	 */
	public void setAfterIcon(final ImageSource icon) {

		logger.info("setAfterIcon : " + icon);

		if (model != null) {

			model.setAfterIcon(icon);

			if (isValid()) {

				final ToolItem toolItem = view.getToolItem();

				// The icon is applied now only while in the after state; otherwise it is just
				// stored in the model.
				if (isAfter()) {

					if (icon != null) {

						toolItem.setImage(icon.image());
					}
					else {

						logger.warn("icon == null");
						toolItem.setImage(null);
					}

					toolItem.getParent().pack();
				}
				else {

					// nothing is needed.
				}
			}
			else {

				// nothing is needed.
			}
		}
		else {

			// nothing is needed.
		}
	}

	/**
	 * sets the message to be used when a maximized is set.
	 * 
	 * @param message
	 *            the message, not null.
	 */
	public void setAfterMessage(final String message) {

		logger.info("setAfterMessage : " + message);

		if (model != null) {

			model.setAfterMessage(message);

			if (isValid()) {

				final ToolItem toolItem = view.getToolItem();

				if (isAfter()) {

					toolItem.setText(message);

					toolItem.getParent().pack();
				}
				else {

					// nothing is needed.
				}
			}
			else {

				// nothing is needed.
			}
		}
		else {

			// nothing is needed.
		}
	}

	/**
	 * Disposes all resources.
	 */
	@Override
	public void dispose() {

		// Once the model is null, the setters skip all work. The view is used below before being
		// cleared.
		model = null;

		control = null;
		sashForm = null;

		final ToolItem toolItem = view.getToolItem();
		if (selectionListener != null) {

			toolItem.removeSelectionListener(selectionListener);
			selectionListener = null;
		}
		else {
			// nothing is needed.
		}

		view = null;
	}

	public ISashFormHideItemModel getModel() {

		return model;
	}

	/**
	 * True while the after (maximized) state is shown.
	 */
	public boolean isAfter() {

		return checked;
	}

	public SashForm getSashForm() {

		return sashForm;
	}

	public Control getMaximizeControl() {

		return control;
	}
}

package com.teldenex.rcp.simulations.ui.actions;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;

/**
 * Base class for actions that carry a TIcon. The icon is kept so that its Image can be fetched
 * later through getIconImage.
 */
public abstract class Action extends org.eclipse.jface.action.Action {

	private final static Logger logger = Logger.getLogger(Action.class);

	private TIcon icon = null;

	/**
	 * Creates an {@code Action}.
	 */
	public Action(String text) {
		
		super(text);
		logger.info("creates an Action");
	}

	/** Sets a {@code Icon} to the action */
	public void setIcon(final TIcon icon) {

		// The icon is stored before loading. If loading fails, getIcon still returns it, while the
		// action keeps its previous image descriptor.
		this.icon = icon;

		// A null icon clears the image descriptor.
		if (icon != null) {
			try {
				setImageDescriptor(icon.imageDescriptor());
			} catch (IOException e) {
				ExceptionHandler.showDialog(e, e.getMessage());
				logger.error("io exception error (setImageDescriptor)",e);
				e.printStackTrace();
			}
		}

		else
			setImageDescriptor(null);
	}

	/** Gets the action Icon. */
	public TIcon getIcon() {

		return icon;
	}

	/**
	 * Gets the {@code Image} of the icon.
	 * 
	 * @return the {@code Image} or <code>null</code> if no icon has been set.
	 */
	public Image getIconImage() {

		if (icon != null)
			return icon.image();

		return null;
	}


}

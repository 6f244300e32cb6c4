/*
 * Maps a task link's type to both the text and the icon of the type column. Each of the four link
 * kinds gets a string from TaskLinksResources and an image from TIcon. Non-link elements get null
 * from both methods.
 */
package com.teldenex.ui.task.panel.links.model;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.links.res.TaskLinksResources;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Type column label provider.
 */
public class TypeLabelProvider extends ColumnLabelProvider {

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ColumnLabelProvider#getText(java.lang.Object)
	 */
	@Override
	public String getText(Object element) {

		if (element instanceof TaskConstraintLink) {
			TaskLink linkType = ((TaskConstraintLink) element).getLinkType();

			// These are the same TaskLinksResources constants that TaskLinksType attaches to each
			// kind, so the shown text matches what labels() returns.
			switch (linkType) {
				case START_TO_START:
					return TaskLinksResources.START_TO_START;
				case START_TO_END:
					return TaskLinksResources.START_TO_END;
				case END_TO_START:
					return TaskLinksResources.END_TO_START;
				case END_TO_END:
					return TaskLinksResources.END_TO_END;
			}

		}
		return null;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ColumnLabelProvider#getImage(java.lang.Object)
	 */
	@Override
	public Image getImage(Object element) {

		if (element instanceof TaskConstraintLink) {
			TaskLink linkType = ((TaskConstraintLink) element).getLinkType();

			// The cases match getText one for one, keeping a row's text and icon in step.
			switch (linkType) {
				case START_TO_START:
					return TIcon.START_TO_START.image();
				case START_TO_END:
					return TIcon.START_TO_END.image();
				case END_TO_START:
					return TIcon.END_TO_START.image();
				case END_TO_END:
					return TIcon.END_TO_END.image();
			}
		}
		return null;
	}
}

package com.teldenex.ui.resource.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedEvent;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedListener;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.ui.commons.jface.provider.StringLabelProvider;
import com.teldenex.ui.resource.panel.manager.resource.editor.controller.DescriptionEditor;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Gère l'affichage et l'édition de la colonne Description de la treetable.
 *
 *  -Créé le modèle d'édition de données de la colonne et configure son écoute de données
 *  -Créé un label provider pour l'affichage des descriptions
 */
public class ResourceDescriptionManager extends AbstractColumnManager
{
	/**
	 * Constructeur.
	 */
	public ResourceDescriptionManager(ColumnViewer viewer)
	{
		super(viewer);
	}

	/**
	 * Créé le modèle d'edition de données de la colonne.
	 */
	@Override
	protected EditingSupport createEditingSupport(final ColumnViewer viewer) {

		// Fetched once here and captured by the listener below.
		final EventDispatcher dispatcher = EventDispatcher.getInstance();
		// création d'un modèle d'édition personnalisé
		try {
			PropertyEditingSupport editionSupport = new DescriptionEditor(viewer);

			// configuration de l'écoute de changements de données du modèle d'édition
			editionSupport.addPropertyUpdatedListener(new PropertyUpdatedListener() {
				@Override
				public void propertyUpdated(PropertyUpdatedEvent event) {
					// Only a real change is broadcast and refreshed. Committing the same value
					// again fires nothing.
					if (!isSame(event.getNewValue(), event.getOldValue()))
					{
						// The edited element must be a Resource, because its context goes into the
						// event.
						Resource element = (Resource) event.getSource();
						// Published under the treetable view id with the DESCRIPTION property
						// type, so listeners can tell which property changed.
						dispatcher.fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.resource.panel.manager.treetable",
								element.getContext(),
								event.getSource(),
								PropertyType.DESCRIPTION.toString(),
								event.getOldValue(), event.getNewValue()));
						refresh();
					}
				}
			});
			return editionSupport;
		}
		catch (Exception e)
		{
			// Construction failures are shown to the user instead of being thrown, and the caller
			// receives null.
			ExceptionHandler.showDialog(e);
			return null;
		}
	}

	/**
	 * Créé un label provider pour la colonne.
	 */
	@Override
	protected ColumnLabelProvider createLabelProvider() {
		// utilisation d'un label provider générique
		try {
			// Reads the description property of Resource by name, which is the same property the
			// editor reports.
			return new StringLabelProvider(Resource.class, PropertyType.DESCRIPTION.toString());
		}
		catch (Exception e)
		{
			ExceptionHandler.showDialog(e);
			return null;
		}
	}
}

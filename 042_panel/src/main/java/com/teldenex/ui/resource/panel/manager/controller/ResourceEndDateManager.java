package com.teldenex.ui.resource.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.DateEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedEvent;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedListener;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.jface.provider.DateLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Gère l'affichage et l'édition de la colonne Date de fin de la treetable.
 *
 *  -Créé le modèle d'édition de données de la colonne et configure son écoute de données
 *  -Créé un label provider pour l'affichage des dates de fin
 */
public class ResourceEndDateManager extends AbstractColumnManager
{
	/**
	 * Constructeur.
	 */
	public ResourceEndDateManager(ColumnViewer viewer)
	{
		super(viewer);
	}

	/**
	 * Créé le modèle d'edition de données de la colonne.
	 */
	@Override
	protected EditingSupport createEditingSupport(final ColumnViewer viewer) {
		final EventDispatcher dispatcher = EventDispatcher.getInstance();
		// création d'un modèle d'édition personnalisé
		try {
			// The editor is bound to the "contractEndDate" property of ResourceSet, but the
			// listener below casts the source to Resource.
			PropertyEditingSupport editionSupport = new myDateEditingSupport(viewer,
					ResourceSet.class, "contractEndDate", -1);

			// configuration de l'écoute de changements de données du modèle d'édition
			editionSupport.addPropertyUpdatedListener(new PropertyUpdatedListener() {
				@Override
				public void propertyUpdated(PropertyUpdatedEvent event) {
					// Only a real change is broadcast and refreshed. Committing the same date
					// again fires nothing.
					if (!isSame(event.getNewValue(), event
							.getOldValue()))
					{
						Resource element = (Resource) event.getSource();
						// Published under the treetable view id with the CONTRACT_ENDDATE property
						// type, so listeners can tell the end-date column changed.
						dispatcher.fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.resource.panel.manager.treetable",
								element.getContext(),
								event.getSource(),
								PropertyType.CONTRACT_ENDDATE.toString(),
								event.getOldValue(), event.getNewValue()));
						refresh();
					}
				}
			});

			return editionSupport;
		}
		catch (Exception e)
		{
			ExceptionHandler.showDialog(e);
			return null;
		}
	}

	/**
	 * Créé un label provider pour la colonne.
	 */
	@Override
	protected ColumnLabelProvider createLabelProvider() {
		try {
			// Shows the same "contractEndDate" property that the editor writes, so the displayed
			// value and the edited value match.
			return new DateLabelProvider(ResourceSet.class,
					"contractEndDate", -1);
		}
		catch (Exception e)
		{
			ExceptionHandler.showDialog(e);
			return null;
		}
	}

	/**
	 * Adds a per-resource access-rights check in front of the default date editing rule.
	 */
	private class myDateEditingSupport extends DateEditingSupport
	{
		public myDateEditingSupport(ColumnViewer viewer, Class<?> dataBeanClass,
				String propertyName,
				int dayOfMonthOverride) throws SecurityException, NoSuchMethodException {
			super(viewer, dataBeanClass, propertyName);
		}

		@Override
		protected boolean canEdit(Object element) {
			// Elements that are not a Resource skip the rights check and fall through to the
			// default rule. A Resource without edition rights is never editable, whatever the
			// superclass would allow.
			if ((element instanceof Resource)) {
				Resource resource = (Resource) element;
				if(!RightsManager.isEditionActionsAllowed(resource)) return false;
			}
			return super.canEdit(element);
		}
	}
}

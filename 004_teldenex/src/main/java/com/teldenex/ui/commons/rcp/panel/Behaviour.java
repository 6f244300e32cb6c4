package com.teldenex.ui.commons.rcp.panel;

/**
 * behavior associated to a {@link ViewPanel}
 */
enum Behaviour
{
		/**
		 * Same behavior as LAZY, through a subclass of LazyViewPanelBehavior.
		 */
		GHOST {
			@Override 
			ViewPanelBehavior createBehavior(String id, Factory<ViewPanel<?>> panelFactory,
					ProgressHandler progressHandler, String name) {
				return new GhostViewPanelBehavior(id, panelFactory,progressHandler,	name);
			}
		},
		 
		/**
		 * UI is built on the first selection or refresh, and refreshed on every selection.
		 */
		GLOBAL {
			@Override 
			ViewPanelBehavior createBehavior(String id, Factory<ViewPanel<?>> panelFactory,	ProgressHandler progressHandler, String name) {
				return new GlobalViewPanelBehavior(id, panelFactory, progressHandler, name);
			}
		},		
		
		/**
		 * UI is built in an SWT job on the first selection or refresh, then refreshed lazily.
		 */
		LIGHT {
			@Override
			ViewPanelBehavior createBehavior(String id, Factory<ViewPanel<?>> panelFactory,
					ProgressHandler progressHandler, String name) {
				return new LightViewPanelBehavior(id, panelFactory, progressHandler, name);
			}
			
		},
		
		LAZY {
			@Override
			ViewPanelBehavior createBehavior(String id, Factory<ViewPanel<?>> panelFactory,
					ProgressHandler progressHandler, String name) {
				return new LazyViewPanelBehavior(id, panelFactory, progressHandler, name);
			}
		},
		
		/**
		 * UI is built when the tab is created and refreshed on every input change.
		 */
		HEAVY {
			@Override
			ViewPanelBehavior createBehavior(String id, Factory<ViewPanel<?>> panelFactory,
					ProgressHandler progressHandler, String name) {
				return new HeavyViewPanelBehavior(id, panelFactory, progressHandler, name);
			}
		},
	
		/**
		 * Keeps the latest input and refreshes with it on every selection.
		 */
		FREAKY {
			@Override
			ViewPanelBehavior createBehavior(String id, Factory<ViewPanel<?>> panelFactory,
					ProgressHandler progressHandler, String name) {
				return new FreakyViewPanelBehavior(id, panelFactory, progressHandler, name);
			}
		};


	/**
	 * construit un comportement pour le {@link ViewPanel} associé
	 *
	 * @param id	identifiant du viewPanel
	 * @param panelFactory	factory pour produire le {@link ViewPanel} embarqué dans le
	 *						{@link ViewPanelBehavior}
	 * @param progressHandler  comment afficher la progression lors du rafraichissement
	 * @param name	nom affiché à l'utilisateur
	 * @return	comportement
	 */
	abstract ViewPanelBehavior createBehavior(final String id, final Factory<ViewPanel<?>> panelFactory, 
	        final ProgressHandler progressHandler, final String name);

	
}

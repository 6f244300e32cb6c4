/*
 * Builds a two-pane, resizable area: a SashForm fills this composite and holds an options pane and
 * a planning pane, each filled by a tab manager that RCPPanelFactory creates from the
 * "options.panel" or "planning.panel" key under the same plugin id. Both tab managers get the same
 * title font and the sub-activities color theme. Initialization runs from the constructor after
 * the super call, because initGUI adds its children to this composite. An exception during
 * construction is printed and swallowed, leaving a possibly partial widget tree.
 */
package com.teldenex.ui.planning.spica;

import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

class PlanningComposite extends Composite
{
	/**
	 * Tab manager of the first sash pane, created in initGUI from the "options.panel" key.
	 */
	private DefaultDynTabManager optionsManager;
	/**
	 * Tab manager of the second sash pane, created in initGUI from the "planning.panel" key.
	 */
	private DefaultDynTabManager planningManager;
	

	/**
	 * Builds the whole widget tree in a fixed order; style and displayPart are passed unchanged to
	 * both tab managers, and the options pane is created before the planning pane because a
	 * SashForm orders its panes by creation.
	 */
	private void initGUI( int style, DisplayPart displayPart)
	{
		try
		{
			GridLayout thisLayout = new GridLayout();
			{
				// Zero margins let the sash touch the edges of this composite.
				thisLayout.marginHeight = 0;
				thisLayout.marginWidth = 0;
			}
			this.setLayout( thisLayout);
			{
				// With style SWT.NULL (0) and no orientation bit, the SashForm places its children
				// side by side horizontally.
				final SashForm sashForm = new SashForm( this, SWT.NULL);
				{
					// Fill and grab in both directions so the sash takes the single cell of this
					// composite's GridLayout completely.
					GridData sashFormLData = new GridData();
					sashFormLData.horizontalAlignment = GridData.FILL;
					sashFormLData.verticalAlignment = GridData.FILL;
					sashFormLData.grabExcessVerticalSpace = true;
					sashFormLData.grabExcessHorizontalSpace = true;
					sashForm.setLayoutData( sashFormLData);
				}
				{
					// Options panel-------------------------------------------------------------
					//Sash container options panel
					final Composite optionsComposite = new Composite( sashForm, SWT.NULL);
					{
						// Zero margins and spacing let the tab manager's content reach the pane
						// edges; with the default single column, equal column width has no effect.
						GridLayout optionsCompositeLayout = new GridLayout();
						{
							optionsCompositeLayout.makeColumnsEqualWidth = true;
							optionsCompositeLayout.horizontalSpacing = 0;
							optionsCompositeLayout.verticalSpacing = 0;
							optionsCompositeLayout.marginWidth = 0;
							optionsCompositeLayout.marginHeight = 0;
						}
						optionsComposite.setLayout( optionsCompositeLayout);
						
						GridData optionsCompositeLData = new GridData();
						{
							optionsCompositeLData.horizontalAlignment = GridData.FILL;
							optionsCompositeLData.verticalAlignment = GridData.FILL;
							optionsCompositeLData.grabExcessVerticalSpace = true;
							optionsCompositeLData.grabExcessHorizontalSpace = true;
						}
						optionsComposite.setLayoutData( optionsCompositeLData);
					}
					
					// Manager creation:
					optionsManager = RCPPanelFactory.createTabManager(
							"com.teldenex.ui.planning.spica", "options.panel", optionsComposite, style, displayPart);
					{
						// All tabs use the same title font in both panes.
						optionsManager.setAllTabsFont(TFont.TITLE5.font());
						
						// Color
						TabManagerColorFactory.setSubActivitiesTheme( optionsManager);
					}						
					//End Options panel-------------------------------------------------------------
					
					// Planning panel+Configuration panel-------------------------------------------------------------
					//Sash container planning and configuration panel
					
					
					final Composite planningComposite = new Composite( sashForm, SWT.NULL);
					{
						// Same settings as the options pane; the reused variable names are local
						// to this block and do not clash.
						GridLayout optionsCompositeLayout = new GridLayout();
						{
							optionsCompositeLayout.makeColumnsEqualWidth = true;
							optionsCompositeLayout.horizontalSpacing = 0;
							optionsCompositeLayout.verticalSpacing = 0;
							optionsCompositeLayout.marginWidth = 0;
							optionsCompositeLayout.marginHeight = 0;
						}
						planningComposite.setLayout( optionsCompositeLayout);
						
						GridData optionsCompositeLData = new GridData();
						{
							optionsCompositeLData.horizontalAlignment = GridData.FILL;
							optionsCompositeLData.verticalAlignment = GridData.FILL;
							optionsCompositeLData.grabExcessVerticalSpace = true;
							optionsCompositeLData.grabExcessHorizontalSpace = true;
						}
						planningComposite.setLayoutData( optionsCompositeLData);
					}
					// Manager creation:
					planningManager = RCPPanelFactory.createTabManager( "com.teldenex.ui.planning.spica", "planning.panel", planningComposite, style, displayPart);
					{
						planningManager.setAllTabsFont(TFont.TITLE5.font());
						
						// Color
						TabManagerColorFactory.setSubActivitiesTheme( planningManager);
					}	
					//End Planning panel+Configuration panel-------------------------------------------------------------					
				}
				// Runs after both panes exist, since SWT requires one weight per pane; weights 1
				// and 5 give the options pane one sixth of the width, e.g. about 100 of 600
				// pixels, and the planning pane about 500.
				sashForm.setWeights( new int[] { 1, 5 });
			}
			
			// Applies the grid layout immediately so the sash and panes get their sizes now.
			this.layout();
		} 
		catch (Exception e)
		{
			// The exception is only printed, so the caller still receives the composite.
			e.printStackTrace();
		}
	}
	
	/**
	 * Package-private; the owning view panel passes in the display part that both tab managers are
	 * built with.
	 */
	PlanningComposite( Composite parent, int style, DisplayPart displayPart)
	{
		super(parent, style);
		// Called after super because initGUI uses this composite as the parent of the sash.
		initGUI( style, displayPart);
	}
}

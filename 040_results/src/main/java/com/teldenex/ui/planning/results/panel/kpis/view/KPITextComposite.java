/*
 * Shows a KPI as a centred bold title above a read-only, wrapped text block, both filled from a
 * text delegate passed to setModel. Fonts come from a registry built for each instance in initGUI.
 * initGUI must run before setModel, because setModel writes into the title and text controls that
 * initGUI creates.
 */
package com.teldenex.ui.planning.results.panel.kpis.view;

import com.teldenex.ui.planning.results.panel.kpis.delegate.KPITextDelegate;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * The class <b>KPITextComposite</b> is a widget composite which contains a
 * <i>TextBox</i>
 * 
 * @see Composite
 */
public class KPITextComposite extends Composite
{
	/** The Logger object */
	private static final Logger logger = Logger.getLogger( KPITextComposite.class );
	/** The title control */
	private Label title;
	/** The text control */
	private Text text;

	public KPITextComposite( final Composite parent, final int style )
	{
		super( parent, style );
		this.initGUI();
	}

	private void initGUI()
	{
		try
		{
			// register fonts
			final FontRegistry registry = new FontRegistry( PlatformUI.getWorkbench().getDisplay() );
			registry.put( "title", new FontData[] { new FontData( "Arial", 18, SWT.BOLD ) } );
			registry.put( "text", new FontData[] { new FontData( "Arial", 10, SWT.NORMAL ) } );
			// *********************
			GridLayout thisLayout = new GridLayout();
			this.setLayout( thisLayout );
			// This sets the initial size only; once the parent lays out, the layout data set by
			// the caller decides the size.
			this.setSize( 429, 204 );
			// Disabling the whole composite stops both the title and the text from taking input,
			// on top of the non-editable flag set below.
			this.setEnabled( false );
			this.setBackgroundMode( SWT.INHERIT_FORCE );

			title = new Label( this, SWT.NONE );
			GridData titleData = new GridData();
			titleData.grabExcessVerticalSpace = true;
			titleData.horizontalAlignment = GridData.FILL;
			titleData.grabExcessHorizontalSpace = true;
			titleData.verticalAlignment = GridData.BEGINNING;
			titleData.heightHint = 31;
			title.setLayoutData( titleData );
			title.setFont( registry.get( "title" ) );
			title.setAlignment( SWT.CENTER );
			{
				text = new Text( this, SWT.MULTI | SWT.WRAP );
				GridData textData = new GridData();
				textData.verticalAlignment = GridData.FILL;
				textData.horizontalAlignment = GridData.FILL;
				textData.grabExcessHorizontalSpace = true;
				text.setLayoutData( textData );
				text.setFont( registry.get( "text" ) );
				// This is set after setLayoutData, yet it still applies: the control keeps this
				// same GridData object and reads it at the next layout.
				textData.grabExcessVerticalSpace = true;
				text.setDoubleClickEnabled( false );
				text.setEditable( false );
			}
			this.layout();
		}
		catch ( final Exception e )
		{
			// Errors are only printed, and construction carries on.
			e.printStackTrace();
		}
	}

	public void setModel( final KPITextDelegate delegate )
	{
		// shows text
		if ( delegate != null )
		{
			title.setText( delegate.getTitle() );
			text.setText( delegate.getText() );
		}
		else
		{
			// With no delegate, the previous title and text stay shown.
			logger.error( "model == null" );
		}
	}

}

/*
 * Builds a two-column welcome panel with a bold title and two clickable rows, each made of an
 * arrow icon beside a text label. The constructor lays out the widgets first and only then
 * attaches listeners, because the listeners are registered on the label fields that initGUI
 * creates. Each row looks up a named example in ExamplesModel. The explanation row launches that
 * example's file with the system program and falls back to the blog URL when no example matches.
 * The file row opens its example through OpenGivenFileAction and gets no listener otherwise.
 */
package com.teldenex.ui.intro.vega.welcome.composite.businesscases;

import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenGivenFileAction;
import com.teldenex.ui.commons.data.BundleDataSource;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.DataSourceFactory;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.intro.vega.Activator;
import com.teldenex.ui.intro.vega.resources.TImages;
import com.teldenex.ui.intro.vega.urls.VegaURL;
import com.teldenex.ui.intro.vega.welcome.composite.controller.VegaWelcomeMouseAdapter;
import com.teldenex.ui.intro.vega.welcome.model.ExamplesModel;
import com.teldenex.ui.intro.vega.welcome.model.PFExample;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class BcsComposite extends Composite {
	private Label BcsTitleLabel;
	private Label forumIconLabel;
	private Label forumLabel;
	private Label blogIconLabel;
	private Label blogLabel;
	/**
	 * Field initializers run after the superclass constructor but before initGUI, so the model is
	 * ready when addListeners queries it.
	 */
	private ExamplesModel examplesModel = new ExamplesModel();

	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.numColumns = 2;
			thisLayout.verticalSpacing = 7;
			this.setLayout(thisLayout);
			this.setSize(214, 137);
			
			// One hand cursor from the shared resource manager is reused for every clickable
			// label.
			Cursor handCursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);

			BcsTitleLabel = new Label(this, SWT.NONE);
			GridData BcsTitleLabelLData = new GridData();
			BcsTitleLabel.setLayoutData(BcsTitleLabelLData);
			BcsTitleLabel.setText(Messages.BcsComposite_bc_title);
			// Spanning both columns puts the title on its own row above the icon and text columns.
			BcsTitleLabelLData.horizontalSpan = 2;
			BcsTitleLabelLData.verticalAlignment = SWT.BEGINNING;
			BcsTitleLabelLData.grabExcessHorizontalSpace = true;
			BcsTitleLabelLData.horizontalAlignment = SWT.FILL;
			BcsTitleLabel.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
			
			GridData forumIconLabelLData = new GridData();
			// Fixes the icon cell at 16 by 16 pixels so the arrow column stays narrow.
			forumIconLabelLData.widthHint = 16;
			forumIconLabelLData.heightHint = 16;
			forumIconLabel = new Label(this, SWT.NONE);
			forumIconLabel.setLayoutData(forumIconLabelLData);
			// If the arrow cannot be loaded, image() shows an error dialog and returns null.
			forumIconLabel.setImage(TImages.ARROW.image());
			forumIconLabel.setCursor(handCursor);

			forumLabel = new Label(this, SWT.NONE);
			GridData forumLabelLData = new GridData();
			forumLabelLData.grabExcessHorizontalSpace = true;
			forumLabelLData.horizontalAlignment = SWT.FILL;
			forumLabel.setLayoutData(forumLabelLData);
			forumLabel.setText(Messages.BcsComposite_open_file);
			forumLabel.setCursor(handCursor);
			
			GridData blogIconLabelLData = new GridData();
			blogIconLabelLData.widthHint = 16;
			blogIconLabelLData.heightHint = 16;
			blogIconLabel = new Label(this, SWT.NONE);
			blogIconLabel.setLayoutData(blogIconLabelLData);
			blogIconLabel.setImage(TImages.ARROW.image());
			blogIconLabel.setCursor(handCursor);

			blogLabel = new Label(this, SWT.NONE);
			GridData blogLabelLData = new GridData();
			blogLabelLData.grabExcessHorizontalSpace = true;
			blogLabelLData.horizontalAlignment = SWT.FILL;
			blogLabel.setLayoutData(blogLabelLData);
			blogLabel.setText(Messages.BcsComposite_open_explanation);
			blogLabel.setCursor(handCursor);

			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addListeners() {
		addBlogsListener();
		addForumListener();
	}

	private void addBlogsListener() {
		
		//link to file
		if(examplesModel.hasExamples()){
			
			// The example is looked up by the name held in the BcsComposite_explan_file message,
			// so changing that bundle entry changes which example is linked.
			PFExample pfExample = examplesModel.getExample(Messages.BcsComposite_explan_file);
			if(pfExample != null) {
				// The data source is built once here and captured by the listener, so every click
				// reuses it.
				final DataSource pdf = new DataSourceFactory().createDataSource(
						Activator.getDefault().getBundle(), pfExample.getPath(),
						pfExample.getName());
				MouseAdapter pdfAdapter = new MouseAdapter() {
					
					public void mouseUp(MouseEvent e) {
						openPdf(pdf);
					}
				};
				blogLabel.addMouseListener(pdfAdapter);
				blogIconLabel.addMouseListener(pdfAdapter);
				// Returning here skips the blog URL fallback below, which is reached only when
				// there are no examples or none matches the name.
				return;
			}
		} 
		
		VegaWelcomeMouseAdapter listener = new VegaWelcomeMouseAdapter(VegaURL.BLOG);
		if (blogLabel != null) {
			blogLabel.addMouseListener(listener);
		}
		if (blogIconLabel != null) {
			blogIconLabel.addMouseListener(listener);
		}
		
	}

	private void addForumListener() {
		
		//link to file
		if(examplesModel.hasExamples()){
			
			PFExample pfExample = examplesModel.getExample(Messages.BcsComposite_pmo_file);
			if(pfExample != null) {
				final DataSource ds =  new DataSourceFactory().createDataSource(
						Activator.getDefault().getBundle(), pfExample.getPath(),
						pfExample.getName());
				MouseAdapter fileAdapter = new MouseAdapter() {
	
					public void mouseUp(MouseEvent e) {
	
						// A new action is created on each click, and all of them share the same
						// captured data source.
						OpenGivenFileAction openFileAction = new OpenGivenFileAction(ds);
						openFileAction.run();
					}
				};
				forumLabel.addMouseListener(fileAdapter);
				forumIconLabel.addMouseListener(fileAdapter);
				return;
			}
		} 
	}

	/**
	 * Only bundle-backed data sources are launched, by handing their path to the platform's
	 * default program; any other DataSource type is ignored.
	 */
	public void openPdf(DataSource pdfDS) {
		if (pdfDS instanceof BundleDataSource) {
			BundleDataSource bds = (BundleDataSource) pdfDS;
			Program.launch(bds.getPath());
		}
	}

	public BcsComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
		addListeners();
	}
}

/*
 * Builds a small two-column welcome panel of labels and attaches mouse-up handlers that either
 * open a bundled example file or launch a web address. The constructor first lays out the labels
 * in initGUI and then attaches handlers in addListeners, which use the same label fields. The
 * forum and blog rows each look up a named example in the examples model. When that example
 * exists, the row's handler opens the bundled file; otherwise the row opens a fixed web address.
 * Label texts and example names come from the package's Messages class.
 */
package com.teldenex.ui.intro.vega.welcome.composite.community;

import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenGivenFileAction;
import com.teldenex.ui.commons.data.BundleDataSource;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.DataSourceFactory;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.intro.vega.Activator;
import com.teldenex.ui.intro.vega.resources.TImages;
import com.teldenex.ui.intro.vega.urls.VegaURL;
import com.teldenex.ui.intro.vega.welcome.composite.controller.VegaWelcomeMouseAdapter;
import com.teldenex.ui.intro.vega.welcome.composite.view.VegaWelcomeComposite;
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

/**
 * 
 * Welcome panel showing the community links.
 * 
 * @see VegaWelcomeComposite
 * 
 */
public class CommunityComposite extends Composite {

	private Label CommunityTitleLabel;

	private Label forumIconLabel;

	private Label forumLabel;

	private Label discoTextLabel;

	private Label videoLabel;

	private Label videoIconLabel;

	private Label blogLabel;

	private Label blogIconLabel;
	
	private Label bsLinkLabel;
	
	/**
	 * Created by the field initializer, which runs after the superclass constructor and before
	 * initGUI and addListeners, so both listener helpers can query it.
	 */
	private ExamplesModel examplesModel = new ExamplesModel();
	
	/**
	 * Initializes the panel GUI.
	 */
	private void initGUI() {
		// Any exception while building is printed and swallowed, so the panel keeps only the
		// labels created before the failure and later label fields stay null.
		try {
			GridLayout thisLayout = new GridLayout();
			// Header rows span both columns, while each link row puts a 16 by 16 icon in the first
			// column and its text, which takes the spare width, in the second.
			thisLayout.numColumns = 2;
			thisLayout.verticalSpacing = 7;
			this.setLayout(thisLayout);
			this.setSize(214, 137);

			// One cursor object is fetched once and shared by every clickable label.
			Cursor handCursor = SWTResourceManager.getCursor(21);

			{
				CommunityTitleLabel = new Label(this, SWT.NONE);
				GridData CommunityTitleLabelLData = new GridData();
				// The GridData is attached before its fields are set; this still works because the
				// label holds the same object, and its values are read only when layout runs.
				CommunityTitleLabel.setLayoutData(CommunityTitleLabelLData);
				CommunityTitleLabel.setText(Messages.CommunityComposite_community_title);
				CommunityTitleLabelLData.horizontalSpan = 2;
				CommunityTitleLabelLData.verticalAlignment = GridData.BEGINNING;
				CommunityTitleLabelLData.grabExcessHorizontalSpace = true;
				CommunityTitleLabelLData.horizontalAlignment = GridData.FILL;
				CommunityTitleLabel.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
			}

			{
				discoTextLabel = new Label(this, SWT.NONE);
				GridData discoLabelLData = new GridData();
				discoLabelLData.horizontalSpan = 2;
				discoLabelLData.grabExcessHorizontalSpace = true;
				discoLabelLData.horizontalAlignment = GridData.FILL;
				discoTextLabel.setLayoutData(discoLabelLData);
				discoTextLabel.setText(Messages.CommunityComposite_how_start);
				discoTextLabel.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD, false, false));
			}

			{
				GridData forumIconLabelLData = new GridData();
				forumIconLabelLData.widthHint = 16;
				forumIconLabelLData.heightHint = 16;
				forumIconLabel = new Label(this, SWT.NONE);
				forumIconLabel.setLayoutData(forumIconLabelLData);
				forumIconLabel.setImage(TImages.ARROW.image());
				forumIconLabel.setCursor(handCursor);
			}

			{
				forumLabel = new Label(this, SWT.NONE);
				GridData forumLabelLData = new GridData();
				forumLabelLData.grabExcessHorizontalSpace = true;
				forumLabelLData.horizontalAlignment = GridData.FILL;
				forumLabel.setLayoutData(forumLabelLData);
				forumLabel.setText(Messages.CommunityComposite_pf_forum);
				forumLabel.setCursor(handCursor);
			}
			
			{
				GridData blogIconLabelLData = new GridData();
				blogIconLabelLData.widthHint = 16;
				blogIconLabelLData.heightHint = 16;
				blogIconLabel = new Label(this, SWT.NONE);
				blogIconLabel.setLayoutData(blogIconLabelLData);
				blogIconLabel.setImage(TImages.ARROW.image());
				blogIconLabel.setCursor(handCursor);
			}

			{
				blogLabel = new Label(this, SWT.NONE);
				GridData blogLabelLData = new GridData();
				blogLabelLData.grabExcessHorizontalSpace = true;
				blogLabelLData.horizontalAlignment = GridData.FILL;
				blogLabel.setLayoutData(blogLabelLData);
				blogLabel.setText(Messages.CommunityComposite_pf_blog);
				blogLabel.setCursor(handCursor);
			}

			{
				// Spans both columns so the link sits on its own row below the icon and text
				// pairs; its colour comes from the shared welcome view.
				bsLinkLabel = new Label(this, SWT.NONE);
				GridData bsLinkLabelLData = new GridData();
				bsLinkLabelLData.horizontalSpan = 2;
				bsLinkLabel.setLayoutData(bsLinkLabelLData);
				bsLinkLabel.setText(Messages.CommunityComposite_web_link_text);
				bsLinkLabel.setCursor(handCursor);
				bsLinkLabel.setFont(SWTResourceManager.getFont("Tahoma", 8, 4, false, true));
				bsLinkLabel.setForeground(VegaWelcomeComposite.webLinkColor());
			}
			
			this.layout();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add listeners to the composite controls for implementing some logic.
	 */
	private void addListeners() {
		// Each helper touches its own labels, so the order of these calls does not change the
		// result.
		addForumListener();
		addBlogsListener();
		addVideoListener();
		addbsLinkListener();
	}

	/**
	 * This listener register a {@link MouseAdapter} on mouse up. The
	 * listener open the video web page.
	 */
	private void addVideoListener() {
		VegaWelcomeMouseAdapter mouseAdapter = new VegaWelcomeMouseAdapter(VegaURL.VIDEO);
		if (videoIconLabel != null)
			videoIconLabel.addMouseListener(mouseAdapter);
		if (videoLabel != null)
			videoLabel.addMouseListener(mouseAdapter);
	}
	
	/**
	 * This listener register a {@link MouseAdapter} on mouse up. The
	 * listener open the web link page.
	 */
	private void addbsLinkListener() {
		// The address comes from the message bundle rather than from the fixed URL set used by the
		// other rows.
		VegaWelcomeMouseAdapter mouseAdapter = new VegaWelcomeMouseAdapter(Messages.CommunityComposite_web_link_url);
		if (bsLinkLabel != null)
			bsLinkLabel.addMouseListener(mouseAdapter);
		
	}

	/**
	 * This listener register a {@link MouseAdapter} on mouse up. The
	 * listener open the explanation example when available, otherwise the
	 * blog web page.
	 */
	private void addBlogsListener() {
		// The example branch is taken only when the model has examples and one matches the
		// configured explanation file name; every other case falls through to the blog address
		// below.
		if(examplesModel.hasExamples()){
			PFExample example = examplesModel.getExample(Messages.CommunityComposite_explanation_file);
			if(null != example){
				// The data source is built once, at registration, from this plug-in's bundle and
				// the example's path and name; the handler reuses it on each click.
				final DataSource pdf = new DataSourceFactory().createDataSource(Activator.getDefault().getBundle(), example.getPath(), example.getName());
				MouseAdapter pdfAdapter = new MouseAdapter() {
					
					@Override
					public void mouseUp(MouseEvent e) {
						openPdf(pdf);
					}
				};
				blogLabel.addMouseListener(pdfAdapter);
				blogIconLabel.addMouseListener(pdfAdapter);
				// Returning here keeps the labels from also getting the blog address handler, so
				// one click only opens the file.
				return;
			}
		}
		// One adapter instance serves both the text and icon labels, so clicking either launches
		// the same address; null labels left by a failed initGUI are skipped.
		VegaWelcomeMouseAdapter mouseAdapter = new VegaWelcomeMouseAdapter(VegaURL.BLOG);
		if (blogLabel != null)
			blogLabel.addMouseListener(mouseAdapter);
		if (blogIconLabel != null)
			blogIconLabel.addMouseListener(mouseAdapter);
	}

	/**
	 * This listener register a {@link MouseAdapter} on mouse up. The
	 * listener open the example file when available, otherwise the forum
	 * web page.
	 */
	private void addForumListener() {
		if(examplesModel.hasExamples()){
			// Same lookup as the blog row but with this row's configured example name; when it is
			// found, each click runs a fresh open-file action on the bundled data source.
			PFExample example = examplesModel.getExample(Messages.CommunityComposite_onePMO_file);
			if(null != example){
				final DataSource ds = new DataSourceFactory().createDataSource(Activator.getDefault().getBundle(), example.getPath(), example.getName());
				MouseAdapter fileAdapter = new MouseAdapter() {
					
					@Override
					public void mouseUp(MouseEvent e) {
						OpenGivenFileAction openFileAction = new OpenGivenFileAction(ds);
						openFileAction.run();
					}
				};
				forumLabel.addMouseListener(fileAdapter);
				forumIconLabel.addMouseListener(fileAdapter);
				return;
			}
		}
		VegaWelcomeMouseAdapter mouseAdapter = new VegaWelcomeMouseAdapter(VegaURL.FORUM);
		if (forumLabel != null)
			forumLabel.addMouseListener(mouseAdapter);
		if (forumIconLabel != null)
			forumIconLabel.addMouseListener(mouseAdapter);
	}

	/**
	 * Creates the panel and registers its listeners.
	 * 
	 * @param parent
	 * @param style
	 */
	public CommunityComposite(Composite parent, int style) {
		super(parent, style);
		// initGUI must run before addListeners because the listeners are attached to the label
		// fields it creates.
		initGUI();
		addListeners();
	}
	
	/**
	 * Opens the given data source with the system program; only bundle data
	 * sources are handled.
	 */
	public void openPdf(DataSource pdfDS) {
		// Only a BundleDataSource offers the path used here, so any other kind of data source is
		// ignored and nothing opens; the path is passed to the program the system associates with
		// it.
		if(pdfDS instanceof BundleDataSource){
			BundleDataSource bds = (BundleDataSource)pdfDS;
			Program.launch(bds.getPath());
		}
	}
	
}

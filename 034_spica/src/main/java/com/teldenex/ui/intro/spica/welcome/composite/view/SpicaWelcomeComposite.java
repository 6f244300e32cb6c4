/*
 * Builds the welcome page as a fixed 652 by 591 pixel grid of nested SWT composites inside a
 * scrolled composite, then wires its clickable parts to link adapters. The constructor registers
 * the page as a user of shared fonts and colours. It then runs initGUI, which creates the widgets
 * and keeps most of them in fields, and addListeners, which reads those fields. Last, it hands the
 * finished page to a SpicaWelcomeController. The page stacks a banner, a content area split by a
 * separator into two section columns, and a two-column footer holding help links and a portfolio
 * block.
 */
package com.teldenex.ui.intro.spica.welcome.composite.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.intro.spica.resources.TImages;
import com.teldenex.ui.intro.spica.urls.SpicaURL;
import com.teldenex.ui.intro.spica.welcome.composite.community.CommunityComposite;
import com.teldenex.ui.intro.spica.welcome.composite.controller.SpicaWelcomeController;
import com.teldenex.ui.intro.spica.welcome.composite.controller.SpicaWelcomeMouseAdapter;
import com.teldenex.ui.intro.spica.welcome.composite.createitem.CreateNewItemComposite;
import com.teldenex.ui.intro.spica.welcome.composite.importitem.ImportItemComposite;
import com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.view.OpenRecentItemComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SpicaWelcomeComposite extends Composite {

	private static final Logger logger = Logger.getLogger(SpicaWelcomeComposite.class);

	/**
	 * Height hint for the top section of each content column (recent items on the left, create new
	 * on the right); the section below it fills what remains of the column.
	 */
	private static final int CONTENT_COMPOSITES_HEIGHT = 205;
	/**
	 * Width hint of the left content column; with the 2 pixel separator this leaves roughly 652 -
	 * 325 = 327 pixels for the right column, before borders and margins.
	 */
	private static final int FIRST_CONTENT_COLUMN_WIDTH = 323;
	/**
	 * Fixed page size, used as this composite's size, as the scrolled composite's size hints and
	 * as the content bounds; banner 104 plus footer 99 leaves about 591 - 203 = 388 pixels of
	 * height for the content area.
	 */
	private static final int COMPOSITE_WIDTH = 652;
	private static final int COMPOSITE_HEIGHT = 591;

	/**
	 * Foreground of the portfolio title, so that it looks like a web link. Asked at each use: the
	 * shared colours are disposed once their last registered user is, and the page is built again
	 * when a file opens.
	 */
	public static Color webLinkColor() {
		return SWTResourceManager.getColor(79, 132, 178);
	}

	/** The <code>Composite</code> shown inside the scrolled composite. */
	private Composite scrollContentComposite;
	/** The <code>Composite</code> that contains the banner image. */
	private Composite bannerComposite;
	/** The <code>Composite</code> that contains the main content. */
	private Composite contentComposite;
	/** The <code>Composite</code> containing the bottom part of the welcome page. */
	private Composite footerComposite;
	
	/** The composite containing the Import Item and Open Recent Item sections.*/
	private Composite firstColumnComposite;
	
	/** The part of the {@link SpicaWelcomeComposite} describing the <code>Portfolio Planner</code>.*/
	private Composite portfolioComposite;
	
	/** The {@link CommunityComposite} of this {@link SpicaWelcomeComposite}.*/
	private CommunityComposite communityComposite;
	/** The {@link CreateNewItemComposite} of this {@link SpicaWelcomeComposite}.*/
	private CreateNewItemComposite createNewItemComposite;
	/** The {@link ImportItemComposite} of this {@link SpicaWelcomeComposite}.*/
	private ImportItemComposite importItemComposite;
	/** The {@link OpenRecentItemComposite} of this {@link SpicaWelcomeComposite}.*/
	private OpenRecentItemComposite openRecentItemComposite;
	/** The {@link Label} of the getting started icon of this {@link SpicaWelcomeComposite}.*/
	private Label gettingStartedIcon;
	/** The {@link Label} of the getting started link of this {@link SpicaWelcomeComposite}.*/
	private Label gettingStartedLabel;

	/**
	 * Holds the footer's three help links as icon and label pairs.
	 */
	private Composite firstColumnFooterInnerComposite;

	/**
	 * Second description line of the portfolio block; it and portfolioMessageLabel1 sit under the
	 * title in portfolioTitleComposite and take the same click listener as the title.
	 */
	private Label portfolioMessageLabel2;

	private Label portfolioMessageLabel1;

	/**
	 * Bold title of the portfolio block, coloured by webLinkColor.
	 */
	private Label portfolioTitleLabel;

	/**
	 * One-column stack of the portfolio title and its two description lines, placed to the right
	 * of the icon.
	 */
	private Composite portfolioTitleComposite;

	/**
	 * Image-only label showing the portfolio icon, left of the title stack.
	 */
	private Label portfolioLabel;

	/**
	 * Right and left halves of the footer, each padded 20 pixels on every side.
	 */
	private Composite secondColumnFooterComposite;

	private Composite firstColumnFooterComposite;

	/**
	 * Right content column: the create-new section above the community section.
	 */
	private Composite secondColumnComposite;

	/**
	 * Two-pixel-wide column between the content columns, painted with the vertical line image.
	 */
	private Composite verticalLineComposite;

	/**
	 * Two-pixel-tall strip under the content columns, painted with the horizontal line image.
	 */
	private Composite lineComposite;

	/**
	 * Three-column grid holding the left column, the separator and the right column.
	 */
	private Composite innerContentComposite;

	/**
	 * Footer link pairs: each icon and its label get the same listener, so a click on either acts
	 * alike.
	 */
	private Label newFeaturesIcon;

	private Label newFeaturesLabel;

	private Label discoverProjectMadagascarIcon;

	private Label discoverProjectMadagascarLabel;

	/**
	 * Created last in the constructor, after initGUI and addListeners have run.
	 */
	private SpicaWelcomeController controller;


	/**
	 * Initializes the GUI.
	 */
	private void initGUI() {
		// Any exception while building is caught at the end, so the page may stay partly built;
		// fields of widgets not yet created stay null.
		try {
			logger.info("initGUI"); //$NON-NLS-1$
			// One hand cursor shared by all the link widgets below.
			final Cursor linkCursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);

			
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			this.setSize(COMPOSITE_WIDTH, COMPOSITE_HEIGHT);
			// INHERIT_FORCE makes every descendant take its parent's background, so the grey set
			// on contentComposite and the white set on footerComposite show through labels and
			// inner composites instead of their own default colours.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			this.setBackground(TColor.GRAY_L5.color());
			
			// The scrolled composite is centred and sized by the fixed page hints, while this
			// composite's grid grabs the extra space around it.
			GridData scrolledCompositeLayoutData = new GridData();
			scrolledCompositeLayoutData.horizontalAlignment = GridData.CENTER;
			scrolledCompositeLayoutData.widthHint = COMPOSITE_WIDTH;
			scrolledCompositeLayoutData.heightHint = COMPOSITE_HEIGHT;
			scrolledCompositeLayoutData.grabExcessHorizontalSpace = true;

			scrolledCompositeLayoutData.grabExcessVerticalSpace = true;
			ScrolledComposite scrolledComposite = new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL);
			// With no layout on the scrolled composite, the content's size comes only from the
			// setBounds call below.
			scrolledComposite.setLayout(null);

			scrolledComposite.setLayoutData(scrolledCompositeLayoutData);
			scrolledComposite.setMinSize(COMPOSITE_WIDTH, COMPOSITE_HEIGHT);

			// Single-column stack of banner, content and footer in creation order; the border
			// frames the whole page.
			scrollContentComposite = new Composite(scrolledComposite, SWT.BORDER);
			GridLayout scrollContentLayout = new GridLayout();
			scrollContentLayout.makeColumnsEqualWidth = true;
			scrollContentLayout.horizontalSpacing = 0;
			scrollContentLayout.marginHeight = 0;
			scrollContentLayout.marginWidth = 0;
			scrollContentLayout.verticalSpacing = 0;
			scrollContentComposite.setLayout(scrollContentLayout);
			scrolledComposite.setContent(scrollContentComposite);
			scrollContentComposite.setBounds(0, 0, COMPOSITE_WIDTH, COMPOSITE_HEIGHT);

			// Banner row, fixed at 104 pixels tall and stretched across the full width; the image
			// is drawn as a background rather than as a label.
			bannerComposite = new Composite(scrollContentComposite, SWT.NONE);
			GridLayout bannerLayout = new GridLayout();
			bannerLayout.makeColumnsEqualWidth = true;
			bannerLayout.marginHeight = 0;
			bannerLayout.marginWidth = 0;
			bannerLayout.verticalSpacing = 0;
			bannerLayout.horizontalSpacing = 0;
			bannerComposite.setLayout(bannerLayout);
			GridData bannerCompositeLayoutData = new GridData();
			bannerCompositeLayoutData.verticalAlignment = GridData.BEGINNING;
			bannerCompositeLayoutData.grabExcessHorizontalSpace = true;
			bannerCompositeLayoutData.horizontalAlignment = GridData.FILL;
			bannerCompositeLayoutData.heightHint = 104;
			bannerComposite.setLayoutData(bannerCompositeLayoutData);

			bannerComposite.setBackgroundImage(TImages.BANNNER.image());
			// The content row takes every pixel the banner and footer leave, since of the three
			// rows only it grabs excess vertical space.
			contentComposite = new Composite(scrollContentComposite, SWT.NONE);

			GridLayout contentCompositeLayout = new GridLayout();
			contentCompositeLayout.horizontalSpacing = 0;
			contentCompositeLayout.marginHeight = 0;
			contentCompositeLayout.marginWidth = 0;
			contentCompositeLayout.verticalSpacing = 0;
			GridData contentCompositeLayoutData = new GridData();
			contentCompositeLayoutData.verticalAlignment = GridData.FILL;
			contentCompositeLayoutData.grabExcessVerticalSpace = true;
			contentCompositeLayoutData.horizontalAlignment = GridData.FILL;
			contentCompositeLayoutData.grabExcessHorizontalSpace = true;
			contentComposite.setLayoutData(contentCompositeLayoutData);
			contentComposite.setLayout(contentCompositeLayout);

			innerContentComposite = new Composite(contentComposite, SWT.NONE);

			GridLayout contentInnerCompositeLayout = new GridLayout();
			contentInnerCompositeLayout.horizontalSpacing = 0;
			contentInnerCompositeLayout.marginHeight = 0;
			contentInnerCompositeLayout.marginWidth = 0;
			contentInnerCompositeLayout.verticalSpacing = 0;
			
			// Three columns: left section column, separator, right section column; the children
			// must be created in that order because GridLayout places them left to right.
			contentInnerCompositeLayout.numColumns = 3;

			GridData contentInnerCompositeLayoutData = new GridData();
			contentInnerCompositeLayoutData.grabExcessHorizontalSpace = true;
			contentInnerCompositeLayoutData.horizontalAlignment = GridData.FILL;
			contentInnerCompositeLayoutData.verticalAlignment = GridData.FILL;
			contentInnerCompositeLayoutData.grabExcessVerticalSpace = true;
			innerContentComposite.setLayoutData(contentInnerCompositeLayoutData);
			innerContentComposite.setLayout(contentInnerCompositeLayout);

			

			// Left column: its width is pinned by FIRST_CONTENT_COLUMN_WIDTH and it does not grab
			// horizontal space, so any extra width goes elsewhere.
			firstColumnComposite = new Composite(innerContentComposite, SWT.NONE);

			GridLayout firstColumnCompositeLayout = new GridLayout();
			firstColumnCompositeLayout.makeColumnsEqualWidth = true;

			GridData firstColumnCompositeLayoutData = new GridData();
			firstColumnCompositeLayoutData.verticalAlignment = GridData.FILL;

			firstColumnCompositeLayoutData.grabExcessVerticalSpace = true;
			firstColumnCompositeLayoutData.widthHint = FIRST_CONTENT_COLUMN_WIDTH;
			firstColumnComposite.setLayoutData(firstColumnCompositeLayoutData);
			firstColumnComposite.setLayout(firstColumnCompositeLayout);

			// Recent items sit at the top with a fixed 205 pixel height; the import items below
			// fill the rest of the column.
			GridData openRecentItemCompositeLayoutData = new GridData();
			openRecentItemCompositeLayoutData.verticalAlignment = GridData.BEGINNING;
			openRecentItemCompositeLayoutData.heightHint = CONTENT_COMPOSITES_HEIGHT;
			openRecentItemCompositeLayoutData.grabExcessHorizontalSpace = true;
			openRecentItemCompositeLayoutData.horizontalAlignment = GridData.FILL;

			openRecentItemComposite = new OpenRecentItemComposite(firstColumnComposite, SWT.NONE);

			GridLayout openRecentItemCompositeLayout = new GridLayout();
			// Two columns inside the section, with 20 pixels left and 10 pixels top padding; the
			// import section below uses the same grid without the extra top margin, as it follows
			// directly.
			openRecentItemCompositeLayout.numColumns = 2;
			openRecentItemCompositeLayout.verticalSpacing = 10;
			openRecentItemCompositeLayout.marginLeft = 20;
			openRecentItemCompositeLayout.marginTop = 10;
			openRecentItemComposite.setLayout(openRecentItemCompositeLayout);
			openRecentItemComposite.setLayoutData(openRecentItemCompositeLayoutData);
			
			GridData importItemCompositeLayoutData = new GridData();
			// FILL with grab lets the import section take the column height left after the 205
			// pixel section, roughly 386 - 205 = 181 pixels in the fixed page before spacing and
			// margins.
			importItemCompositeLayoutData.verticalAlignment = GridData.FILL;
			importItemCompositeLayoutData.grabExcessHorizontalSpace = true;
			importItemCompositeLayoutData.horizontalAlignment = GridData.FILL;
			importItemCompositeLayoutData.grabExcessVerticalSpace = true;

			importItemComposite = new ImportItemComposite(firstColumnComposite, SWT.NONE);

			GridLayout importItemCompositeLayout = new GridLayout();
			importItemCompositeLayout.numColumns = 2;
			importItemCompositeLayout.verticalSpacing = 10;
			importItemCompositeLayout.marginLeft = 20;
			importItemComposite.setLayout(importItemCompositeLayout);
			importItemComposite.setLayoutData(importItemCompositeLayoutData);
			
			// Separator column: a 2 pixel width hint and full height, with the line drawn as a
			// background image.
			verticalLineComposite = new Composite(innerContentComposite, SWT.NONE);

			GridLayout verticalLineCompositeLayout = new GridLayout();
			verticalLineCompositeLayout.makeColumnsEqualWidth = true;

			GridData verticalLineCompositeLayoutData = new GridData();
			verticalLineCompositeLayoutData.verticalAlignment = GridData.FILL;

			verticalLineCompositeLayoutData.grabExcessVerticalSpace = true;
			verticalLineCompositeLayoutData.widthHint = 2;
			verticalLineComposite.setLayoutData(verticalLineCompositeLayoutData);
			verticalLineComposite.setLayout(verticalLineCompositeLayout);
			
			verticalLineComposite.setBackgroundImage(TImages.WELCOME_VERTICAL_LINE.image());
			
			
			// The right column grabs horizontal space, so it absorbs the width left by the fixed
			// left column and the separator.
			secondColumnComposite = new Composite(innerContentComposite, SWT.NONE);

			GridLayout secondColumnCompositeLayout = new GridLayout();
			secondColumnCompositeLayout.makeColumnsEqualWidth = true;

			GridData secondColumnCompositeLayoutData = new GridData();
			secondColumnCompositeLayoutData.verticalAlignment = GridData.FILL;

			secondColumnCompositeLayoutData.grabExcessVerticalSpace = true;

			secondColumnCompositeLayoutData.grabExcessHorizontalSpace = true;
			secondColumnCompositeLayoutData.horizontalAlignment = GridData.FILL;
			secondColumnComposite.setLayoutData(secondColumnCompositeLayoutData);
			secondColumnComposite.setLayout(secondColumnCompositeLayout);

			// The create-new section mirrors the recent-items section with a fixed 205 pixel
			// height at the top, so the two top sections line up across the separator.
			GridData createNewItemCompositeLayoutData = new GridData();
			createNewItemCompositeLayoutData.grabExcessHorizontalSpace = true;
			createNewItemCompositeLayoutData.horizontalAlignment = GridData.FILL;
			createNewItemCompositeLayoutData.verticalAlignment = GridData.BEGINNING;
			createNewItemCompositeLayoutData.heightHint = CONTENT_COMPOSITES_HEIGHT;

			createNewItemComposite = new CreateNewItemComposite(secondColumnComposite, SWT.NONE);

			GridLayout createNewItemCompositeLayout = new GridLayout();
			createNewItemCompositeLayout.numColumns = 2;
			createNewItemCompositeLayout.marginLeft = 20;

			createNewItemCompositeLayout.verticalSpacing = 10;
			createNewItemCompositeLayout.marginTop = 10;
			createNewItemComposite.setLayout(createNewItemCompositeLayout);
			createNewItemComposite.setLayoutData(createNewItemCompositeLayoutData);

			// The community section fills the rest of the right column, matching the import
			// section on the left.
			GridData communityCompositeLayoutData = new GridData();
			communityCompositeLayoutData.grabExcessHorizontalSpace = true;
			communityCompositeLayoutData.horizontalAlignment = GridData.FILL;
			communityCompositeLayoutData.verticalAlignment = GridData.FILL;
			communityCompositeLayoutData.grabExcessVerticalSpace = true;
			communityComposite = new CommunityComposite(secondColumnComposite, SWT.NONE);

			GridLayout communityCompositeLayout = new GridLayout();
			communityCompositeLayout.numColumns = 2;
			communityCompositeLayout.marginLeft = 20;
			communityCompositeLayout.verticalSpacing = 10;
			communityComposite.setLayout(communityCompositeLayout);
			communityComposite.setLayoutData(communityCompositeLayoutData);
			

			
			
			
			// Added to contentComposite after innerContentComposite, so in that one-column grid
			// the horizontal line sits below the three columns.
			lineComposite = new Composite(contentComposite, SWT.NONE);

			GridLayout lineCompositeLayout = new GridLayout();
			lineCompositeLayout.makeColumnsEqualWidth = true;
			lineCompositeLayout.horizontalSpacing = 0;
			lineCompositeLayout.marginHeight = 0;
			lineCompositeLayout.marginWidth = 0;

			lineCompositeLayout.verticalSpacing = 0;
			GridData lineCompositeLayoutData = new GridData();
			lineCompositeLayoutData.horizontalAlignment = GridData.FILL;
			lineCompositeLayoutData.grabExcessHorizontalSpace = true;
			lineCompositeLayoutData.verticalAlignment = GridData.BEGINNING;
			lineCompositeLayoutData.heightHint = 2;
			lineComposite.setLayoutData(lineCompositeLayoutData);
			lineComposite.setLayout(lineCompositeLayout);
			lineComposite.setBackgroundImage(TImages.WELCOME_HORIZONTAL_LINE.image());
			// Set on contentComposite, the grey reaches all four sections through the forced
			// background inheritance set above.
			contentComposite.setBackground(TColor.GRAY_L7.color());

			// Footer row, fixed at 99 pixels and created after contentComposite, so it sits at the
			// bottom of the stack.
			footerComposite = new Composite(scrollContentComposite, SWT.NONE);

			GridLayout footerCompositeLayout = new GridLayout();
			footerCompositeLayout.horizontalSpacing = 0;
			footerCompositeLayout.marginHeight = 0;
			footerCompositeLayout.marginWidth = 0;
			footerCompositeLayout.verticalSpacing = 0;
			footerCompositeLayout.makeColumnsEqualWidth = true;
			// Two equal columns give each footer half the same width, about 326 of 652 pixels,
			// independent of the content column widths above.
			footerCompositeLayout.numColumns = 2;
			GridData footerCompositeLayoutData = new GridData();
			footerCompositeLayoutData.verticalAlignment = GridData.BEGINNING;
			footerCompositeLayoutData.heightHint = 99;
			footerCompositeLayoutData.horizontalAlignment = GridData.FILL;
			footerCompositeLayoutData.grabExcessHorizontalSpace = true;
			footerComposite.setLayoutData(footerCompositeLayoutData);
			footerComposite.setLayout(footerCompositeLayout);

			firstColumnFooterComposite = new Composite(footerComposite, SWT.NONE);
			GridLayout firstColumnFooterCompositeLayout = new GridLayout();
			firstColumnFooterCompositeLayout.makeColumnsEqualWidth = true;
			firstColumnFooterCompositeLayout.marginWidth = 0;
			firstColumnFooterCompositeLayout.verticalSpacing = 0;
			firstColumnFooterCompositeLayout.marginHeight = 0;
			firstColumnFooterCompositeLayout.horizontalSpacing = 0;
			firstColumnFooterCompositeLayout.marginBottom = 20;
			firstColumnFooterCompositeLayout.marginLeft = 20;
			firstColumnFooterCompositeLayout.marginRight = 20;
			firstColumnFooterCompositeLayout.marginTop = 20;

			GridData firstColumnFooterCompositeLayoutData = new GridData();
			firstColumnFooterCompositeLayoutData.verticalAlignment = GridData.FILL;
			firstColumnFooterCompositeLayoutData.horizontalAlignment = GridData.FILL;
			firstColumnFooterCompositeLayoutData.grabExcessHorizontalSpace = true;
			firstColumnFooterCompositeLayoutData.grabExcessVerticalSpace = true;
			

			firstColumnFooterComposite.setLayoutData(firstColumnFooterCompositeLayoutData);
			firstColumnFooterComposite.setLayout(firstColumnFooterCompositeLayout);

			// A nested grid, so the outer half's 20 pixel padding stays separate from the link
			// rows.
			firstColumnFooterInnerComposite = new Composite(firstColumnFooterComposite, SWT.NONE);
			GridLayout firstColumnFooterInnerCompositeLayout = new GridLayout();
			// One icon and one label per row: the six labels below fill three rows in creation
			// order, with 4 pixels between rows. Adding a label outside its pair would shift every
			// later link into the wrong column.
			firstColumnFooterInnerCompositeLayout.numColumns = 2;
			firstColumnFooterInnerCompositeLayout.marginHeight = 0;
			firstColumnFooterInnerCompositeLayout.marginWidth = 0;
			firstColumnFooterInnerCompositeLayout.verticalSpacing = 4;
			GridData firstColumnFooterInnerCompositeLayoutData = new GridData();
			firstColumnFooterInnerCompositeLayoutData.verticalAlignment = GridData.FILL;
			firstColumnFooterInnerCompositeLayoutData.horizontalAlignment = GridData.FILL;
			firstColumnFooterInnerCompositeLayoutData.grabExcessHorizontalSpace = true;
			firstColumnFooterInnerCompositeLayoutData.grabExcessVerticalSpace = true;
			

			firstColumnFooterInnerComposite.setLayoutData(firstColumnFooterInnerCompositeLayoutData);
			firstColumnFooterInnerComposite.setLayout(firstColumnFooterInnerCompositeLayout);

			GridData gettingStartedIconLayoutData = new GridData();
			gettingStartedIcon = new Label(firstColumnFooterInnerComposite, SWT.NONE);
			gettingStartedIcon.setLayoutData(gettingStartedIconLayoutData);
			gettingStartedIcon.setImage(TImages.FILE.image());
			gettingStartedIcon.setCursor(linkCursor);

			gettingStartedLabel = new Label(firstColumnFooterInnerComposite, SWT.NONE);

			GridData gettingStartedLabelLayoutData = new GridData();
			gettingStartedLabelLayoutData.grabExcessHorizontalSpace = true;
			gettingStartedLabelLayoutData.horizontalAlignment = GridData.FILL;
			// A 5 pixel indent keeps the text off its icon, and the label grabs the remaining row
			// width.
			gettingStartedLabelLayoutData.horizontalIndent = 5;
			gettingStartedLabel.setLayoutData(gettingStartedLabelLayoutData);
			gettingStartedLabel.setText(Messages.SpicaWelcomeComposite_getting_started);
			// Only the first help link gets a bold font; the other two keep the default font.
			gettingStartedLabel.setFont(SWTResourceManager.getFont("Tahoma", 9, SWT.BOLD, false, false)); //$NON-NLS-1$
			gettingStartedLabel.setCursor(linkCursor);

			GridData newFeaturesIconLayoutData = new GridData();
			newFeaturesIcon = new Label(firstColumnFooterInnerComposite, SWT.NONE);
			newFeaturesIcon.setLayoutData(newFeaturesIconLayoutData);
			newFeaturesIcon.setImage(TImages.FILE.image());
			newFeaturesIcon.setCursor(linkCursor);

			newFeaturesLabel = new Label(firstColumnFooterInnerComposite, SWT.NONE);

			GridData newFeaturesLabelLayoutData = new GridData();
			newFeaturesLabelLayoutData.grabExcessHorizontalSpace = true;
			newFeaturesLabelLayoutData.horizontalAlignment = GridData.FILL;
			newFeaturesLabelLayoutData.horizontalIndent = 5;
			newFeaturesLabel.setLayoutData(newFeaturesLabelLayoutData);
			newFeaturesLabel.setText(Messages.SpicaWelcomeComposite_features);
			newFeaturesLabel.setCursor(linkCursor);

			GridData discoverProjectMadagascarIconLayoutData = new GridData();
			discoverProjectMadagascarIcon = new Label(firstColumnFooterInnerComposite, SWT.NONE);
			discoverProjectMadagascarIcon.setLayoutData(discoverProjectMadagascarIconLayoutData);
			discoverProjectMadagascarIcon.setImage(TImages.FILE.image());
			discoverProjectMadagascarIcon.setCursor(linkCursor);

			discoverProjectMadagascarLabel = new Label(firstColumnFooterInnerComposite, SWT.NONE);

			GridData discoverProjectMadagascarLabelLayoutData = new GridData();
			discoverProjectMadagascarLabelLayoutData.grabExcessHorizontalSpace = true;
			discoverProjectMadagascarLabelLayoutData.horizontalAlignment = GridData.FILL;
			discoverProjectMadagascarLabelLayoutData.horizontalIndent = 5;
			discoverProjectMadagascarLabel.setLayoutData(discoverProjectMadagascarLabelLayoutData);
			discoverProjectMadagascarLabel.setText(Messages.SpicaWelcomeComposite_dsicover_madagascar);
			discoverProjectMadagascarLabel.setCursor(linkCursor);
			
			secondColumnFooterComposite = new Composite(footerComposite, SWT.NONE);
			GridLayout secondColumnFooterCompositeLayout = new GridLayout();

			secondColumnFooterCompositeLayout.makeColumnsEqualWidth = true;
			secondColumnFooterCompositeLayout.horizontalSpacing = 0;
			secondColumnFooterCompositeLayout.marginHeight = 0;
			secondColumnFooterCompositeLayout.marginWidth = 0;
			secondColumnFooterCompositeLayout.verticalSpacing = 0;
			secondColumnFooterCompositeLayout.marginBottom = 20;
			secondColumnFooterCompositeLayout.marginTop = 20;
			secondColumnFooterCompositeLayout.marginLeft = 20;
			secondColumnFooterCompositeLayout.marginRight = 20;
			
			
			
			GridData secondColumnFooterCompositeLayoutData = new GridData();
			
			secondColumnFooterCompositeLayoutData.grabExcessHorizontalSpace = true;
			secondColumnFooterCompositeLayoutData.horizontalAlignment = GridData.FILL;
			secondColumnFooterCompositeLayoutData.verticalAlignment = GridData.FILL;
			secondColumnFooterCompositeLayoutData.grabExcessVerticalSpace = true;
			secondColumnFooterComposite.setLayoutData(secondColumnFooterCompositeLayoutData);
			secondColumnFooterComposite.setLayout(secondColumnFooterCompositeLayout);		
			
			
			
			

			// Two columns: the portfolio icon on the left, the title stack on the right.
			portfolioComposite = new Composite(secondColumnFooterComposite, SWT.NONE);
			GridLayout portfolioCompositeLayout = new GridLayout();
			portfolioCompositeLayout.numColumns = 2;

			GridData portfolioCompositeLayoutData = new GridData();
			portfolioCompositeLayoutData.verticalAlignment = GridData.FILL;
			portfolioCompositeLayoutData.horizontalAlignment = GridData.FILL;
			portfolioCompositeLayoutData.grabExcessHorizontalSpace = true;
			portfolioCompositeLayoutData.grabExcessVerticalSpace = true;
			

			portfolioComposite.setLayoutData(portfolioCompositeLayoutData);
			portfolioComposite.setLayout(portfolioCompositeLayout);
			
			GridData portfolioLabelLayoutData = new GridData();
			portfolioLabelLayoutData.horizontalAlignment = GridData.CENTER;
			portfolioLabelLayoutData.grabExcessVerticalSpace = true;
			portfolioLabel = new Label(portfolioComposite, SWT.NONE);
			portfolioLabel.setLayoutData(portfolioLabelLayoutData);
			portfolioLabel.setImage(TImages.PORTFOLIO_ICON.image());
			
			
			portfolioTitleComposite = new Composite(portfolioComposite, SWT.NONE);
			// Default single column, so the title and both message lines stack top to bottom in
			// creation order with no spacing or margins between them.
			GridLayout portfolioTitleCompositeLayout = new GridLayout();
			portfolioTitleCompositeLayout.verticalSpacing = 0;
			
			portfolioTitleCompositeLayout.marginWidth = 0;
			portfolioTitleCompositeLayout.marginHeight = 0;
			GridData portfolioTitleCompositeLayoutData = new GridData();
			
			portfolioTitleCompositeLayoutData.grabExcessHorizontalSpace = true;
			portfolioTitleCompositeLayoutData.horizontalAlignment = GridData.FILL;

			portfolioTitleComposite.setLayoutData(portfolioTitleCompositeLayoutData);
			portfolioTitleComposite.setLayout(portfolioTitleCompositeLayout);
			// The hand cursor goes on the whole portfolio block, not on each label as with the
			// help links.
			portfolioComposite.setCursor(linkCursor);
			
			portfolioTitleLabel = new Label(portfolioTitleComposite, SWT.NONE);
			GridData portfolioTitleLabelLayoutData = new GridData();
			portfolioTitleLabel.setLayoutData(portfolioTitleLabelLayoutData);
			portfolioTitleLabel.setText(Messages.SpicaWelcomeComposite_discover_pf);
			portfolioTitleLabel.setFont(SWTResourceManager.getFont("Tahoma", 9, SWT.BOLD, false, false)); //$NON-NLS-1$
			// Fetched through webLinkColor at this point, while the page is registered as a
			// resource user.
			portfolioTitleLabel.setForeground(webLinkColor());
			
			portfolioMessageLabel1 = new Label(portfolioTitleComposite, SWT.NONE);
			GridData portfolioMessage1LabelLayoutData = new GridData();
			portfolioMessageLabel1.setLayoutData(portfolioMessage1LabelLayoutData);
			portfolioMessageLabel1.setText(Messages.SpicaWelcomeComposite_disc_pf_msg_1);
			portfolioMessageLabel1.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.NORMAL, false, false)); //$NON-NLS-1$
						
			portfolioMessageLabel2= new Label(portfolioTitleComposite, SWT.NONE);
			GridData portfolioMessage2LabelLayoutData = new GridData();
			portfolioMessageLabel2.setLayoutData(portfolioMessage2LabelLayoutData);
			portfolioMessageLabel2.setText(Messages.SpicaWelcomeComposite_disc_pf_msg_2);
			portfolioMessageLabel2.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.NORMAL, false, false)); //$NON-NLS-1$
			
			

			// The white footer background reaches the link and portfolio labels through the forced
			// inheritance.
			footerComposite.setBackground(TColor.WHITE_BACKGROUND_OK.color());

			// The content bounds were set before any child existed, so these calls size and place
			// the children; without them the children would stay unsized until the next resize.
			scrollContentComposite.layout();
			scrollContentComposite.setVisible(true);

			this.layout();
		} catch (Exception e) {
			// The error is logged, printed and shown in a dialog, and construction then carries on
			// with whatever was built.
			logger.error("exception error", e); //$NON-NLS-1$
			e.printStackTrace();

			ExceptionHandler.showDialog(e, e.getMessage());

		}
	}
	
	/**
	 * Must run after initGUI, since each helper reads the widget fields that initGUI fills.
	 */
	private void addListeners() {
		addGettingStartedListeners();
		addNewFeaturesListeners();
		addDiscoverListeners();
		addPortfolioPartListeners();
	}
	

	/**
	 * The icon and the label share one adapter built from the SpicaURL value; the null checks skip
	 * widgets that a failed initGUI never created.
	 */
	private void addDiscoverListeners() {
		SpicaWelcomeMouseAdapter listener = new SpicaWelcomeMouseAdapter(SpicaURL.DISCOVER_MADAGASCAR);
		if (discoverProjectMadagascarIcon != null) {
			discoverProjectMadagascarIcon.addMouseListener(listener);
		}
		if (discoverProjectMadagascarLabel != null) {
			discoverProjectMadagascarLabel.addMouseListener(listener);
		}
	}

	/**
	 * Same pattern as addDiscoverListeners, for the new-features pair.
	 */
	private void addNewFeaturesListeners() {
		SpicaWelcomeMouseAdapter listener = new SpicaWelcomeMouseAdapter(SpicaURL.NEW_FEATURES);
		if (newFeaturesIcon != null) {
			newFeaturesIcon.addMouseListener(listener);
		}
		if (newFeaturesLabel != null) {
			newFeaturesLabel.addMouseListener(listener);
		}
	}

	/**
	 * Same pattern as addDiscoverListeners, for the getting-started pair.
	 */
	private void addGettingStartedListeners() {
		SpicaWelcomeMouseAdapter listener = new SpicaWelcomeMouseAdapter(SpicaURL.GETTING_STARTED);
		if (gettingStartedIcon != null) {
			gettingStartedIcon.addMouseListener(listener);
		}
		if (gettingStartedLabel != null) {
			gettingStartedLabel.addMouseListener(listener);
		}
	}
	
	/**
	 * The portfolio listener goes on the title stack, both message lines, the icon and the title,
	 * but not on portfolioComposite itself, so clicks on its padding around them reach no
	 * listener.
	 */
	private void addPortfolioPartListeners() {
		SpicaWelcomeMouseAdapter listener = new SpicaWelcomeMouseAdapter(SpicaURL.DISCOVER_PORTFOLIO_PLANNER);
		if (portfolioTitleComposite != null) {
			portfolioTitleComposite.addMouseListener(listener);
		}
		if (portfolioMessageLabel1 != null) {
			portfolioMessageLabel1.addMouseListener(listener);
		}
		if (portfolioMessageLabel2 != null) {
			portfolioMessageLabel2.addMouseListener(listener);
		}
		if (portfolioLabel != null) {
			portfolioLabel.addMouseListener(listener);
		}
		if (portfolioTitleLabel != null) {
			portfolioTitleLabel.addMouseListener(listener);
		}		
	}
	
	/**
	 * Order matters: registering first ties the shared resources fetched in initGUI to this page,
	 * the widgets must exist before addListeners reads them, and the controller receives the
	 * finished page.
	 */
	public SpicaWelcomeComposite(Composite parent, int style) {
		super(parent, style);
		// The shared fonts and colours of the page stay alive while it is shown.
		SWTResourceManager.registerResourceUser(this);
		initGUI();
		addListeners();
		this.controller = new SpicaWelcomeController(this);
	}


}

/*
 * Builds a welcome page inside a parent SWT composite: a scrollable page of fixed size with a
 * banner image on top, a middle band split into two columns by a thin line image, and a footer.
 * The constructor registers the page with SWTResourceManager, builds the widget tree in initGUI,
 * attaches link listeners in addListeners, and then hands the finished page to a
 * VegaWelcomeController, so listeners and controller come after the widgets they concern. The
 * content blocks (recent items, import, create new, community, business cases) are separate
 * composites whose layouts and positions are set here.
 */
package com.teldenex.ui.intro.vega.welcome.composite.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.intro.vega.resources.TImages;
import com.teldenex.ui.intro.vega.urls.VegaURL;
import com.teldenex.ui.intro.vega.welcome.composite.businesscases.BcsComposite;
import com.teldenex.ui.intro.vega.welcome.composite.community.CommunityComposite;
import com.teldenex.ui.intro.vega.welcome.composite.controller.VegaWelcomeController;
import com.teldenex.ui.intro.vega.welcome.composite.controller.VegaWelcomeMouseAdapter;
import com.teldenex.ui.intro.vega.welcome.composite.createitem.CreateNewItemComposite;
import com.teldenex.ui.intro.vega.welcome.composite.importitem.ImportItemComposite;
import com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.view.OpenRecentItemComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Welcome page as a plain Composite, so a caller places it like any other widget; its size comes
 * from the constants below.
 */
public class VegaWelcomeComposite extends Composite {

	/**
	 * Height hint in pixels for the upper block of each column (recent items on the left, create
	 * new on the right); the lower block in each column takes the rest of the column height.
	 */
	private static final int CONTENT_COMPOSITES_HEIGHT = 200;

	/**
	 * Width hint for the left column; the right column grabs what is left, so on a 652 wide page
	 * it gets roughly 652 - 300 - 2 = 350 pixels before borders and margins.
	 */
	private static final int FIRST_CONTENT_COLUMN_WIDTH = 300;

	private static final Logger logger = Logger.getLogger(VegaWelcomeComposite.class);

	/**
	 * Page width in pixels, used for this composite's size, the scroller's size hint and minimum
	 * size, and the bounds of the scrolled content.
	 */
	private static final int COMPOSITE_WIDTH = 652;

	/**
	 * Page height; the banner takes 104 and the footer 99, and spacing between them is 0, so the
	 * content band gets about 591 - 104 - 99 = 388 pixels.
	 */
	private static final int COMPOSITE_HEIGHT = 591;

	/**
	 * Foreground of the web links. Asked at each use: the shared colours are disposed once their
	 * last registered user is, and the page is built again when a file opens.
	 */
	public static Color webLinkColor() {
		return SWTResourceManager.getColor(79, 132, 178);
	}

	/**
	 * The one child of the scroller: a bordered composite held at the fixed page size that stacks
	 * banner, content band and footer in a single column.
	 */
	private Composite composite;

	private Composite bannerComposite;

	/**
	 * Middle band: the three-column grid above a 2 pixel horizontal line.
	 */
	private Composite contentComposite;

	private Composite footerComposite;

	private Composite firstColumnComposite;

	private BcsComposite bcComposite;

	private CommunityComposite communityComposite;

	private CreateNewItemComposite createNewItemComposite;

	private ImportItemComposite importItemComposite;

	private OpenRecentItemComposite openRecentItemComposite;

	private Label gettingStartedIcon;

	private Label gettingStartedLabel;

	private Label portfolioMessageLabel2;

	private Label portfolioMessageLabel1;

	private Label portfolioTitleLabel;

	private Composite portfolioTitleComposite;

	private Label portfolioLabel;

	private Composite firstColumnFooterComposite;

	private Composite secondColumnComposite;

	/**
	 * 2 pixel wide strip whose background image draws the line between the two columns.
	 */
	private Composite verticalLineComposite;

	/**
	 * 2 pixel high strip under the columns whose background image draws the line above the footer.
	 */
	private Composite lineComposite;

	/**
	 * Three-column grid holding the left column, the vertical line and the right column, in that
	 * order.
	 */
	private Composite innerContentComposite;

	private Label newFeaturesIcon;

	private Label newFeaturesLabel;

	private Label discoverProjectMadagascarIcon;

	private Label discoverProjectMadagascarLabel;

	/**
	 * Created last in the constructor, with this page as its argument.
	 */
	private VegaWelcomeController controller;

	/**
	 * Initializes the GUI. <br>
	 */
	private void initGUI() {
		// Any exception while building is logged, printed and shown in a dialog instead of thrown,
		// so the constructor still goes on to addListeners and the controller with whatever
		// widgets were built.
		try {
			logger.info("initGUI");
			// define the first pane layout
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;

			this.setLayout(thisLayout);
			// Default size of the page; a layout in the parent can still resize it.
			this.setSize(COMPOSITE_WIDTH, COMPOSITE_HEIGHT);
			// INHERIT_DEFAULT lets direct children that set no background of their own take this
			// gray.
			this.setBackgroundMode(SWT.INHERIT_DEFAULT);
			this.setBackground(TColor.GRAY_L5.color());
			{

				// The scroller is centred and asks for exactly the page size; grabbing excess
				// space lets it follow this composite's size while its content stays fixed.
				GridData scrolledComposite1LData = new GridData();
				scrolledComposite1LData.horizontalAlignment = GridData.CENTER;
				scrolledComposite1LData.widthHint = COMPOSITE_WIDTH;
				scrolledComposite1LData.heightHint = COMPOSITE_HEIGHT;
				scrolledComposite1LData.grabExcessHorizontalSpace = true;
				scrolledComposite1LData.grabExcessVerticalSpace = true;
				ScrolledComposite scrolledComposite = new ScrolledComposite(
						this, SWT.H_SCROLL | SWT.V_SCROLL);
				// No layout on the scroller: ScrolledComposite places its content itself, and the
				// content size here comes from setBounds below.
				scrolledComposite.setLayout(null);
				scrolledComposite.setLayoutData(scrolledComposite1LData);
				scrolledComposite.setMinSize(COMPOSITE_WIDTH, COMPOSITE_HEIGHT);
				{
					composite = new Composite(scrolledComposite, SWT.BORDER);
					GridLayout compositeLayout1 = new GridLayout();
					compositeLayout1.makeColumnsEqualWidth = true;
					compositeLayout1.horizontalSpacing = 0;
					compositeLayout1.marginHeight = 0;
					compositeLayout1.marginWidth = 0;
					compositeLayout1.verticalSpacing = 0;
					composite.setLayout(compositeLayout1);
					scrolledComposite.setContent(composite);
					// Fixing the content at 652 by 591 is what makes the scroll bars appear when
					// the visible area is smaller than the page.
					composite.setBounds(0, 0, COMPOSITE_WIDTH, COMPOSITE_HEIGHT);
					bannerComposite = new Composite(composite, SWT.NONE);
					GridLayout compositeLayout = new GridLayout();
					compositeLayout.makeColumnsEqualWidth = true;
					compositeLayout.marginHeight = 0;
					compositeLayout.marginWidth = 0;
					compositeLayout.verticalSpacing = 0;
					compositeLayout.horizontalSpacing = 0;
					bannerComposite.setLayout(compositeLayout);
					GridData bannerCompositeLData = new GridData();
					bannerCompositeLData.verticalAlignment = SWT.BEGINNING;
					bannerCompositeLData.grabExcessHorizontalSpace = true;
					bannerCompositeLData.horizontalAlignment = SWT.FILL;
					// Fixed banner height; the banner fills the width and keeps this height
					// whatever the page size.
					bannerCompositeLData.heightHint = 104;
					bannerComposite.setLayoutData(bannerCompositeLData);
					bannerComposite.setBackgroundImage(TImages.BANNNER.image());
				}
				{
					contentComposite = new Composite(composite, SWT.NONE);
					GridLayout compositeLayout2 = new GridLayout();
					compositeLayout2.horizontalSpacing = 0;
					compositeLayout2.marginHeight = 0;
					compositeLayout2.marginWidth = 0;
					compositeLayout2.verticalSpacing = 0;
					GridData contentCompositeLData = new GridData();
					// The only band of the three that grabs vertical space, so any height the
					// banner's 104 and the footer's 99 leave over goes here.
					contentCompositeLData.verticalAlignment = SWT.FILL;
					contentCompositeLData.grabExcessVerticalSpace = true;
					contentCompositeLData.horizontalAlignment = SWT.FILL;
					contentCompositeLData.grabExcessHorizontalSpace = true;
					contentComposite.setLayoutData(contentCompositeLData);
					contentComposite.setLayout(compositeLayout2);
					{
						innerContentComposite = new Composite(contentComposite,
								SWT.NONE);
						GridLayout composite1Layout = new GridLayout();
						composite1Layout.horizontalSpacing = 0;
						composite1Layout.marginHeight = 0;
						composite1Layout.marginWidth = 0;
						composite1Layout.verticalSpacing = 0;
						// Three columns in creation order: left column, 2 pixel separator, right
						// column.
						composite1Layout.numColumns = 3;
						GridData composite1LData = new GridData();
						composite1LData.grabExcessHorizontalSpace = true;
						composite1LData.horizontalAlignment = SWT.FILL;
						composite1LData.verticalAlignment = SWT.FILL;
						composite1LData.grabExcessVerticalSpace = true;
						innerContentComposite.setLayoutData(composite1LData);
						innerContentComposite.setLayout(composite1Layout);
						{
							// define the columns !
							firstColumnComposite = new Composite(
									innerContentComposite, SWT.NONE);
							GridLayout columnsCompositeLayout = new GridLayout();
							columnsCompositeLayout.makeColumnsEqualWidth = true;
							GridData columnsCompositeLData = new GridData();
							columnsCompositeLData.verticalAlignment = SWT.FILL;
							columnsCompositeLData.grabExcessVerticalSpace = true;
							// The left column keeps its width hint and does not grab horizontal
							// space, so only the right column widens.
							columnsCompositeLData.widthHint = FIRST_CONTENT_COLUMN_WIDTH;
							firstColumnComposite
									.setLayoutData(columnsCompositeLData);
							firstColumnComposite.setLayout(columnsCompositeLayout);
							{
								// the open recent item composite
								GridData openRecentItemCompositeLData = new GridData();
								openRecentItemCompositeLData.verticalAlignment = SWT.BEGINNING;
								// Upper block of fixed height; the import block created next grabs
								// the remaining column height.
								openRecentItemCompositeLData.heightHint = CONTENT_COMPOSITES_HEIGHT;
								openRecentItemCompositeLData.grabExcessHorizontalSpace = true;
								openRecentItemCompositeLData.horizontalAlignment = SWT.FILL;
								openRecentItemComposite = new OpenRecentItemComposite(
										firstColumnComposite, SWT.None);
								GridLayout openRecentItemCompositeLayout = new GridLayout();
								openRecentItemCompositeLayout.numColumns = 2;
								openRecentItemCompositeLayout.verticalSpacing = 10;
								openRecentItemCompositeLayout.marginLeft = 20;
								openRecentItemCompositeLayout.marginTop = 10;
								openRecentItemComposite
										.setLayout(openRecentItemCompositeLayout);
								openRecentItemComposite
										.setLayoutData(openRecentItemCompositeLData);
								// the import composite
								GridData importItemCompositeLData = new GridData();
								importItemCompositeLData.verticalAlignment = SWT.FILL;
								importItemCompositeLData.grabExcessHorizontalSpace = true;
								importItemCompositeLData.horizontalAlignment = SWT.FILL;
								importItemCompositeLData.grabExcessVerticalSpace = true;
								importItemComposite = new ImportItemComposite(
										firstColumnComposite, SWT.None);
								GridLayout importItemCompositeLayout = new GridLayout();
								importItemCompositeLayout.numColumns = 2;
								importItemCompositeLayout.verticalSpacing = 10;
								importItemCompositeLayout.marginLeft = 20;
								importItemComposite
										.setLayout(importItemCompositeLayout);
								importItemComposite
										.setLayoutData(importItemCompositeLData);
							}
						}
						{
							verticalLineComposite = new Composite(
									innerContentComposite, SWT.NONE);
							GridLayout verticalLineCompositeLayout = new GridLayout();
							verticalLineCompositeLayout.makeColumnsEqualWidth = true;
							GridData verticalLineCompositeLData = new GridData();
							verticalLineCompositeLData.verticalAlignment = SWT.FILL;
							verticalLineCompositeLData.grabExcessVerticalSpace = true;
							// A width hint of 2 plus the background image make this childless
							// composite act as a vertical rule running the full height of the
							// grid.
							verticalLineCompositeLData.widthHint = 2;
							verticalLineComposite
									.setLayoutData(verticalLineCompositeLData);
							verticalLineComposite
									.setLayout(verticalLineCompositeLayout);
							verticalLineComposite
									.setBackgroundImage(TImages.WELCOME_VERTICAL_LINE
											.image());
						}
						{
							secondColumnComposite = new Composite(
									innerContentComposite, SWT.NONE);
							GridLayout secondColumnCompositeLayout = new GridLayout();
							secondColumnCompositeLayout.makeColumnsEqualWidth = true;
							GridData secondColumnCompositeLData = new GridData();
							secondColumnCompositeLData.verticalAlignment = SWT.FILL;
							secondColumnCompositeLData.grabExcessVerticalSpace = true;
							// The right column is the only one grabbing horizontal space, so width
							// beyond the left column and the line all goes here.
							secondColumnCompositeLData.grabExcessHorizontalSpace = true;
							secondColumnCompositeLData.horizontalAlignment = SWT.FILL;
							secondColumnComposite
									.setLayoutData(secondColumnCompositeLData);
							secondColumnComposite
									.setLayout(secondColumnCompositeLayout);
							{
								// the create a new composite
								GridData createNewItemCompositeLData = new GridData();
								createNewItemCompositeLData.grabExcessHorizontalSpace = true;
								createNewItemCompositeLData.horizontalAlignment = SWT.FILL;
								createNewItemCompositeLData.verticalAlignment = SWT.BEGINNING;
								// Same fixed height as the open recent block, so the upper blocks
								// of both columns line up side by side.
								createNewItemCompositeLData.heightHint = CONTENT_COMPOSITES_HEIGHT;
								createNewItemComposite = new CreateNewItemComposite(
										secondColumnComposite, SWT.None);
								GridLayout createNewItemCompositeLayout = new GridLayout();
								createNewItemCompositeLayout.numColumns = 2;
								createNewItemCompositeLayout.marginLeft = 20;
								createNewItemCompositeLayout.verticalSpacing = 10;
								createNewItemCompositeLayout.marginTop = 10;
								createNewItemComposite
										.setLayout(createNewItemCompositeLayout);
								createNewItemComposite
										.setLayoutData(createNewItemCompositeLData);
								// the community composite
								GridData communityCompositeLData = new GridData();
								communityCompositeLData.grabExcessHorizontalSpace = true;
								communityCompositeLData.horizontalAlignment = SWT.FILL;
								communityCompositeLData.verticalAlignment = SWT.FILL;
								// Grabs the rest of the right column's height below the create
								// block, matching the import block on the left.
								communityCompositeLData.grabExcessVerticalSpace = true;
								communityComposite = new CommunityComposite(
										secondColumnComposite, SWT.None);
								GridLayout communityCompositeLayout = new GridLayout();
								communityCompositeLayout.numColumns = 2;
								communityCompositeLayout.marginLeft = 20;
								communityCompositeLayout.verticalSpacing = 10;
								communityComposite
										.setLayout(communityCompositeLayout);
								communityComposite
										.setLayoutData(communityCompositeLData);
							}
						}
					}
					{
						lineComposite = new Composite(contentComposite,
								SWT.NONE);
						GridLayout lineCompositeLayout = new GridLayout();
						lineCompositeLayout.makeColumnsEqualWidth = true;
						lineCompositeLayout.horizontalSpacing = 0;
						lineCompositeLayout.marginHeight = 0;
						lineCompositeLayout.marginWidth = 0;
						lineCompositeLayout.verticalSpacing = 0;
						GridData lineCompositeLData = new GridData();
						lineCompositeLData.horizontalAlignment = SWT.FILL;
						lineCompositeLData.grabExcessHorizontalSpace = true;
						lineCompositeLData.verticalAlignment = SWT.BEGINNING;
						// 2 pixel high strip stretched to the full width of the content band.
						lineCompositeLData.heightHint = 2;
						lineComposite.setLayoutData(lineCompositeLData);
						lineComposite.setLayout(lineCompositeLayout);
						lineComposite
								.setBackgroundImage(TImages.WELCOME_HORIZONTAL_LINE
										.image());
					}
					// Set after the children are built; the footer gets its own colour below.
					contentComposite.setBackground(TColor.GRAY_L7.color());
				}
				{
					// the footer composite !
					footerComposite = new Composite(composite, SWT.NONE);
					GridLayout compositeLayout3 = new GridLayout();
					compositeLayout3.horizontalSpacing = 0;
					compositeLayout3.marginHeight = 0;
					compositeLayout3.marginWidth = 0;
					compositeLayout3.verticalSpacing = 0;
					GridData footerCompositeLData = new GridData();
					footerCompositeLData.verticalAlignment = SWT.BEGINNING;
					// Fixed footer height; with top and bottom margins of 20 on the inner column,
					// about 99 - 40 = 59 pixels remain for the business cases block.
					footerCompositeLData.heightHint = 99;
					footerCompositeLData.horizontalAlignment = SWT.FILL;
					footerCompositeLData.grabExcessHorizontalSpace = true;
					footerComposite.setLayoutData(footerCompositeLData);
					footerComposite.setLayout(compositeLayout3);
					{

						firstColumnFooterComposite = new Composite(
								footerComposite, SWT.NONE);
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
						GridData firstColumnFooterCompositeLData = new GridData();
						firstColumnFooterCompositeLData.verticalAlignment = SWT.FILL;
						firstColumnFooterCompositeLData.horizontalAlignment = SWT.FILL;
						firstColumnFooterCompositeLData.grabExcessHorizontalSpace = true;
						firstColumnFooterCompositeLData.grabExcessVerticalSpace = true;
						firstColumnFooterComposite
								.setLayoutData(firstColumnFooterCompositeLData);
						firstColumnFooterComposite
								.setLayout(firstColumnFooterCompositeLayout);

						{
							bcComposite = new BcsComposite(
									firstColumnFooterComposite, SWT.None);
							GridLayout firstColumnFooterInnerCompositeLayout = new GridLayout();
							firstColumnFooterInnerCompositeLayout.numColumns = 2;
							firstColumnFooterInnerCompositeLayout.marginHeight = 0;
							firstColumnFooterInnerCompositeLayout.marginWidth = 0;
							firstColumnFooterInnerCompositeLayout.verticalSpacing = 4;
							GridData firstColumnFooterInnerCompositeLData = new GridData();
							firstColumnFooterInnerCompositeLData.verticalAlignment = SWT.FILL;
							firstColumnFooterInnerCompositeLData.horizontalAlignment = SWT.FILL;
							firstColumnFooterInnerCompositeLData.grabExcessHorizontalSpace = true;
							firstColumnFooterInnerCompositeLData.grabExcessVerticalSpace = true;
							bcComposite
									.setLayoutData(firstColumnFooterInnerCompositeLData);
							bcComposite
									.setLayout(firstColumnFooterInnerCompositeLayout);
						}
					}
					footerComposite.setBackground(TColor.WHITE_BACKGROUND_OK
							.color());
				}
				// The children were added after setBounds sized this composite, so it is laid out
				// again here to place them.
				composite.layout();
				composite.setVisible(true);
			}
			// Lays out this composite so the scroller takes its grid position and size.
			this.layout();

		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Each call builds one mouse adapter for one VegaURL and attaches it to the widgets of one
	 * link group; every widget is checked for null first, so a group whose widgets were not
	 * created is skipped without error.
	 */
	private void addListeners() {
		this.addGettingStartedListeners();
		this.addNewFeaturesListeners();
		this.addDiscoverListeners();
		this.addPortfolioPartListeners();
	}

	private void addDiscoverListeners() {
		// One adapter instance is shared by the icon and the label, so a click on either is
		// handled for the same URL.
		VegaWelcomeMouseAdapter mouseAdapter = new VegaWelcomeMouseAdapter(
				VegaURL.DISCOVER_MADAGASCAR);
		if (discoverProjectMadagascarIcon != null) {
			this.discoverProjectMadagascarIcon.addMouseListener(mouseAdapter);
		}
		if (discoverProjectMadagascarLabel != null) {
			this.discoverProjectMadagascarLabel.addMouseListener(mouseAdapter);
		}
	}

	private void addNewFeaturesListeners() {
		VegaWelcomeMouseAdapter mouseAdapter = new VegaWelcomeMouseAdapter(
				VegaURL.NEW_FEATURES);
		if (this.newFeaturesIcon != null) {
			this.newFeaturesIcon.addMouseListener(mouseAdapter);
		}
		if (this.newFeaturesLabel != null) {
			this.newFeaturesLabel.addMouseListener(mouseAdapter);
		}
	}

	private void addGettingStartedListeners() {
		VegaWelcomeMouseAdapter mouseAdapter = new VegaWelcomeMouseAdapter(
				VegaURL.GETTING_STARTED);
		if (this.gettingStartedIcon != null) {
			this.gettingStartedIcon.addMouseListener(mouseAdapter);
		}
		if (this.gettingStartedLabel != null) {
			this.gettingStartedLabel.addMouseListener(mouseAdapter);
		}
	}

	private void addPortfolioPartListeners() {
		// Shared by five widgets of the portfolio group, each added only when it is not null.
		VegaWelcomeMouseAdapter portfolioMouseAdapter = new VegaWelcomeMouseAdapter(
				VegaURL.DISCOVER_PORTFOLIO_PLANNER);
		if (this.portfolioTitleComposite != null) {
			this.portfolioTitleComposite.addMouseListener(portfolioMouseAdapter);
		}
		if (this.portfolioMessageLabel1 != null) {
			this.portfolioMessageLabel1.addMouseListener(portfolioMouseAdapter);
		}
		if (this.portfolioMessageLabel2 != null) {
			this.portfolioMessageLabel2.addMouseListener(portfolioMouseAdapter);
		}
		if (this.portfolioLabel != null) {
			this.portfolioLabel.addMouseListener(portfolioMouseAdapter);
		}
		if (this.portfolioTitleLabel != null) {
			this.portfolioTitleLabel.addMouseListener(portfolioMouseAdapter);
		}
	}

	/**
	 * Order matters here: the page is registered before initGUI asks for shared colours, the
	 * widgets exist before addListeners attaches to them, and the controller is created last with
	 * the finished page.
	 */
	public VegaWelcomeComposite(Composite parent, int style) {
		super(parent, style);
		// The shared fonts and colours of the page stay alive while it is shown.
		SWTResourceManager.registerResourceUser(this);
		this.initGUI();
		this.addListeners();
		// create the controller
		this.controller = new VegaWelcomeController(this);
	}

}

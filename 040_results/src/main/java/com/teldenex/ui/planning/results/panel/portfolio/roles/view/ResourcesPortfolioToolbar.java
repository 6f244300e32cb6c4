/*
 * Builds the strip of controls above the portfolio charts: a two-column grid whose left part holds
 * print and help tool items, a help video button, a role combo, a cumulated check box and a hidden
 * role-type combo, and whose right part holds a date picker. All widgets are built in the
 * constructor, but the controller that reacts to them is only created by the first setModel call
 * with a non-null model. Until then every listener except print and help drops its event through a
 * null check. The parent must be the ResourcesPortfolio, whose charts composite is used for
 * printing, and the controller reaches the widgets through the getters.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.help.HelpAction;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.commons.swt.PrintUtils;
import com.teldenex.ui.planning.results.panel.portfolio.PortfolioMessagesDic;
import com.teldenex.ui.planning.results.panel.portfolio.roles.controller.ResourcesPortfolioToolbarController;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.ResourcesPortfolioModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.RoleTypeEnum;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The ResourcesPortfolioToolbar is the TeldeNex standard toolbar for the Portfolio charts views.
 */
public class ResourcesPortfolioToolbar extends Composite
{

	/** The view. */
	private ResourcesPortfolio view;

	/** The controller. */
	private ResourcesPortfolioToolbarController controller;

	/** The left composite. */
	private Composite leftComposite;

	/** The right composite. */
	private Composite rightComposite;

	/** The toolbar. */
	private ToolBar toolbar;

	/** The print toolitem. */
	private ToolItem printToolItem;

	/** The role combo-box. */
	private Combo roleCombo;

	/** The role combo-box viewer. */
	private ComboViewer roleComboViewer;

	/** The role label. */
	private Label roleLb;

	/** The cumulated label. */
	private Label cumulatedLb;

	/**
	 * Check box whose selection changes are forwarded to the controller's
	 * cumulatedSelectionChanged.
	 */
	private Button cumulatedBtn;

	/** The role Type combo. */
	private Combo roleTypeCombo;

	/** The role Type combo viewer. */
	private ComboViewer roleTypeComboViewer;

	/** The date picker label. */
	private Label datePickerLabel;

	/** The date picker. */
	private DateTimeCombo datePicker;

	/** The logger. */
	private static final Logger logger = Logger.getLogger(ResourcesPortfolioToolbar.class);

	/** The help toolbar item. */
	private ToolItem helpItem;

	/** The help video button. */
	private HelpVideoSWTButton helpVideoBtn;

	/**
	 * Instantiates a new toolbar.
	 * 
	 * @param parent the parent, which must be a ResourcesPortfolio
	 * @param swtStyle the SWT style
	 */
	public ResourcesPortfolioToolbar(final Composite parent, final int swtStyle)
	{
		super(parent, swtStyle);
		// The cast throws ClassCastException for any other parent, before initGUI runs, so that
		// error leaves the constructor instead of reaching the error dialog.
		view = (ResourcesPortfolio) parent;
		initGUI();
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI()
	{
		try
		{
			// Composite
			{
				final GridLayout thisLayout = new GridLayout();
				thisLayout.marginHeight = 0;
				thisLayout.marginWidth = 0;
				// Two columns, one for the left composite and one for the right.
				thisLayout.numColumns = 2;
				// With equal column widths, each part gets half the toolbar width, whatever each
				// part actually needs.
				thisLayout.makeColumnsEqualWidth = true;

				final GridData thisCompositeLData = new GridData();
				thisCompositeLData.horizontalAlignment = GridData.FILL;
				thisCompositeLData.verticalAlignment = GridData.FILL;

				setLayout(thisLayout);
				this.setSize(945, 100);
				this.setBackground(TColor.GRAY_L5.color());
			}

			// Left Composite
			{
				leftComposite = new Composite(this, SWT.NONE);
				final GridLayout leftLayout = new GridLayout();
				leftLayout.marginHeight = 0;
				leftLayout.marginWidth = 0;
				// Ten columns is more than the seven controls added below, so they all stay on one
				// row and are never wrapped onto a second line.
				leftLayout.numColumns = 10;
				final GridData leftCompositeLData = new GridData();
				leftCompositeLData.verticalAlignment = GridData.FILL;
				leftCompositeLData.horizontalAlignment = GridData.FILL;
				leftCompositeLData.grabExcessHorizontalSpace = true;
				leftComposite.setLayoutData(leftCompositeLData);
				leftComposite.setLayout(leftLayout);
			}

			// ToolBar
			{
				toolbar = new ToolBar(leftComposite, SWT.NONE);

				// Print
				{
					printToolItem = new ToolItem(toolbar, SWT.NONE);
					printToolItem.setImage(TIcon.PRINT_PNG.image());
					printToolItem.setToolTipText(Messages.ResourcesPortfolioToolbar_print);
					printToolItem.addSelectionListener(new SelectionAdapter()
					{
						@Override
						public void widgetSelected(final SelectionEvent e)
						{
							logger.info("Print : clic!");
							// Only the charts composite is captured as an image, so the printout
							// holds the three charts without this toolbar.
							Image image = PrintUtils.getCompositeImage(view.getChartsComposite());
							PrintUtils.printImage(image);
						}
					});
				}

				// Help
				if(TeldeNex.getCurrentProduct().isHelp())
				{
					helpItem = new ToolItem(toolbar, SWT.NONE);
					helpItem.setImage(TIcon.HELP_PNG.image());
					helpItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP);
					helpItem.addSelectionListener(new SelectionAdapter()
					{
						@Override
						public void widgetSelected(final SelectionEvent e)
						{
							new HelpAction(EHelpUrl.RESOURCES_PORTFOLIO).run();
						}
					});
				}
			}

			// Help video button
			{
				helpVideoBtn = new HelpVideoSWTButton(leftComposite, SWT.NONE, "http://videos.example/videosoft/show.php?id=Simulation_manager");
				final GridData helpVideoBtnLData = new GridData();
				helpVideoBtnLData.horizontalAlignment = GridData.BEGINNING;
				// BEGINNING alignment without grabbing space keeps the button at its natural
				// width, next to the tool bar.
				helpVideoBtnLData.grabExcessHorizontalSpace = false;
				helpVideoBtn.setLayoutData(helpVideoBtnLData);
			}

			// Role Label
			{
				roleLb = new Label(leftComposite, SWT.NONE);
				roleLb.setText(Messages.ResourcesPortfolioToolbar_role);
				final GridData roleLbGD = new GridData();
				roleLbGD.horizontalIndent = 20;
				roleLb.setLayoutData(roleLbGD);
			}

			// Role Combo
			{
				roleComboViewer = new ComboViewer(leftComposite, SWT.READ_ONLY);
				roleComboViewer.addSelectionChangedListener(new ISelectionChangedListener()
				{
					@Override
					public void selectionChanged(final SelectionChangedEvent event)
					{
						logger.info("select role (Portfolio)");
						// Checked because the controller only exists after setModel has received a
						// non-null model.
						if(controller != null)
						{
							controller.roleSelectionChanged();
						}
					}
				});
				roleCombo = roleComboViewer.getCombo();
				GridData roleCbGD = new GridData();
				roleCbGD.horizontalIndent = 5;
				roleCombo.setLayoutData(roleCbGD);
				roleCombo.setBackground(TColor.WHITE.color());
			}

			// Cumulated Label
			{
				cumulatedLb = new Label(leftComposite, SWT.NONE);
				cumulatedLb.setText(PortfolioMessagesDic.TOOLBAR_LABEL_CUMULATED);
				final GridData cumulatedLbGD = new GridData();
				cumulatedLbGD.horizontalIndent = 20;
				cumulatedLb.setLayoutData(cumulatedLbGD);
			}

			// Cumulated Check-box
			{
				cumulatedBtn = new Button(leftComposite, SWT.CHECK);
				final GridData cumulatedBtnGD = new GridData();
				cumulatedBtnGD.horizontalIndent = 5;
				cumulatedBtn.setLayoutData(cumulatedBtnGD);
				// The listener is attached after the button is created, so the button starts
				// unchecked and no event reaches a controller before it exists.
				cumulatedBtn.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{						
						if(controller != null)
						{
							controller.cumulatedSelectionChanged();
						}
					}
				});
			}

			// Role Type Combo
			{
				roleTypeComboViewer = new ComboViewer(leftComposite, SWT.READ_ONLY);
				roleTypeComboViewer.addSelectionChangedListener(new ISelectionChangedListener()
				{
					@Override
					public void selectionChanged(final SelectionChangedEvent event)
					{
						logger.info("select role (Portfolio)");
						if(controller != null)
						{
							// Unlike the role combo, a change here calls roleListChanged rather
							// than roleSelectionChanged.
							controller.roleListChanged();
						}
					}
				});
				roleTypeCombo = roleTypeComboViewer.getCombo();
				GridData roleCbGD1 = new GridData();
				roleCbGD1.horizontalIndent = 5;
				roleTypeCombo.setLayoutData(roleCbGD1);
				roleTypeCombo.setBackground(TColor.WHITE.color());
				// The combo starts hidden, and nothing in this class makes it visible. Without
				// GridData.exclude, a hidden control still takes up its grid cell.
				roleTypeCombo.setVisible(false);
			}

			// Layout
			leftComposite.layout();

			// Right Composite
			{
				rightComposite = new Composite(this, SWT.NONE);
				final GridLayout rightLayout = new GridLayout();
				rightLayout.marginHeight = 0;
				rightLayout.marginWidth = 0;
				rightLayout.numColumns = 2;
				final GridData rightCompositeLData = new GridData();
				rightCompositeLData.verticalAlignment = GridData.FILL;
				rightComposite.setLayoutData(rightCompositeLData);
				rightComposite.setLayout(rightLayout);
			}

			// Date picker label
			{
				datePickerLabel = new Label(rightComposite, SWT.NONE);
				datePickerLabel.setText(Messages.ResourcesPortfolioToolbar_date);
				final GridData datePickerLbGD = new GridData();
				datePickerLbGD.grabExcessVerticalSpace = true;
				datePickerLabel.setLayoutData(datePickerLbGD);
			}

			// Date picker
			{
				datePicker = new DateTimeCombo(rightComposite, SWT.DROP_DOWN);
				// The picker shows and parses dates with the locale's pattern from LocaleHelper.
				datePicker.setDateFormat(LocaleHelper.getDatePattern());
				datePicker.setCursor(this.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
				final GridData datePickerGD = new GridData();
				// An 80-pixel width hint fixes the picker width, so the right column is not sized
				// by the text of the current date.
				datePickerGD.widthHint = 80;
				datePickerGD.horizontalIndent = 20;
				datePickerGD.grabExcessVerticalSpace = true;
				datePicker.setLayoutData(datePickerGD);
				datePicker.setBackground(TColor.WHITE.color());
				datePicker.addModifyListener(new ModifyListener()
				{
					@Override
					public void modifyText(final ModifyEvent e)
					{
						if(controller != null)
						{
							// Called on every modify event from the picker once a controller
							// exists.
							controller.dateTextChanged();
						}
					}
				});
			}

			// Layout
			rightComposite.layout();

			// Laying out this composite last places the left and right parts after both have laid
			// out their own children.
			this.layout();
		}
		catch(final Exception e)
		{
			// The exception is logged, printed and shown in a dialog. Widgets that were due to be
			// built after the failing step stay null, and the getters return that null.
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Sets the model, creating the controller on first use.
	 * Hides the role type combo for resource roles.
	 * 
	 * @param model the model
	 */
	public void setModel(final ResourcesPortfolioModel model)
	{
		// A null model is ignored: no controller is created and the listeners stay inert.
		if(model != null)
		{
			if(controller == null)
			{
				// The first non-null model creates the controller with this toolbar. Later models
				// reuse that controller and only replace its model, so the listeners keep calling
				// the same instance.
				controller = new ResourcesPortfolioToolbarController(this, model);
			}
			else
			{
				controller.setModel(model);
			}
			// Only ROLE_RESOURCES hides the role-type combo. For other role types its visibility
			// is left as it is, so it stays hidden unless something else shows it.
			if(model.getRoleType() == RoleTypeEnum.ROLE_RESOURCES)
			{
				roleTypeCombo.setVisible(false);
			}
		}
	}

	/**
	 * @return the print tool item
	 */
	public ToolItem getPrintToolItem()
	{
		return printToolItem;
	}

	/**
	 * @return the role combo-box viewer
	 */
	public ComboViewer getRoleCombo()
	{
		return roleComboViewer;
	}

	/**
	 * @return the role type combo-box viewer
	 */
	public ComboViewer getRoleTypeCombo()
	{
		return roleTypeComboViewer;
	}

	/**
	 * @return the cumulated check-box
	 */
	public Button getCumulatedButton()
	{
		return cumulatedBtn;
	}

	/**
	 * @return the date combo-box
	 */
	public DateTimeCombo getDatePicker()
	{
		return datePicker;
	}

	public Composite getChartsComposite()
	{
		// The request goes through the owning view, so callers holding only the toolbar can reach
		// the charts composite.
		return view.getChartsComposite();
	}

	/**
	 * @return the resources portfolio which use this toolbar
	 */
	@Override
	public ResourcesPortfolio getParent()
	{
		return view;
	}
}

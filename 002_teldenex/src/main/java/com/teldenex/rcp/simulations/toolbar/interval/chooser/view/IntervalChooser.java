package com.teldenex.rcp.simulations.toolbar.interval.chooser.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.toolbar.interval.chooser.controller.IIntervalChooserController;
import com.teldenex.rcp.simulations.toolbar.interval.chooser.controller.IntervalChooserController;
import com.teldenex.rcp.simulations.toolbar.interval.chooser.model.IIntervalChooserModel;
import com.teldenex.rcp.simulations.ui.ressources.TFont;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Classe d'un composant SWT montrant un intervalle de dates (gauche, centre, droite).
 * 
 *
 */
public class IntervalChooser extends Composite implements IIntervalChooser {
	/** le logger */
	private static final Logger logger = Logger.getLogger(IntervalChooser.class);

	/** La composite associée à l'ensemble de la vue */
	private Composite composite;
	
	// Date de gauche
	/** Le label de la date du temps de gauche. */
	private Label leftDateLabel; 
	/** la date time combo de la date de gauche. */
	private DateTimeCombo leftDate;
	/** le label du l'interval de gauche. */
	private Label leftIntervalLabel;

	// Date du centre
	/** le label de la date time du centre. */
	private Label betweenDateLabel;
	/** la date tile de temps du centre. */
	private DateTimeCombo betweenDate;
	
	// Date de droite
	/** Le label de l'interval de droite. */
	private Label rightIntervalLabel;
	/** Le label de la date de droite. */
	private Label rightDateLabel;
	/** la date time de droite */
	private DateTimeCombo rightDate;

	/** le controller */
	private IIntervalChooserController controller;

	/**
	 * @return cette instance
	 */
	protected Composite getThis() {
		return this;
	}

	/**
	 * Crée la vue.
	 * @return la vue
	 */
	private IIntervalChooserView createView() {
		// Each getter reads the field at call time, so the view always returns the widget the
		// field holds now, not one captured when the view was built.
		return new IIntervalChooserView() {


			public DateTimeCombo getDateTimeComboRight() {
				return IntervalChooser.this.rightDate;
			}

			public Label getRightIntervalLabel() {
				return IntervalChooser.this.rightIntervalLabel;
			}

			public DateTimeCombo getDateTimeComboBetween() {
				return IntervalChooser.this.betweenDate;
			}

			public Label getLeftIntervalLabel() {
				return IntervalChooser.this.leftIntervalLabel;
			}

			public DateTimeCombo getDateTimeComboLeft() {
				return IntervalChooser.this.leftDate;
			}

			public Composite getComposite() {
				return IntervalChooser.this.composite;
			}

			public Label getDateTimeBetweenLabel() {
				return IntervalChooser.this.betweenDateLabel;
			}

			public Label getDateTimeLeftLabel() {
				return IntervalChooser.this.leftDateLabel;
			}

			public Label getDateTimeRightLabel() {
				return IntervalChooser.this.rightDateLabel;
			}
		};

	}

	/**
	 * Créé le controller du composant.
	 */
	private void createController() {
		logger.info("creates the controller");
		this.controller = new IntervalChooserController(createView());
	}

	/**
	 * Initialise l'interface graphique du composant.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");

			{
				GridLayout thisLayout = new GridLayout();
				thisLayout.marginHeight = 0;
				thisLayout.marginWidth = 0;
				thisLayout.numColumns = 5;

				setLayout(thisLayout);
				// INHERIT_FORCE makes every child draw with this composite's background.
				setBackgroundMode(SWT.INHERIT_FORCE);

				// showGUI reads this size; because it is not 0x0, the shell is sized by
				// computeTrim around 510x50 instead of being packed.
				this.setSize(510,50);
			}

			{
				composite = new Composite(this, SWT.NONE);
				GridLayout compositeLayout = new GridLayout();
				// Eight columns hold the eight children below in one row, in creation order: left
				// label, left combo, left interval, centre label, centre combo, right interval,
				// right label, right combo.
				compositeLayout.numColumns = 8;
				compositeLayout.marginWidth = 0;
				compositeLayout.marginHeight = 0;
				compositeLayout.marginLeft = 5;
				GridData compositeLData = new GridData();
				compositeLData.horizontalAlignment = GridData.CENTER;
				compositeLData.heightHint = 19;
				compositeLData.widthHint = 510;
				// With the height hint of 19 and END alignment, the strip sits at the bottom of
				// the taller cell and is centred horizontally.
				compositeLData.grabExcessVerticalSpace = true;
				compositeLData.verticalAlignment = GridData.END;
				composite.setLayoutData(compositeLData);
				composite.setLayout(compositeLayout);
				composite.setSize(510, 19);
			}

			Font boldFont = TFont.BOLD.font();
			// This cursor and the bold font are shared by all the labels rather than created per
			// label.
			Cursor handCursor = this.getDisplay().getSystemCursor(SWT.CURSOR_HELP);

			// Date de gauche
			this.leftDateLabel = new Label(composite, SWT.RIGHT);
			this.leftDateLabel.setFont(boldFont);
			this.leftDateLabel.setCursor(handCursor);

			this.leftDate = new DateTimeCombo(composite, SWT.DROP_DOWN);
			this.leftDate.setDateFormat(LocaleHelper.getDatePattern());
			this.leftDate.setEditable(false);

			this.leftIntervalLabel = new Label(composite, SWT.CENTER);
			this.leftIntervalLabel.setCursor(handCursor);

			// Date du centre
			this.betweenDateLabel = new Label(composite, SWT.RIGHT);
			this.betweenDateLabel.setFont(boldFont);
			this.betweenDateLabel.setCursor(handCursor);

			this.betweenDate = new DateTimeCombo(composite, SWT.DROP_DOWN);
			this.betweenDate.setDateFormat(LocaleHelper.getDatePattern());
			this.betweenDate.setEditable(false);

			// Date de droite
			this.rightIntervalLabel = new Label(composite, SWT.CENTER);
			this.rightIntervalLabel.setCursor(handCursor);

			this.rightDateLabel = new Label(composite, SWT.RIGHT);
			this.rightDateLabel.setFont(boldFont);
			this.rightDateLabel.setCursor(handCursor);

			this.rightDate = new DateTimeCombo(composite, SWT.DROP_DOWN);
			this.rightDate.setDateFormat(LocaleHelper.getDatePattern());
			this.rightDate.setEditable(false);

			this.layout();
		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Constructeur par défaut du composant.
	 * 
	 * @param parent
	 *            la composite parent
	 * @param style
	 *            le style du composant
	 */
	public IntervalChooser(Composite parent, int style) {
		super(parent, style);
		logger.info("creates an IntervalChooser");
		this.initGUI();

		// The controller must be created after initGUI: its view returns the widget fields, which
		// stay null until initGUI has set them.
		createController();
	}

	/** 
	 * Point de lancement du composant ((main)).
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Affiche le composant seul dans une fenêtre.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		IntervalChooser inst = new IntervalChooser(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			// computeTrim adds the window decorations so the client area keeps the component's own
			// size.
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Standard SWT event loop; it runs until the window is closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	/**
	 * Defini le model à utiliser par le composant.
	 * 
	 * @param model
	 *            l'interface IIntervalChooserModel
	 */
	public void setModel(IIntervalChooserModel model) {
		// All public operations delegate to the controller, which the constructor always creates,
		// so it is never null after construction.
		this.controller.setModel(model);
	}

	/*
	 *  Effacement des données présentes dans les champs de la vue du composant.
	 * @see com.teldenex.rcp.simulations.toolbar.interval.chooser.view.IIntervalChooser#clear()
	 */
	public void clear() {
		this.controller.clear();
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.toolbar.interval.chooser.view.IIntervalChooser#refresh()
	 */
	public void refresh() {
		this.controller.refresh();
	}

	/*
	 *  Renvoi du model du composant.
	 * @see com.teldenex.rcp.simulations.toolbar.interval.chooser.view.IIntervalChooser#getModel()
	 */
	public IIntervalChooserModel getModel() {
		return this.controller.getModel();
	}

}

/*
 * Lays out the widgets for the license file exception dialog. From top to bottom there is a
 * wrapping explanation label, a read-only source row, a destination row with a disabled path field
 * and a "..." button, and a help link. It holds no logic of its own beyond a help-link handler.
 * The owning dialog reaches the widgets through the getters to attach listeners and set their
 * text. The static main and showGUI show the composite alone in a shell.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Composite for the license file exception dialog
 */
public class LicenseFileExceptionComposite extends org.eclipse.swt.widgets.Composite {

   private Label labelExplanation;

   private Button buttonSave;
   private Link linkHelp;
   private Text textSource;
   private Label labelSource;
   private Composite compositeSource;
   private Label labelFileName;
   /**
    * Disabled in initGUI, so it only ever shows text set from code, never typed input.
    */
   private Text textFileTarget;
   private Composite compositeSelector;

   /**
    * Auto-generated main method to display this 
    * org.eclipse.swt.widgets.Composite inside a new Shell.
    */
   public static void main(String[] args) {
      showGUI();
   }

   /**
    * Auto-generated method to display this 
    * org.eclipse.swt.widgets.Composite inside a new Shell.
    */
   public static void showGUI() {
      // FillLayout makes the composite fill the whole client area of the shell.
      final Display display = Display.getDefault();
      Shell shell = new Shell(display);
      LicenseFileExceptionComposite inst = new LicenseFileExceptionComposite(shell, SWT.NULL);
      Point size = inst.getSize();
      shell.setLayout(new FillLayout());
      shell.layout();
      // initGUI sets the size to 548x187, so the else branch runs and the shell is made that size
      // plus its trim.
      if(size.x == 0 && size.y == 0) {
         inst.pack();
         shell.pack();
      }
      else {
         // computeTrim turns the 548x187 client size into the outer shell size by adding borders
         // and title bar.
         Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
         shell.setSize(shellBounds.width, shellBounds.height);
      }
      shell.open();
      while (!shell.isDisposed()) {
         if (!display.readAndDispatch()){
            display.sleep();
         }
      }
   }

   public LicenseFileExceptionComposite(org.eclipse.swt.widgets.Composite parent, int style) {
      super(parent, style);
      initGUI();
   }

   /**
    * A single-column grid stacks four rows: explanation, source row, destination row, link. An
    * exception is printed and swallowed, so later widgets may stay null.
    */
   private void initGUI() {
      try {
         GridLayout thisLayout = new GridLayout();
         thisLayout.makeColumnsEqualWidth = true;
         this.setLayout(thisLayout);
         this.setSize(548, 187);

         // With SWT.WRAP and a 530 px width hint, long text wraps. The 42 px height hint fixes the
         // row height, so text beyond it is cut off rather than growing the panel.
         labelExplanation = new Label(this, SWT.WRAP);
         GridData labelExplanationLData = new GridData();
         labelExplanationLData.verticalAlignment = GridData.BEGINNING;
         labelExplanationLData.horizontalAlignment = GridData.BEGINNING;
         labelExplanationLData.heightHint = 42;
         labelExplanationLData.grabExcessHorizontalSpace = true;
         labelExplanationLData.widthHint = 530;
         labelExplanation.setLayoutData(labelExplanationLData);

         // The inner two-column grid puts the source label and source field on one line: 97 px
         // plus 405 px inside a 535 px row.
         compositeSource = new Composite(this, SWT.NONE);
         GridLayout compositeSourceLayout = new GridLayout();
         compositeSourceLayout.numColumns = 2;
         GridData compositeSourceLData = new GridData();
         compositeSourceLData.verticalAlignment = GridData.BEGINNING;
         compositeSourceLData.horizontalAlignment = GridData.BEGINNING;
         compositeSourceLData.heightHint = 29;
         compositeSourceLData.widthHint = 535;
         compositeSource.setLayoutData(compositeSourceLData);
         compositeSource.setLayout(compositeSourceLayout);

         labelSource = new Label(compositeSource, SWT.NONE);
         GridData labelSourceLData = new GridData();
         labelSourceLData.verticalAlignment = GridData.BEGINNING;
         labelSourceLData.horizontalAlignment = GridData.BEGINNING;
         labelSourceLData.widthHint = 97;
         labelSourceLData.heightHint = 13;
         labelSource.setLayoutData(labelSourceLData);
         labelSource.setText(Messages.LicenseFileExceptionComposite_0);

         // A borderless, non-editable Text reads like a label but still allows the shown file name
         // to be selected.
         textSource = new Text(compositeSource, SWT.NONE);
         GridData textSourceLData = new GridData();
         textSourceLData.verticalAlignment = GridData.BEGINNING;
         textSourceLData.horizontalAlignment = GridData.BEGINNING;
         textSourceLData.widthHint = 405;
         textSourceLData.heightHint = 17;
         textSourceLData.grabExcessHorizontalSpace = true;
         textSource.setLayoutData(textSourceLData);
         textSource.setEditable(false);

         // The inner three-column grid puts the file name label, the target field and the "..."
         // button on one line.
         compositeSelector = new Composite(this, SWT.NONE);
         GridLayout compositeSelectorLayout = new GridLayout();
         compositeSelectorLayout.numColumns = 3;
         GridData compositeSelectorLData = new GridData();
         compositeSelectorLData.verticalAlignment = GridData.BEGINNING;
         compositeSelectorLData.horizontalAlignment = GridData.BEGINNING;
         compositeSelectorLData.heightHint = 59;
         compositeSelectorLData.grabExcessHorizontalSpace = true;
         compositeSelectorLData.widthHint = 535;
         compositeSelector.setLayoutData(compositeSelectorLData);
         compositeSelector.setLayout(compositeSelectorLayout);

         labelFileName = new Label(compositeSelector, SWT.LEFT);
         GridData labelFileNameLData = new GridData();
         labelFileNameLData.verticalAlignment = GridData.BEGINNING;
         labelFileNameLData.horizontalAlignment = GridData.BEGINNING;
         labelFileNameLData.widthHint = 95;
         labelFileNameLData.heightHint = 13;
         labelFileName.setLayoutData(labelFileNameLData);
         labelFileName.setText(Messages.LicenseFileExceptionComposite_1);

         // Being disabled, the field cannot receive focus or typing, which keeps its content
         // limited to what the code sets through getTextFileTarget.
         textFileTarget = new Text(compositeSelector, SWT.BORDER);
         GridData textFileTargetLData = new GridData();
         textFileTargetLData.verticalAlignment = GridData.BEGINNING;
         textFileTargetLData.horizontalAlignment = GridData.BEGINNING;
         textFileTargetLData.heightHint = 17;
         textFileTargetLData.widthHint = 370;
         textFileTargetLData.grabExcessHorizontalSpace = true;
         textFileTarget.setLayoutData(textFileTargetLData);
         textFileTarget.setEnabled(false);

         // A small 22x23 push button. It gets its click behaviour from the dialog through
         // getButtonSave.
         buttonSave = new Button(compositeSelector, SWT.PUSH | SWT.CENTER);
         GridData buttonSaveLData = new GridData();
         buttonSaveLData.verticalAlignment = GridData.BEGINNING;
         buttonSaveLData.horizontalAlignment = GridData.BEGINNING;
         buttonSaveLData.grabExcessHorizontalSpace = true;
         buttonSaveLData.widthHint = 22;
         buttonSaveLData.heightHint = 23;
         buttonSave.setLayoutData(buttonSaveLData);
         // The literal "..." is marked as not needing translation, unlike the label texts taken
         // from Messages.
         buttonSave.setText("..."); //$NON-NLS-1$

         // In Link markup, only the text between the anchor tags is shown. The href value is what
         // arrives in the selection event's text field.
         linkHelp = new Link(this, SWT.NONE);
         GridData linkHelpLData = new GridData();
         linkHelpLData.verticalAlignment = GridData.BEGINNING;
         linkHelpLData.horizontalAlignment = GridData.BEGINNING;
         linkHelp.setLayoutData(linkHelpLData);
         linkHelp.setText("<a href=\"Online Help\">Online Help</a>"); //$NON-NLS-1$
         // This internal listener stays attached. Any listener the dialog adds through getLinkHelp
         // runs on the same click as well.
         linkHelp.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
               linkHelpWidgetSelected(evt);
            }
         });

         // Lays out once, after every child and its layout data exist.
         this.layout();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   
   private void linkHelpWidgetSelected(SelectionEvent evt) {
   }

   /**
    * @return the textFileTarget
    */
   public Text getTextFileTarget() {
      // Like the other getters, this returns the live widget itself, so text or listeners set by
      // the caller change the shown composite directly.
      return textFileTarget;
   }
   /**
    * @return the linkHelp
    */
   public Link getLinkHelp() {
      return linkHelp;
   }
   /**
    * @return the buttonSave
    */
   public Button getButtonSave() {
      return buttonSave;
   }

   /**
    * @return the textSource
    */
   public Text getTextSource() {
      return textSource;
   }

   /**
    * @return the labelExplanation
    */
   public Label getLabelExplanation() {
      return labelExplanation;
   }
   
}

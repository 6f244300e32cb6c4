package com.teldenex.ui.coefficient.dialog.intensity.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.coefficient.dialog.intensity.controller.IntensityParamsController;
import com.teldenex.ui.coefficient.dialog.view.CoefficientDic;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A class to change the Coefficient parameters.
 */
public class IntensityParamsComposite extends Composite implements IIntensityCoefficientParamsView 
{

   
   /**
    * Logger for the class.
    */
   public static final Logger logger = Logger.getLogger(IntensityParamsComposite.class);

   /**
    * listener for the parameters.
    */
   IIntensityParamsListener listener;
   
   /**
    * Contains the composite, the label and the text entry.
    */
   private Composite nameComposite;
   /**
    * Contains the name of the coefficient.
    */
   private Text nameText;
   /**
    * Contains the label of the Step combo.
    */
   private Label stepsLabel;
   /**
    * Contains the combo to specify the time step.
    */
   private Combo stepsCombo;
   /**
    * Contains the label and the combo for the time step.
    */
   private Composite periodComposite;
   /**
    * Label to display the Name. 
    */
   private Label nameLabel;

   /**
    * Internal controller for the view.
    */
   private IntensityParamsController controller;

   /**
    * @param model for the view.
    */
   private void createController(IIntensityCoefficientParams model)
   {
      logger.info("creates the controller");
      // Built lazily on the first setModel call, with this view and the given model.
      controller = new IntensityParamsController(this, model);
      
   }

   /**
    * Initialises the gui for the composite.
    */
   private void initGUI()
   {
      try
      {
         logger.info("initGUI");
         GridLayout thisLayout = new GridLayout();
         thisLayout.makeColumnsEqualWidth = true;
         thisLayout.marginHeight = 0;
         thisLayout.marginWidth = 0;
         this.setLayout(thisLayout);
         // This explicit size is what showGUI reads, so the standalone preview takes the else
         // branch and uses it.
         this.setSize(327, 92);

         nameComposite = new Composite(this, SWT.NONE);
         GridLayout nameCompositeLayout = new GridLayout();
         nameCompositeLayout.numColumns = 2;
         nameCompositeLayout.marginHeight = 0;
         GridData nameCompositeLData = new GridData();
         nameCompositeLData.horizontalAlignment = GridData.FILL;
         nameCompositeLData.grabExcessHorizontalSpace = true;
         nameComposite.setLayoutData(nameCompositeLData);
         nameComposite.setLayout(nameCompositeLayout);

         nameLabel = new Label(nameComposite, SWT.NONE);
         GridData nameLabelLData = new GridData();
         nameLabelLData.widthHint = 50;
         nameLabelLData.heightHint = 13;
         nameLabel.setLayoutData(nameLabelLData);
         nameLabel.setText(CoefficientDic.COEFFICIENT_EDITOR_NAME);

         nameText = new Text(nameComposite, SWT.BORDER);
         GridData nameTextLData = new GridData();
         nameTextLData.widthHint = 148;
         nameTextLData.heightHint = 13;
         nameText.setLayoutData(nameTextLData);

         periodComposite = new Composite(this, SWT.NONE);
         GridLayout periodCompositeLayout = new GridLayout();
         periodCompositeLayout.numColumns = 2;
         periodCompositeLayout.marginHeight = 0;
         GridData periodCompositeLData = new GridData();
         periodCompositeLData.horizontalAlignment = GridData.FILL;
         periodCompositeLData.grabExcessHorizontalSpace = true;
         periodComposite.setLayoutData(periodCompositeLData);
         periodComposite.setLayout(periodCompositeLayout);
         stepsLabel = new Label(periodComposite, SWT.NONE);
         GridData periodLabelLData = new GridData();
         periodLabelLData.widthHint = 50;
         periodLabelLData.heightHint = 13;
         stepsLabel.setLayoutData(periodLabelLData);
         stepsLabel.setText(CoefficientDic.COEFFICIENT_EDITOR_PERIOD);

         GridData periodComboLData = new GridData();
         periodComboLData.widthHint = 61;
         periodComboLData.heightHint = 21;
         // Read-only, so only items supplied by setSteps can be chosen; getParams relies on every
         // item parsing as an int.
         stepsCombo = new Combo(periodComposite, SWT.READ_ONLY);
         stepsCombo.setLayoutData(periodComboLData);
         stepsCombo.setSize(61, 21);
         // Each selection change only notifies the parameters listener, which may not be set yet.
         stepsCombo.addSelectionListener(createStepsListener());
         this.layout();
      }
      catch (Exception e)
      {
         // Errors while building the widgets are logged and shown instead of thrown, so later
         // calls may meet null fields.
         logger.error("exception error", e);
         e.printStackTrace();
         ExceptionHandler.showDialog(e, e.getMessage());
      }
   }

   /**
    * @return the listener for the step comboBox
    */
   private SelectionListener createStepsListener()
   {
      return new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e)
         {
            // The combo can fire before setListener has been called.
            if (listener != null)
            {
               listener.onParametersChanged();
            }
         }
      };
   }

   
   /**
    * Creates a coefficient composite with the associated controller.
    * @param parent parent of the composite
    * @param style corresponding to the style of the composite.
    */
    public IntensityParamsComposite(Composite parent, int style) {
      super(parent, style);
      logger.info("creates a CoefficientParams");
      initGUI();
    }

   /**
    * Main method just to show the panel.
    * @param args unused
    */
    public static void main(String[] args) 
   {
       // Standalone preview of the composite in its own shell.
       showGUI();
   }
   
   /**
    * Shows the GUI
    */
   public static void showGUI()
   {
      Display display = Display.getDefault();
      Shell shell = new Shell(display);
      IntensityParamsComposite inst = new IntensityParamsComposite(shell, SWT.NULL);
      Point size = inst.getSize();
      shell.setLayout(new FillLayout());
      shell.layout();
      // A 0x0 size means no explicit size was set, so the shell packs to the preferred size;
      // otherwise computeTrim adds the borders around the content size.
      if(size.x == 0 && size.y == 0) 
      {
       inst.pack();
       shell.pack();
      } 
      else 
      {
       Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
       shell.setSize(shellBounds.width, shellBounds.height);
      }
      shell.open();
      while (!shell.isDisposed()) 
      {
          if (!display.readAndDispatch())
              display.sleep();
      }
      shell.dispose();
   }


   /**
    * @return The coefficient parameters.
    * @see com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientParamsView#getParams()
    */
   public IIntensityCoefficientParams getParams()
   {
      // With no items or no selection the index is -1, and getItem throws. The values are read
      // now, so the returned object is a snapshot that later edits do not change.
      final int steps = Integer.parseInt(stepsCombo.getItem(stepsCombo.getSelectionIndex()));
      final String coeffName = nameText.getText();
      
      return new IIntensityCoefficientParams() {
         public int getStep()
         {
            return steps;
         }
         public String getCoefficientName() {
            return coeffName;
         }
      };
   }

   /**
    * @param paramsListener The listener for the parameters.
    * @see com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientParamsView#setListener(IIntensityParamsListener)
    */
   public void setListener(IIntensityParamsListener paramsListener)
   {
      this.listener = paramsListener; 
   }

   /**
    * @param parameters The parameters to display.
    * @see com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientParamsView#setParams(IIntensityCoefficientParams)
    */
   public void setParams(IIntensityCoefficientParams parameters)
   {
      // Only the name is pushed to the widgets; the combo selection is set separately through
      // setCurrentStep.
      nameText.setText(parameters.getCoefficientName());
   }
   
   /**
    * To get a correct index for the combo 
    * @param steps The step of the combo.
    * @return The index of the combo.
    */
   private int getStepIndex(int steps)
   {
      // A step that matches no item falls back to the first item.
      int index = 0;
      for (int i = 0; i < stepsCombo.getItemCount(); i++)
      {
         // Compares the decimal text, e.g. step 15 matches item "15".
         if(stepsCombo.getItem(i).equals( steps + ""))
         {
            index = i;
            break;
         }
      }
      return index;
   }

   /**
    * @param parameters to set inside the combo.
    * @see com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientParamsView#setModel(IIntensityCoefficientParams)
    */
   public void setModel(IIntensityCoefficientParams parameters)
   {
      // The first call creates the controller; later calls hand the new model to the existing one.
      if (controller == null)
      {
         this.createController(parameters);
      }
      else
      {
         this.controller.setModel(parameters);
      }
   }

   /**
    * Affect the time step
    * @param steps
    * @see com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientParamsView#setSteps(int[])
    */
   @Override
   public void setSteps(int[] steps)
   {
      // For example {1, 7, 30} becomes the items "1", "7", "30", and "1" is selected. setItems
      // replaces any earlier items.
      String[] values = new String[steps.length];
      for (int i = 0; i < steps.length; i++)
      {
         values[i] = steps[i] + "";
      }
      stepsCombo.setItems(values);
      stepsCombo.select(0);
   }

   /**
    * @param stepIndex to select in the combo 
    * @see com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientParamsView#setCurrentStep(int)
    */
   @Override
   public void setCurrentStep(int stepIndex)
   {
      // The argument is a step value, not an index; it is turned into an index by text match.
      stepsCombo.select(getStepIndex(stepIndex));
   }

}

/*
 * Shows the outcome of an import in a window with a coloured status line, a scrolling list of the
 * result's error messages followed by its good messages, a button that writes those messages to a
 * .txt file, and an OK button that closes the window. The caller must pass the result with
 * setModel before open. This is because open builds the widgets, fills them once through initData
 * and then runs the SWT event loop until the shell is disposed. The save handler reads the model
 * again when clicked, and askForOverwriting asks before an existing file is replaced.
 */
package com.teldenex.rcp.simulations.commons.wizard;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterResult;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Class used to write log of errors found in import
 * 
 * 
 */
public class ImportResultsLogDialog extends Dialog
{

	/**
	 * Used only in open's catch block, to log a failure before it is rethrown.
	 */
	private static final Logger logger = Logger.getLogger(ImportResultsLogDialog.class);

	private Image icon;

	private String text;

	private Shell dialogShell;

	private Composite importResultsLogComposite;

	private ListViewer logListViewer;

	private Composite composite1;

	/**
	 * Stays null until setModel is called; while null, initData leaves the status label blank, the
	 * list empty and the save button enabled, and saving creates a file with no lines.
	 */
	private ImporterResult model;

	private Label statusLb;

	private Composite statusComposite;

	private Button saveToFileBtn;

	/**
	 * Index of the No button in the button array built in askForOverwriting.
	 */
	private static final int NO = 1;

	/**
	 * Import results Log dialog constructor
	 * 
	 * @param parent
	 * @param icon
	 * @param text
	 * @param style
	 */
	public ImportResultsLogDialog(Shell parent, Image icon, String text, int style)
	{
		// The style goes to the SWT Dialog base; the shell created in open uses its own fixed
		// style bits instead.
		super(parent, style);
		this.icon = icon;
		this.text = text;

	}

	/**
	 * Builds the dialog, opens it and waits until it is disposed
	 */
	public void open() throws Exception
	{
		try
		{
			Shell parent = getParent();
			// The shell is recreated on every call to open, so the dialogShell field always refers
			// to the window of the latest open.
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MIN | SWT.MAX | SWT.CENTER);
			GridLayout dialogShellLayout = new GridLayout();
			dialogShell.setLayout(dialogShellLayout);
			dialogShell.layout();
			dialogShell.setText(text);
			dialogShell.setImage(icon);
			dialogShell.setSize(560, 340);
			// Must come after setSize, because the centring reads the dialog's current bounds.
			placeDialogInCenter(parent, dialogShell);
			{
				// Main composite
				GridData importResultsLogCompositeLData = new GridData();
				importResultsLogCompositeLData.horizontalAlignment = GridData.FILL;
				importResultsLogCompositeLData.verticalAlignment = GridData.FILL;
				importResultsLogCompositeLData.grabExcessHorizontalSpace = true;
				importResultsLogCompositeLData.grabExcessVerticalSpace = true;
				importResultsLogComposite = new Composite(dialogShell, SWT.NONE);
				{
					GridLayout importResultsLogCompositeLayout = new GridLayout();
					// The grid has the default single column, so the status row and the list stack
					// vertically.
					importResultsLogCompositeLayout.makeColumnsEqualWidth = true;
					importResultsLogCompositeLayout.marginHeight = 0;
					importResultsLogCompositeLayout.horizontalSpacing = 0;
					importResultsLogCompositeLayout.marginWidth = 0;
					importResultsLogCompositeLayout.verticalSpacing = 0;
					importResultsLogComposite.setLayout(importResultsLogCompositeLayout);
					importResultsLogComposite.setLayoutData(importResultsLogCompositeLData);
					{
						GridData statusCompositeData = new GridData();
						statusCompositeData.horizontalAlignment = GridData.FILL;
						statusCompositeData.grabExcessHorizontalSpace = true;
						// The status row only grabs horizontal space, so the list below takes all
						// extra height when the window is resized.
						statusComposite = new Composite(importResultsLogComposite, SWT.NONE);
						GridLayout statusCompositeLayout = new GridLayout();
						statusCompositeLayout.makeColumnsEqualWidth = true;
						statusComposite.setLayout(statusCompositeLayout);
						statusComposite.setLayoutData(statusCompositeData);
						{
							// Status label
							statusLb = new Label(statusComposite, SWT.NULL);
							GridData statusLbLData = new GridData();
							statusLbLData.horizontalAlignment = GridData.FILL;
							statusLbLData.grabExcessHorizontalSpace = true;
							statusLb.setLayoutData(statusLbLData);
							statusLb.setText(" ");
						}
					}
					{
						// List control
						GridData logListViewerLData = new GridData();
						logListViewerLData.verticalAlignment = GridData.FILL;
						logListViewerLData.horizontalAlignment = GridData.FILL;
						logListViewerLData.grabExcessVerticalSpace = true;
						logListViewerLData.grabExcessHorizontalSpace = true;
						logListViewer = new ListViewer(importResultsLogComposite, SWT.H_SCROLL | SWT.V_SCROLL);
						logListViewer.getControl().setLayoutData(logListViewerLData);
						// The label provider shows String entries as they are and leaves any other
						// element type to the inherited getText.
						logListViewer.setLabelProvider(new AbstractLabelProvider()
						{

							@Override
							public String getText(Object element)
							{
								// text of list entry
								if (element instanceof String)
								{
									return (String) element;
								}
								else
								{
									return super.getText(element);
								}
							}

						});
						// ArrayContentProvider shows the array given to setInput in initData, one
						// row per element.
						logListViewer.setContentProvider(new ArrayContentProvider());
					}
					{
						// Buttons and label composite
						GridData composite1LData = new GridData();
						composite1LData.horizontalAlignment = GridData.FILL;
						// A fixed height keeps the button row from growing when the window is
						// resized.
						composite1LData.heightHint = 34;
						composite1LData.grabExcessHorizontalSpace = true;
						// The button row is parented to the shell, not to the main composite, so
						// it forms a second row of the shell's grid below the list.
						composite1 = new Composite(dialogShell, SWT.NONE);
						GridLayout composite1Layout = new GridLayout();
						composite1Layout.numColumns = 2;
						composite1.setLayout(composite1Layout);
						composite1.setLayoutData(composite1LData);
						{
							// Save to file button
							saveToFileBtn = new Button(composite1, SWT.PUSH | SWT.CENTER);
							GridData saveToFileBtnLData = new GridData();
							saveToFileBtnLData.horizontalAlignment = GridData.END;
							saveToFileBtnLData.grabExcessHorizontalSpace = true;
							saveToFileBtn.setLayoutData(saveToFileBtnLData);
							saveToFileBtn.setText(Messages.ImportResultsLogDialog_savetolog);
							saveToFileBtn.addSelectionListener(new SelectionAdapter()
							{
								@Override
								public void widgetSelected(SelectionEvent arg0)
								{
									// Click on "save to file" button
									FileDialog fileDialog = new FileDialog(dialogShell, SWT.SAVE);
									fileDialog.setFilterExtensions(new String[] { "*.txt" });
									fileDialog.setFilterNames(new String[] { "Text file (*.txt)" });
									fileDialog.setText(Messages.ImportResultsLogDialog_choosefile);
									String resultsFileName = fileDialog.open();

									if (resultsFileName != null)
									{
										// The extension is added before the overwrite check, so
										// the check sees the name that is written.
										if (!resultsFileName.endsWith(".txt"))
										{
											// Example: choosing "report" gives "report.txt", while
											// "report.txt" is left unchanged.
											resultsFileName += ".txt";
										}
										if (askForOverwriting(resultsFileName))
										{
											try
											{
												// Opening the stream creates the file or truncates
												// an existing one, so any earlier content is
												// replaced rather than appended to.
												FileOutputStream fos = new FileOutputStream(new File(resultsFileName));
												try
												{
												if (model != null)
												{

													// Write error messages, then good messages
													List<String> logMessages = new ArrayList<String>();
													{
														List<String> errorMessages = model.getErrorMessages();

														if (errorMessages != null && errorMessages.size() > 0)
														{
															logMessages.addAll(errorMessages);
														}
													}

													{

														List<String> goodMessages = model.getGoodMessages();

														if (goodMessages != null && goodMessages.size() > 0)
														{
															logMessages.addAll(goodMessages);
														}
													}

													for (String log : logMessages)
													{
														// Each message ends with a CR LF pair and is encoded
														// with the platform's default charset.
														fos.write(new String(log + "\r\n").getBytes());
													}
												}
												}
												finally
												{
													// The stream is closed in finally, so the file
													// handle is released even when a write fails.
													fos.close();
												}
											}
											catch (FileNotFoundException e)
											{
												e.printStackTrace();
												// Write failures are reported in an error box titled
												// like the save button, and the dialog stays open.
												MessageDialog.openError(dialogShell, Messages.ImportResultsLogDialog_savetolog, e.getLocalizedMessage());
											}
											catch (IOException e)
											{
												e.printStackTrace();
												MessageDialog.openError(dialogShell, Messages.ImportResultsLogDialog_savetolog, e.getLocalizedMessage());
											}

										}
									}
								}

							});
						}
						{
							// "OK" button
							Button okBtn = new Button(composite1, SWT.PUSH | SWT.CENTER);
							GridData okBtnLData = new GridData();
							okBtnLData.horizontalAlignment = GridData.END;
							okBtnLData.widthHint = 50;
							okBtnLData.heightHint = 25;
							okBtn.setLayoutData(okBtnLData);
							okBtn.setText(Messages.ImportResultsLogDialog_ok);
							okBtn.addSelectionListener(new SelectionAdapter()
							{
								@Override
								public void widgetSelected(SelectionEvent arg0)
								{
									// Click on "OK" button
									ImportResultsLogDialog.this.close();
								}
							});
						}
					}
				}
			}
			// Runs once, after all widgets exist; a model set after this point is not shown.
			initData();

			dialogShell.open();
			Display display = dialogShell.getDisplay();
			// Blocks the caller: events are dispatched until the shell is disposed, which happens
			// when close or the window's close box is used.
			while (!dialogShell.isDisposed())
			{
				if (!display.readAndDispatch())
				{
					display.sleep();
				}
			}
		}
		catch (Exception e)
		{
			logger.error(e);
			// The exception is rethrown after logging so the caller still sees the failure.
			throw e;
		}
	}

	/**
	 * Closes the dialog
	 */
	public void close()
	{
		// The guard lets close be called before open or after the shell is already disposed
		// without error; closing the shell disposes it and ends the loop in open.
		if (dialogShell != null && !dialogShell.isDisposed())
		{
			dialogShell.close();
		}
	}

	/**
	 * Sets the dialog visible
	 */
	public void show()
	{
		// Needs a prior call to open, since dialogShell is null until then and the call would
		// throw a NullPointerException.
		dialogShell.setVisible(true);
		dialogShell.setActive();
		dialogShell.setFocus();
		dialogShell.setMinimized(false);
	}

	/**
	 * sets the Importer result data model
	 * 
	 * @param result
	 */
	public void setModel(ImporterResult result)
	{
		this.model = result;
	}

	/**
	 * Initializes the dialog content
	 */
	private void initData()
	{
		// Needs both the widgets and a model; otherwise nothing is filled.
		if (logListViewer != null && model != null)
		{

			List<String> errorMessages = model.getErrorMessages();
			Boolean result = model.getResult();

			if (statusLb != null && !statusLb.isDisposed())
			{
				// A null result counts as failure and shows the plain failure text, whatever the
				// error list holds.
				if (result == null)
				{
					statusLb.setText(Messages.ImportResultsLogDialog_import_nok);
					statusLb.setForeground(TColor.RED.color());
				}
				else if (result)
				{
					if (errorMessages != null && errorMessages.size() != 0)
					{
						statusLb.setText(Messages.ImportResultsLogDialog_import_ok_errors);
						statusLb.setForeground(TColor.ORANGE.color());
					}
					else
					{
						statusLb.setText(Messages.ImportResultsLogDialog_import_ok);
						statusLb.setForeground(TColor.GREEN.color());
					}
				}
				else if (!result)
				{
					if (errorMessages != null && errorMessages.size() > 0)
					{
						statusLb.setText(Messages.ImportResultsLogDialog_import_nok_errors);
						statusLb.setForeground(TColor.RED.color());
					}
					else
					{
						statusLb.setText(Messages.ImportResultsLogDialog_import_nok);
						statusLb.setForeground(TColor.RED.color());
					}
				}
			}

			List<String> messages = model.getGoodMessages();
			if (messages != null && messages.size() > 0)
			{
				// Good messages are appended to the list returned by the model, after its error
				// messages, or to a new list when the model has no error list.
				if (errorMessages == null)
				{
					errorMessages = new ArrayList<String>();
				}
				errorMessages.addAll(messages);
			}

			// Example: 2 error messages and 3 good ones give a list of 5 rows, errors first, and
			// enable saving; with none at all the list keeps no input and saving is disabled.
			if (errorMessages != null && errorMessages.size() > 0)
			{
				logListViewer.setInput(errorMessages.toArray());
				saveToFileBtn.setEnabled(true);
			}
			else
			{
				saveToFileBtn.setEnabled(false);
			}
		}

	}

	public boolean isDisposed()
	{
		// Like show, this needs open to have been called, since dialogShell is null before that.
		return dialogShell.isDisposed();
	}

	/**
	 * Places a dialog in the center of parent shell
	 * 
	 * @param parentShell
	 * @param dialog
	 */
	public static void placeDialogInCenter(Shell parentShell, Shell dialog)
	{
		Rectangle clientArea = parentShell.getBounds();
		Rectangle dialogRect = dialog.getBounds();
		// Example: parent bounds x=100, width=1000 and dialog width 560 give x = 100 + (1000 -
		// 560) / 2 = 320; parent y=50, height=800 and dialog height 340 give y = 50 + 460 / 2 =
		// 280.
		Point newLocation = new Point(clientArea.x + (clientArea.width - dialogRect.width) / 2,
				clientArea.y + (clientArea.height - dialogRect.height) / 2);
		dialog.setLocation(newLocation);
	}

	/**
	 * Returns true when the file does not exist, or when it exists and the user picks the first
	 * button, Yes, in the confirmation box.
	 */
	private boolean askForOverwriting(String fileName)
	{
		File file = new File(fileName);
		if (file.exists())
		{
			MessageDialog dialog = new MessageDialog(dialogShell, Messages.ImportResultsLogDialog_confirm, null,
					Messages.ImportResultsLogDialog_confirm_override, MessageDialog.QUESTION, new String[] { Messages.ImportResultsLogDialog_yes,
							Messages.ImportResultsLogDialog_no }, 0);
			int returnCode = dialog.open();

			// Any return code other than 0, including a dialog closed without a button, is treated
			// as a refusal to overwrite.
			if (returnCode == NO || returnCode != 0)
			{
				return false;
			}
		}
		return true;

	}
}

/*
 * Shows a diagnosis answer as read-only, word-wrapping, vertically scrolling text inside a titled
 * group that fills the composite. The constructor builds the widgets and then creates an
 * AnswerResultsDiagnosisController with this composite. Both setModel overloads forward their
 * model to that controller, and setAnswerTextArea replaces the displayed text. showGUI is a
 * standalone harness that hosts the composite in its own shell and runs the SWT event loop.
 */
package com.teldenex.ui.diagnosis.results.view.answer;

import com.teldenex.ui.diagnosis.results.controller.answer.AnswerResultsDiagnosisController;
import com.teldenex.ui.diagnosis.results.model.answer.AnswerResultsDiagnosisModel;
import com.teldenex.ui.diagnosis.results.model.query.QueryResultsDiagnosisModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AnswerResultsDiagnosisComposite extends Composite {
	private Group group;
	private Text answerTextArea;
	private AnswerResultsDiagnosisController controller;
	
	public static void main(String[] args) {
		showGUI();
	}

	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		AnswerResultsDiagnosisComposite inst = new AnswerResultsDiagnosisComposite(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// initGUI never sets a size, so a fresh instance reports 0 by 0 and the pack branch gives
		// both widgets their preferred size. A non-zero size goes through computeTrim instead,
		// which adds the shell's borders and title bar to it.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
	
		// Runs until the shell is closed, sleeping whenever no event is waiting.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	
	}
	
	/**
	 * Constructor.
	 */
	public AnswerResultsDiagnosisComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
		// The controller is created after initGUI, so the widgets of this composite already exist
		// when the controller receives it.
		controller = new AnswerResultsDiagnosisController(this);
	}

	private void initGUI() {
		// A failure while building widgets is only printed, which can leave answerTextArea null;
		// setAnswerTextArea checks for that.
		try {
			// this
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);

			// Composite Main
			group = new Group(this, SWT.NONE);
			GridLayout composite1Layout = new GridLayout();
			composite1Layout.makeColumnsEqualWidth = true;
			group.setLayout(composite1Layout);
			GridData resultsCompositeLData = new GridData();

			resultsCompositeLData.horizontalAlignment = GridData.FILL;
			resultsCompositeLData.verticalAlignment = GridData.FILL;

			resultsCompositeLData.grabExcessHorizontalSpace = true;
			resultsCompositeLData.grabExcessVerticalSpace = true;
			group.setLayoutData(resultsCompositeLData);
			group.setText(Messages.AnswerResultsDiagnosisComposite_group_title);

			GridData answersTextAreaLData = new GridData();
			answersTextAreaLData.verticalAlignment = GridData.FILL;
			answersTextAreaLData.horizontalAlignment = GridData.FILL;
			answersTextAreaLData.grabExcessHorizontalSpace = true;
			answersTextAreaLData.grabExcessVerticalSpace = true;

			answerTextArea = new Text(group, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
			answerTextArea.setLayoutData(answersTextAreaLData);
			// Not editable but left enabled, so the text can still be selected and scrolled.
			answerTextArea.setEditable(false);
			answerTextArea.setEnabled(true);

			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setModel(QueryResultsDiagnosisModel model) {
		if (controller != null) {
			controller.setModel(model);
		}
	}

	/**
	 * The overload that runs is chosen by the static type of the argument, so each model type
	 * reaches its own controller method.
	 */
	public void setModel(AnswerResultsDiagnosisModel model) {
		if (controller != null) {
			controller.setModel(model);
		}
	}

	public void setAnswerTextArea(String message) {
		if (answerTextArea != null) {
			// Replaces the whole text rather than appending to it; SWT rejects a null string here.
			answerTextArea.setText(message);
		}
	}
}

/*
 * Attaches a print action to the comparator toolbar and keeps a model reference, printing the
 * chart container of the toolbar's parent.
 */
package com.teldenex.ui.finance.cashflow.comparator.controller;

import com.teldenex.ui.commons.swt.PrintUtils;
import com.teldenex.ui.finance.cashflow.comparator.model.CashFlowComparatorModel;
import com.teldenex.ui.finance.cashflow.comparator.view.CashFlowComparatorToolbarComposite;
import com.teldenex.ui.finance.cashflow.result.ui.CashFlowComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;

/**
 * Controller of the toolbar composite of a cashflow comparator view.
 */
public class CashFlowComparatorToolbarController {

	private static final Logger logger = Logger
			.getLogger(CashFlowComparatorToolbarController.class);

	private CashFlowComparatorModel model;
	private final CashFlowComparatorToolbarComposite view;

	private void init(CashFlowComparatorModel model) {

		if (view != null) {
		}

	}

	private void addListeners() {
		addPrintListener();
	}

	private void addPrintListener() {

		// The toolbar's parent must be a CashFlowComposite for the cast to succeed.
		view.getPrintToolItem().addSelectionListener(
				new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {

						Image image = PrintUtils
								.getCompositeImage(((CashFlowComposite) view
										.getParent())
										.getChartContainerComposite());

						PrintUtils.printImage(image);
					}
				});
	}

	/**
	 * Stores the view, applies the model and then adds the listeners, so the view must be
	 * non-null.
	 */
	public CashFlowComparatorToolbarController(
			CashFlowComparatorToolbarComposite view, CashFlowComparatorModel model) {
		this.view = view;

		init(model);
		setModel(model);

		addListeners();
	}

	/**
	 * A null argument is ignored, so the previous model, initially null, is kept.
	 */
	public void setModel(CashFlowComparatorModel model) {
		if (model != null) {
			this.model = model;
		}
	}
}

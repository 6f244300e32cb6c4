package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

/**
 * This class is the implementation of {@link ITreeTableManagerProviderFactory}. 
 * 
 */
public class TreeTableManagerProviderFactory implements ITreeTableManagerProviderFactory {
	
	/**
	 * A {@link ContentProvider}
	 */
	private final ITreeTableManagerContentProvider contentProvider;
	
	/**
	 * A {@link LabelProvider}
	 */
	private final ITreeTableManagerLabelProvider labelProvider;
	
	/**
	 * Construor.
	 * @param contentProvider A {@link ContentProvider}
	 * @param labelProvider A {@link LabelProvider}
	 */
	public TreeTableManagerProviderFactory(final ITreeTableManagerContentProvider contentProvider, final ITreeTableManagerLabelProvider labelProvider) {
		// Both providers are stored as given with no null check, so either getter returns null if
		// null was passed here.
		this.contentProvider = contentProvider;
		this.labelProvider = labelProvider;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ITreeTableManagerContentProvider getContentProvider() {
		return contentProvider;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ITreeTableManagerLabelProvider getLabelProvider() {
		return labelProvider;
	}

}

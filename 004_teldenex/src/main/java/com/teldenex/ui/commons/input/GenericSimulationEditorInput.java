/*
 * Eclipse editor input that wraps a simulation Context, so the workbench can open an editor on it
 * and find one already open. Identity rests on the context id: equals compares ids and hashCode
 * hashes that same id. getName builds the editor title from the context's parent name plus, when
 * present, its base name. exists returns false and getPersistable returns null, so these inputs
 * stay out of the recently-opened list and are not restored after a workbench restart.
 */
package com.teldenex.ui.commons.input;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class GenericSimulationEditorInput implements IEditorInput
{
	private final static Logger logger = Logger.getLogger(GenericSimulationEditorInput.class);

	protected Context context;

	public GenericSimulationEditorInput(Context context)
	{
		this.context = context;
		logger.info("creates a SimulationManagerEditorInput with the context : " + context);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	@Override
	public boolean exists()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	@Override
	public ImageDescriptor getImageDescriptor()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
	@Override
	public String getName()
	{
		// "????" is returned in three cases: the context is null, its parent is null, or a lookup
		// throws.
		if (context != null)
		{
			try
			{
				AbstractContext abstractContext = context.getParent();

				if (abstractContext == null)
					return "????";

				Base base = context.getBase();
				// With parent "Sim A" and base "B1" the title is "Sim A / B1"; without a base it
				// is just "Sim A".
				if (base != null)
					return abstractContext.getName() + " / " + base.getName();
				return abstractContext.getName();
			} catch (Exception e)
			{
				logger.error(e);
				return "????";
			}
		} else
			return "????";
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 */
	@Override
	public IPersistableElement getPersistable()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getToolTipText()
	 */
	@Override
	public String getToolTipText()
	{
		return "";
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getAdapter(java.lang.Class)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapter)
	{
		return null;
	}

	/**
	 * 
	 * @return the context of this editor input.
	 */
	public Context getContext()
	{
		return context;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same id that equals compares, so inputs that are equal give equal hashes.
		return context.getId().hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Object identity; the same instance is equal even when its context is null.
		if (super.equals(obj))
			return true;

		if (obj instanceof GenericSimulationEditorInput)
		{
			GenericSimulationEditorInput other = (GenericSimulationEditorInput) obj;
			try
			{
				Context c1 = this.getContext();
				Context c2 = other.getContext();

				// Two distinct inputs are unequal if either context is null, even when both are
				// null.
				if (c1 == null || c2 == null)
					return false;
				else
					return c1.getId().equals(c2.getId());
			} catch (NullPointerException e)
			{
				// Reached when this side's getId returns null; a null id on the other side only
				// makes equals return false.
				return false;
			}
		} else
			return false;
	}
}

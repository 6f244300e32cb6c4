/*
 * Wraps a simulation Context as Eclipse editor input, so that inputs for the same context match by
 * context id through equals and hashCode. getName builds the tab label from the names of the
 * context's parent and base. The input does not persist, and it offers no image, no tooltip text
 * and no adapters.
 */
package com.teldenex.ui.planning.results.editor;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * This class represents an input for a Results editor.
 * 
 */
public class ResultsEditorInput implements IEditorInput {

	private static final Logger logger = Logger.getLogger(ResultsEditorInput.class);

	protected Context context = null;

	/**
	 * Constructor.
	 * @param context
	 */
	public ResultsEditorInput(final Context context) {
		this.context = context;
		logger.info("creates a SimulationManagerEditorInput with the context : " + context); //$NON-NLS-1$
	}

  
  @Override
  public String getName() {
    // This placeholder is returned when the context is null, has no parent, or a lookup throws; a
    // thrown exception is logged and not rethrown.
    String name = "????"; //$NON-NLS-1$
    
    if(context != null) {
      try {
        AbstractContext parent = context.getParent();
        if (parent==null) 
          return name;
        
        Base base = context.getBase();
        
        // For example, parent "Plan A" with base "B1" gives "Plan A / B1"; without a base the
        // label is just "Plan A".
        if(base!=null)
          name = parent.getName() + " / " + base.getName(); //$NON-NLS-1$
        else
          name = parent.getName();
      }
      catch (Exception e) {
        logger.error(e);
      }
    }
  	
  	return name;
  }

  
  public Context getContext() {
  	return context;
  }

  	@Override
  	public String getToolTipText() {
  		return ""; //$NON-NLS-1$
  	}


  	@Override
  	public boolean exists() {
  		return false;
  	}


  	@Override
  	public ImageDescriptor getImageDescriptor() {
  		return null;
  	}


  	@Override
  	public IPersistableElement getPersistable() {
  		return null;
  	}


  	@Override
  	public int hashCode() {
		// The hash uses the context id, the same key equals compares, so equal inputs share a hash
		// code.
		return context.getId().hashCode();
  	}

  	/**
  	 * Check the equality between 'this' instance and the given object.
  	 * 
  	 * @param The object under comparison
  	 */
  	@Override
  	public boolean equals(Object obj) {
  		// The same instance is always equal to itself, even when it has no context.
  		if (super.equals(obj)) {
  			return true;
  		}
  		if(obj instanceof ResultsEditorInput) {
  			ResultsEditorInput other = (ResultsEditorInput)obj;

  			try {
  				Context c1 = getContext();
  				Context c2 = other.getContext();

  				// Two distinct inputs without a context are never equal; otherwise equality rests
  				// only on the context ids.
  				if((c1 == null) || (c2 == null)) {
  					return false;
  				}

  				String idthis = c1.getId();
  				String idthat = c2.getId();

  				if(!idthis.equals(idthat)) {
  					return false;
  				}
  				return true;
  			}
  			catch (NullPointerException e) {
  				// A null id on this side throws inside the comparison and ends up here as "not
  				// equal"; a null id on the other side makes equals return false.
  				return false;
  			}
  		}
  		return false;
  	}

  	@SuppressWarnings("rawtypes")
  	@Override
  	public Object getAdapter(Class adapter) {
  		return null;
  	}
}

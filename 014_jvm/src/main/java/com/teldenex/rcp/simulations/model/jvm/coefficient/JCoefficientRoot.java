package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * A fixed coefficient folder of a context (a root or one of the per-kind folders). Its mutators
 * are no-ops, so it cannot be renamed, moved, deleted, copied or cloned, and it never reports
 * itself as deleted. Subclasses give its display name.
 */
public abstract class JCoefficientRoot extends JCoefficientFolder {

	public JCoefficientRoot(com.teldenex.services.facade.CoefficientFolder folder) throws ModelException {
		super(folder);
	}

	@Override
	public abstract String getName();

	@Override
	public void setName(String name) throws ModelException {
	}

	@Override
	public void setParent(Coefficient parent) throws ModelException {
	}

	@Override
	public void delete() throws ModelException {
	}

	@Override
	public boolean isDeleted() {
		return false;
	}

	@Override
	public Coefficient createClone() throws ModelException {
		return null;
	}

	@Override
	public Coefficient copyTo(Coefficient target) throws ModelException {
		return null;
	}
}

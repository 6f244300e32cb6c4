/*
 * Wraps a facade coefficient and keeps the structure only in the facade tree. A coefficient's
 * targets come from the root folders it stands under, found by walking up through its parents.
 * Moves go through one private insert step: it takes the child from its old parent, places it in
 * this folder, and then refreshes CoefficientIndexer even when the facade throws. The indexed add
 * methods shift the target position when a child moves down inside the same folder. Names and
 * deletion are validated by CoefficientValidator before the facade is changed.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientIndexer;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.coefficient.CoefficientValidator;
import com.teldenex.services.facade.CoefficientFolder;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

/**
 * Wraps a facade coefficient; the facade tree is the only record of structure. Only folders take
 * children and the coefficient roots are never moved. What a coefficient targets is read from the
 * root folder it stands under. Each structural change ends with CoefficientIndexer.refresh.
 */
public abstract class JAbstractCoefficient extends JDeletableEntity implements Coefficient {

	/**
	 * The facade coefficient's id becomes the id of this entity.
	 */
	public JAbstractCoefficient(com.teldenex.services.facade.Coefficient coefficient) throws ModelException {
		super(coefficient);
		setId(coefficient.getId());
	}

	/** The root folders a coefficient can stand under. */
	private enum Root {
		/**
		 * There are eight root kinds; each is tested by one JFacade predicate in is.
		 */
		RESOURCE, TASK, ILLNESS, EFFICIENCY, STOCK, VACATION, QUALITY, DISRUPTION;

		/**
		 * Every constant has its own case except DISRUPTION, which the default branch handles.
		 */
		boolean is(com.teldenex.services.facade.Coefficient c) {
			switch (this) {
			case RESOURCE: return JFacade.isFacadeResourceCoefficientRoot(c);
			case TASK: return JFacade.isFacadeTaskCoefficientRoot(c);
			case ILLNESS: return JFacade.isFacadeIllnessRootFolder(c);
			case EFFICIENCY: return JFacade.isFacadeEfficiencyRootFolder(c);
			case STOCK: return JFacade.isFacadeStockRootFolder(c);
			case VACATION: return JFacade.isFacadeVacationRootFolder(c);
			case QUALITY: return JFacade.isFacadeQualityRootFolder(c);
			default: return JFacade.isFacadeDisruptionRootFolder(c);
			}
		}
	}

	/**
	 * @return true if this coefficient is the given root folder or stands below it
	 */
	private boolean isUnder(Root root) {
		// The walk starts at this coefficient, so a root folder counts as under itself; a
		// coefficient under none of the roots gives false for every targetter below.
		for (com.teldenex.services.facade.Coefficient c = getInnerObject(); c != null; c = c.getParent()) {
			if (root.is(c))
				return true;
		}
		return false;
	}

	@Override
	public boolean isResourceTargetter() {
		return isUnder(Root.RESOURCE);
	}

	@Override
	public boolean isResourceEfficiencyTargetter() {
		return isUnder(Root.EFFICIENCY);
	}

	@Override
	public boolean isResourceIllnessTargetter() {
		return isUnder(Root.ILLNESS);
	}

	@Override
	public boolean isResourceStockTargetter() {
		return isUnder(Root.STOCK);
	}

	@Override
	public boolean isResourceVacationTargetter() {
		return isUnder(Root.VACATION);
	}

	@Override
	public boolean isTaskTargetter() {
		return isUnder(Root.TASK);
	}

	@Override
	public boolean isTaskQualityTargetter() {
		return isUnder(Root.QUALITY);
	}

	@Override
	public boolean isTaskDisruptionTargetter() {
		return isUnder(Root.DISRUPTION);
	}

	@Override
	public boolean isUsed() {
		return getInnerObject().isUsed();
	}

	@Override
	public Context getContext() {
		return getAdapterPattern().getOneAdapterOrAdaptFacility(new ClassAdapterPatternPredicate<>(Context.class), getInnerObject().getContext());
	}

	@Override
	public String getName() {
		return getInnerObject().getName();
	}

	@Override
	public void setName(String name) throws ModelException {
		// The name is checked before the facade is touched, so an invalid name throws with the
		// validator's message and the old name stays.
		ValidationResult vr = CoefficientValidator.getInstance().validateName(name);
		if (!vr.isValid())
			throw new ModelException(vr.getErrorMessage());
		try {
			getInnerObject().setName(name);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public Coefficient getParent() {
		return JFactory.createCoefficient(getInnerObject().getParent());
	}

	@Override
	public void setParent(Coefficient parent) throws ModelException {
		// A null parent, or the current parent, does nothing; otherwise the new parent's addChild
		// moves this coefficient through insert.
		if (parent != null && !parent.equals(getParent()))
			parent.addChild(this);
	}

	@Override
	public List<Coefficient> getChildren() {
		return JFactory.createCoefficients(getInnerObject().getChildren());
	}

	@Override
	public int indexOfChild(Coefficient node) {
		com.teldenex.services.facade.Coefficient facadeNode = JFacade.getFacadeCoefficient(node);
		// Gives -1 when the node has no facade coefficient or is not a direct child of this one.
		return facadeNode == null ? -1 : getInnerObject().getChildren().indexOf(facadeNode);
	}

	@Override
	public boolean isAncestorOf(Coefficient node) {
		com.teldenex.services.facade.Coefficient facadeNode = JFacade.getFacadeCoefficient(node);
		return facadeNode != null && getInnerObject().isAncestorOf(facadeNode);
	}

	/**
	 * Moves the child under this folder, at the end when index is negative.
	 */
	private void insert(int index, Coefficient child) throws ModelException {
		com.teldenex.services.facade.Coefficient coefficient = JFacade.getFacadeCoefficient(child);
		// The call returns silently, with no refresh, when this coefficient is not a folder, the
		// child has no facade object, or the child is a coefficient root.
		if (!(getInnerObject() instanceof CoefficientFolder) || coefficient == null || JFacade.isFacadeCoefficientRoot(coefficient))
			return;
		try {
			// The child is detached first, so in a move inside this same folder the list is one
			// shorter when the position is applied.
			com.teldenex.services.facade.Coefficient parent = coefficient.getParent();
			if (parent != null)
				parent.removeChild(coefficient);
			// A negative index appends; a larger index is clamped to the child count, so index 10
			// in a folder of 3 children puts the child last.
			if (index < 0)
				getInnerObject().addChild(coefficient);
			else
				getInnerObject().insertChildAt(coefficient, Math.min(index, getInnerObject().getChildren().size()));
		} catch (ServiceException e) {
			throw new ModelException(e);
		} finally {
			// The refresh sits in finally so the indexer is updated even when the facade throws
			// partway through a move.
			CoefficientIndexer.refresh(this);
		}
	}

	@Override
	public void addChild(Coefficient node) throws ModelException {
		insert(-1, node);
	}

	@Override
	public void addChild(int index, Coefficient node) throws ModelException {
		// Moving a child down within this folder shifts the later positions by one.
		int oldIndex = indexOfChild(node);
		// With children a, b, c, d, moving b (index 1) to index 3 inserts at 2: once b is removed
		// that position is just after c, as index 3 meant before. A negative result becomes 0.
		insert(Math.max(oldIndex >= 0 && oldIndex < index ? index - 1 : index, 0), node);
	}

	@Override
	public void addChildren(List<Coefficient> nodes) throws ModelException {
		if (nodes == null)
			return;
		for (Coefficient node : nodes)
			insert(-1, node);
	}

	@Override
	public void addChildren(int index, List<Coefficient> nodes) throws ModelException {
		if (nodes == null)
			return;
		// Example: with children a, b, c, d, adding a and b at 4 lowers the index to 3 for a,
		// giving b, c, d, a, then to 3 again for b, giving c, d, a, b.
		int currentIndex = Math.max(index, 0);
		for (Coefficient node : nodes) {
			// Moving a child down within this folder shifts the later positions by one.
			int oldIndex = indexOfChild(node);
			if (oldIndex >= 0 && oldIndex < currentIndex)
				currentIndex--;
			insert(currentIndex++, node);
		}
	}

	@Override
	public void removeChild(Coefficient node) throws ModelException {
		com.teldenex.services.facade.Coefficient coefficient = JFacade.getFacadeCoefficient(node);
		if (coefficient == null)
			return;
		try {
			// The child is only detached from this folder; this method puts it under no other
			// parent.
			getInnerObject().removeChild(coefficient);
		} catch (ServiceException e) {
			throw new ModelException(e);
		} finally {
			CoefficientIndexer.refresh(this);
		}
	}

	/**
	 * The facade clone is put beside this coefficient, under the same parent.
	 */
	@Override
	public Coefficient createClone() throws ModelException {
		// The facade clone is made outside the try; with no parent it stays unattached but is
		// still wrapped and returned.
		com.teldenex.services.facade.Coefficient clone = getInnerObject().clone();
		try {
			if (getInnerObject().getParent() != null)
				getInnerObject().getParent().addChild(clone);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
		Coefficient coefficient = JFactory.createCoefficient(clone);
		CoefficientIndexer.refresh(this);
		return coefficient;
	}

	@Override
	public Coefficient copyTo(Coefficient target) throws ModelException {
		// The clone first lands beside the original, then target.addChild moves it; with a null
		// target it stays beside the original.
		Coefficient clone = createClone();
		if (clone != null && target != null)
			target.addChild(clone);
		return clone;
	}

	@Override
	public void delete() throws ModelException {
		ValidationResult vr = CoefficientValidator.getInstance().validateForDelete(this);
		if (!vr.isValid())
			throw new ModelException(vr.getErrorMessage());
		// The indexer is refreshed before the facade deletes the coefficient, not after.
		CoefficientIndexer.refresh(this);
		try {
			getInnerObject().delete();
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public Validator getValidator() {
		// The same validator is used for setName and delete.
		return CoefficientValidator.getInstance();
	}

	@Override
	public int getIndex() {
		// The position comes from CoefficientIndexer, not from the parent's child list.
		return CoefficientIndexer.indexOf(this);
	}

	@Override
	public com.teldenex.services.facade.Coefficient getInnerObject() {
		return (com.teldenex.services.facade.Coefficient) getFacadeObject();
	}
}

/*
 * Creates new facade coefficients of each kind and lists root coefficients. Each create method
 * asks the domain factory for a new domain object and wraps it with the shared facade factory. It
 * rethrows any CoreException as a ServiceException that carries it as cause. getCoefficientRoots
 * loads every stored coefficient, keeps only those without a parent and wraps each one.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.CoefficientFolder;
import com.teldenex.services.facade.DisruptionCoefficient;
import com.teldenex.services.facade.EfficiencyCoefficient;
import com.teldenex.services.facade.IllnessCoefficient;
import com.teldenex.services.facade.QualityCoefficient;
import com.teldenex.services.facade.StockCoefficient;
import com.teldenex.services.facade.VacationsCoefficient;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.factory.CoefficientFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of a Coefficient Factory
 */
public class FacadeCoefficientFactory implements CoefficientFactory {

	public CoefficientFolder createCoefficientFolder() throws ServiceException {
		try {
			// Both the domain creation and the wrapping sit inside the try, so a CoreException
			// from either step is converted.
			return FacadeObject.FACTORY.createFacadeCoefficientFolder(DomainFactory.createCoefficientFolder());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	public Set<Coefficient> getCoefficientRoots() {
		// The facade factory is fetched through its singleton accessor here, not through
		// FacadeObject.FACTORY as in the create methods.
		Factory factory = Factory.getInstance();
		// Loads all stored objects of the domain Coefficient type; the true flag is passed as is
		// to the query caller.
		List<com.teldenex.services.core.bo.coefficient.Coefficient> list = QueryCaller.getInstance().getList(com.teldenex.services.core.bo.coefficient.Coefficient.class, true);
		// A HashSet keeps no order, so callers must not rely on any ordering of the roots.
		Set<Coefficient> set = new HashSet<Coefficient>();
		for (com.teldenex.services.core.bo.coefficient.Coefficient coeff : list) {
			// Only roots are put in set
			if (coeff.getParent() == null) {
				// Only parentless coefficients are wrapped; an empty store or one holding only
				// children yields an empty set.
				set.add(factory.createFacadeCoefficient(coeff));
			}
		}
		return set;
	}

	public EfficiencyCoefficient createEfficiencyCoefficient() throws ServiceException {
		try {
			// The new domain efficiency coefficient is wrapped right away, so the caller only ever
			// sees the facade type.
			return FacadeObject.FACTORY.createFacadeEfficiencyCoefficient(DomainFactory.createEfficiencyCoefficient());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	public IllnessCoefficient createIllnessCoefficient() throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeIllnessCoefficient(DomainFactory.createIllnessCoefficient());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	public QualityCoefficient createQualityCoefficient() throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeQualityCoefficient(DomainFactory.createQualityCoefficient());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	public StockCoefficient createStockCoefficient() throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeStockCoefficient(DomainFactory.createStockCoefficient());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	public VacationsCoefficient createVacationsCoefficient() throws ServiceException {
		try {
			// The facade vacations coefficient is backed by the domain holiday coefficient,
			// created and wrapped through the holiday methods.
			return FacadeObject.FACTORY.createFacadeHolidayCoefficient(DomainFactory.createHolidayCoefficient());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public DisruptionCoefficient createDisruptionCoefficient() throws ServiceException {
		try {
			// Disruption follows the same create-then-wrap pattern, and failures become
			// ServiceException with the cause kept.
			return FacadeObject.FACTORY.createFacadeDisruptionCoefficient(DomainFactory.createDisruptionCoefficient());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}
}

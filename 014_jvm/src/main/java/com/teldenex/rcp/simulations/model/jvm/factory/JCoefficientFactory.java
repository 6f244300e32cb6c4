/*
 * Creates coefficient folders, six kinds of coefficient, and fixed coefficient curves. Every
 * folder or coefficient method needs a parent folder. It takes a technical object from the
 * coefficient factory held by JUtilities, wraps it via JFactory, links it to the parent, names it
 * with CreateNamingStrategy and refreshes CoefficientIndexer. Any ServiceException becomes a
 * ModelException. The two curve methods wrap an anonymous FixedCurve whose getters return captured
 * values, so they make no service call and declare no exception.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientIndexer;
import com.teldenex.rcp.simulations.model.services.coefficient.DisruptionCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.IllnessCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.QualityCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.StockCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory;
import com.teldenex.rcp.simulations.model.services.naming.CreateNamingStrategy;
import com.teldenex.rcp.simulations.model.util.date.DateTransformer;
import com.teldenex.services.facade.curve.FixedCurve;
import com.teldenex.services.facade.exception.ServiceException;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Factory for different Java coefficient.
 */
public class JCoefficientFactory implements CoefficientFactory
{
    /**
     * @see com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory#createCoefficientFolder(com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder)
     */
    @Override
    public CoefficientFolder createCoefficientFolder(final CoefficientFolder coefficientFolder) throws ModelException
    {
        // A null parent is rejected up front with a ModelException wrapping a
        // NullPointerException, before the service layer is asked for anything.
        if (coefficientFolder == null)
        {
            throw new ModelException("createCoefficientFolder", new NullPointerException());
        }

        // The parent and name are assigned before CoefficientIndexer.refresh, so the refresh runs
        // on a folder that already has both.
        try
        {
            // Create the technical model of coefficient folder
            com.teldenex.services.facade.CoefficientFolder technicalModelCoefficientFolder = JUtilities.getInstance().getFactory().getCoefficientFactory().createCoefficientFolder();

            // Create the business element of coefficient folder
            CoefficientFolder folder = JFactory.createCoefficientFolder(technicalModelCoefficientFolder);

            // Set parent
            folder.setParent(coefficientFolder);

            // Default name
            folder.setName(CreateNamingStrategy.getInstance().getName(folder));

            // Refresh
            CoefficientIndexer.refresh(folder);

            return folder;
        }
        catch (ServiceException e)
        {
            // Callers see only ModelException, whatever failed while creating, linking or naming
            // the folder.
            throw new ModelException(e);
        }
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory#createEfficiencyCoefficient(com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder)
     */
    @Override
    public EfficiencyCoefficient createEfficiencyCoefficient(final CoefficientFolder coefficientFolder) throws ModelException
    {
        // The efficiency, illness and quality methods differ only in the technical type they
        // request; none of them sets a total duration.
        if (coefficientFolder == null)
        {
            throw new ModelException("createEfficiencyCoefficient", new NullPointerException());
        }

        // A failure from the facade stops the sequence before JFactory is called, and the wrapped
        // exception is rethrown.
        try
        {
            // Create the technical model of efficiency coefficient
            com.teldenex.services.facade.EfficiencyCoefficient technicalModelEfficiencyCoefficient = JUtilities.getInstance().getFactory().getCoefficientFactory().createEfficiencyCoefficient();

            // Create the business element of coefficient
            EfficiencyCoefficient coefficient = JFactory.createEfficiencyCoefficient(technicalModelEfficiencyCoefficient);

            // Set parent
            coefficient.setParent(coefficientFolder);

            // Default name
            coefficient.setName(CreateNamingStrategy.getInstance().getName(coefficient));

            // Refresh
            CoefficientIndexer.refresh(coefficient);

            return coefficient;
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory#createIllnessCoefficient(com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder)
     */
    @Override
    public IllnessCoefficient createIllnessCoefficient(final CoefficientFolder coefficientFolder) throws ModelException
    {
        // This method keeps the same contract as createEfficiencyCoefficient: a null folder
        // throws, otherwise the coefficient comes back named, parented and refreshed in the index.
        if (coefficientFolder == null)
        {
            throw new ModelException("createIllnessCoefficient", new NullPointerException());
        }

        // Only the technical type changes here; the parent, name and refresh steps run in the same
        // order as for the other coefficients.
        try
        {
            // Create the technical model of illness coefficient
            com.teldenex.services.facade.IllnessCoefficient technicalModelIllnessCoefficient = JUtilities.getInstance().getFactory().getCoefficientFactory().createIllnessCoefficient();

            // Create the business element of coefficient
            IllnessCoefficient coefficient = JFactory.createIllnessCoefficient(technicalModelIllnessCoefficient);

            // Set parent
            coefficient.setParent(coefficientFolder);

            // Default name
            coefficient.setName(CreateNamingStrategy.getInstance().getName(coefficient));

            // Refresh
            CoefficientIndexer.refresh(coefficient);

            return coefficient;
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory#createQualityCoefficient(com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder)
     */
    @Override
    public QualityCoefficient createQualityCoefficient(final CoefficientFolder coefficientFolder) throws ModelException
    {
        // A null folder fails here, before a quality coefficient is requested from the facade.
        if (coefficientFolder == null)
        {
            throw new ModelException("createQualityCoefficient", new NullPointerException());
        }

        // The steps are the same as for the other coefficients, with the facade QualityCoefficient
        // as the technical object.
        try
        {
            // Create the technical model of quality coefficient
            com.teldenex.services.facade.QualityCoefficient technicalModelQualityCoefficient = JUtilities.getInstance().getFactory().getCoefficientFactory().createQualityCoefficient();

            // Create the business element of coefficient
            QualityCoefficient coefficient = JFactory.createQualityCoefficient(technicalModelQualityCoefficient);

            // Set parent
            coefficient.setParent(coefficientFolder);

            // Default name
            coefficient.setName(CreateNamingStrategy.getInstance().getName(coefficient));

            // Refresh
            CoefficientIndexer.refresh(coefficient);

            return coefficient;
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }
    
    /**
     * @see com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory#createStockCoefficient(com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder)
     */
    @Override
    public StockCoefficient createStockCoefficient(final CoefficientFolder coefficientFolder) throws ModelException
    {
        // Stock coefficients get no initial total duration, unlike the vacation and disruption
        // coefficients below.
        if (coefficientFolder == null)
        {
            throw new ModelException("createDurationCoefficient", new NullPointerException());
        }

        // The facade StockCoefficient is wrapped through JFactory, then parented, named and
        // indexed in that order.
        try
        {
            // Create the technical model of coefficient
            com.teldenex.services.facade.StockCoefficient technicalModelCoefficient = JUtilities.getInstance().getFactory().getCoefficientFactory().createStockCoefficient();

            // Create the business element of coefficient
            StockCoefficient coefficient = JFactory.createStockCoefficient(technicalModelCoefficient);

            // Default parent
            coefficient.setParent(coefficientFolder);

            // Default name
            coefficient.setName(CreateNamingStrategy.getInstance().getName(coefficient));

            // Refresh
            CoefficientIndexer.refresh(coefficient);

            return coefficient;
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }
    
    /**
     * @see com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory#createVacationCoefficient(com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder)
     */
    @Override
    public VacationCoefficient createVacationCoefficient(final CoefficientFolder coefficientFolder) throws ModelException
    {
        if (coefficientFolder == null)
        {
            throw new ModelException("createDurationCoefficient", new NullPointerException());
        }

        // The facade type is VacationsCoefficient, from createVacationsCoefficient, wrapped into
        // the model's VacationCoefficient. Its total duration is then set to a zero-length
        // Duration of 0 ms before parent and name, so the coefficient starts from a total of 0 ms.
        try
        {
            // Create the technical model of coefficient
            com.teldenex.services.facade.VacationsCoefficient technicalModelCoefficient = JUtilities.getInstance().getFactory().getCoefficientFactory().createVacationsCoefficient();

            // Create the business element of coefficient
            VacationCoefficient coefficient = JFactory.createVacationCoefficient(technicalModelCoefficient);

            // Initialize
            coefficient.setTotalDuration(new Duration(0L));

            // Default parent
            coefficient.setParent(coefficientFolder);

            // Default name
            coefficient.setName(CreateNamingStrategy.getInstance().getName(coefficient));

            // Refresh
            CoefficientIndexer.refresh(coefficient);

            return coefficient;
        }
        catch (ServiceException e)
        {
            // Any ServiceException from creation through the refresh is rethrown as a
            // ModelException, and the duration already set is not undone.
            throw new ModelException(e);
        }
    }
    
    /**
     * @see com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory#createDisruptionCoefficient(com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder)
     */
    @Override
    public DisruptionCoefficient createDisruptionCoefficient(final CoefficientFolder coefficientFolder) throws ModelException
    {
        if (coefficientFolder == null)
        {
            throw new ModelException("createDisruptionCoefficient", new NullPointerException());
        }

        // Like the vacation case, this sets the total duration to 0 ms right after wrapping and
        // before linking and naming; no other coefficient kind here does that.
        try
        {
            // Create the technical model of coefficient
            com.teldenex.services.facade.DisruptionCoefficient technicalModelCoefficient = JUtilities.getInstance().getFactory().getCoefficientFactory().createDisruptionCoefficient();

            // Create the business element of coefficient
            DisruptionCoefficient coefficient = JFactory.createDisruptionCoefficient(technicalModelCoefficient);

            // Initialize
            coefficient.setTotalDuration(new Duration(0L));

            // Default parent
            coefficient.setParent(coefficientFolder);

            // Default name
            coefficient.setName(CreateNamingStrategy.getInstance().getName(coefficient));

            // Refresh
            CoefficientIndexer.refresh(coefficient);

            return coefficient;
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory#createDefaultCoefficientCurve()
     */
    @Override
    public CoefficientCurve<Double> createDefaultCoefficientCurve()
    {
        // Current time
        final DateTime now = new DateTime();

        // Create curve
        return JFactory.createCoefficientCurve(new FixedCurve<Double>()
        {
            // Both dates come from the single instant now, captured once when the curve is built.
            // The end is now plus one day and the start is now, so repeated calls return the same
            // pair.
            @Override
            public DateTime getEndDate()
            {
                return DateTransformer.toDate(now.plusDays(1));
            }

            @Override
            public int getPeriodCount()
            {
                // One period of one DAY unit covers the whole span, from now to now plus one day.
                return 1;
            }

            @Override
            public TimeUnit getPeriodUnit()
            {
                return TimeUnit.DAY;
            }

            @Override
            public DateTime getStartDate()
            {
                return DateTransformer.toDate(now);
            }

            @Override
            public TimeUnit getValueUnit()
            {
                // Values are expressed in days, the same unit as the period.
                return TimeUnit.DAY;
            }

            @Override
            public Double[] getValues()
            {
                // A single 0.0 serves the one period. A new array is built on each call, so a
                // caller changing the returned array does not affect later reads.
                return new Double[]
                { 0.0 };
            }
        });
    }

    /**
     * @param endDate
     *            End date {@code DateTime}
     * @param periodCount
     *            Period count {@code int}
     * @param periodUnit
     *            Period unit {@code TimeUnit}
     * @param values
     *            Values {@code Double[]}
     * @param valuesUnit
     *            Values unit {@code TimeUnit}
     * @param startDate
     *            Start date {@code DateTime}
     * @return {@code CoefficientCurve<Double>}
     */
    public CoefficientCurve<Double> createCoefficientCurve(final DateTime startDate, final DateTime endDate, final TimeUnit periodUnit, final int periodCount, final TimeUnit valuesUnit, final Double[] values)
    {
        // Nothing is checked here. Nulls, a zero period count, or a values array whose length
        // differs from periodCount all pass to JFactory as given.
        return JFactory.createCoefficientCurve(new FixedCurve<Double>()
        {
            @Override
            public DateTime getEndDate()
            {
                // Each getter returns its captured parameter unchanged. For example, periodCount 2
                // with values {0.5, 1.0} gives getPeriodCount 2 and getValues {0.5, 1.0}.
                return endDate;
            }

            @Override
            public int getPeriodCount()
            {
                return periodCount;
            }

            @Override
            public TimeUnit getPeriodUnit()
            {
                return periodUnit;
            }

            @Override
            public DateTime getStartDate()
            {
                return startDate;
            }

            @Override
            public TimeUnit getValueUnit()
            {
                return valuesUnit;
            }

            @Override
            public Double[] getValues()
            {
                // The caller's own array is returned, not a copy, so later changes to it by the
                // caller show through the curve.
                return values;
            }
        });
    }
}

package com.teldenex.services.core.data.xml.tag.v1_2;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.DisruptionCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_1.StaticCoefficientTag;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

/**
 * Tag for Disruption coefficient.
 */
public class DisruptionCoefficientTag extends StaticCoefficientTag {

    /**
     * Constructor. Create inner disruption coefficient.
     * 
     * @throws CoreException
     *             if an error occurred while creating object
     */
    public DisruptionCoefficientTag() throws CoreException {
        // The factory creates a new coefficient for reading. Reading constructors pass false; only
        // the writing constructor passes true and then sets the tag name and attributes.
        super(DomainFactory.createDisruptionCoefficient(), false);
        // Records the created coefficient with the shared digester context, as every reading
        // constructor does.
        DigesterContext.getInstance().objectCreated(coeff);
    }

    /**
     * Constructor with inner disruption coefficient.
     * 
     * @param mo
     *            inner object, must be a disruption coefficient
     */
    public DisruptionCoefficientTag(final ModelObject mo) {
        // Throws ClassCastException if mo is not a DisruptionCoefficient.
        super((DisruptionCoefficient) mo, false);
        DigesterContext.getInstance().objectCreated(coeff);
    }

    /**
     * Constructor with inner disruption coefficient and construction of tag.
     * 
     * @param coefficient
     *            inner object to created tag
     */
    public DisruptionCoefficientTag(final DisruptionCoefficient coefficient) {
        super(coefficient, true);
        this.setTagName("disruption-coefficient");
        // Written as whole days. Integer division drops any remainder, so 36 hours (129,600,000 ms
        // / 86,400,000) is written as 1.
        this.setAttribute("totalDuration", coefficient.getTotalDuration().getMillis() / TimeUnit.DAY.length());
    }

    /**
     * Set total duration.
     * 
     * @param value
     *            duration in days
     */
    public void setTotalDuration(final long value) {
        if (this.getCoefficient() == null) {
            return;
        }
        try {
            // Days back to milliseconds: 2 becomes 172,800,000 ms. Because writing truncates, 36
            // hours reads back as 24.
            this.getCoefficient().setTotalDuration(new Duration(value * TimeUnit.DAY.length()));
        } catch (final CoreException e) {
            // The failure is reported to the context instead of being thrown, so reading goes on.
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while setting duration [").append(value).append(
                                    "] to disruption coefficient [").append(this.getCoefficient()).append("]")
                                    .toString(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DisruptionCoefficient getCoefficient() {
        return (DisruptionCoefficient) super.coeff;
    }
}

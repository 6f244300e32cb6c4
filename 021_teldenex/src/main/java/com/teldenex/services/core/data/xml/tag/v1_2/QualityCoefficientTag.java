package com.teldenex.services.core.data.xml.tag.v1_2;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.QualityCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_1.StaticCoefficientTag;
import com.teldenex.services.core.exception.CoreException;

/**
 * Tag for qualityCoefficient coefficient.
 * 
 */
public class QualityCoefficientTag extends StaticCoefficientTag {

    /**
     * Constructor. Create inner qualityCoefficient coefficient.
     * 
     * @throws CoreException
     *             if an error occurred while creating object
     */
    public QualityCoefficientTag() throws CoreException {
        // The factory creates a new coefficient; false marks the reading side, as in
        // DisruptionCoefficientTag.
        super(DomainFactory.createQualityCoefficient(), false);
        // Records the created coefficient with the shared digester context.
        DigesterContext.getInstance().objectCreated(coeff);
    }

    /**
     * Constructor with inner qualityCoefficient coefficient.
     * 
     * @param mo
     *            inner object, must be a qualityCoefficient coefficient
     */
    public QualityCoefficientTag(final ModelObject mo) {
        // Throws ClassCastException if mo is not a QualityCoefficient.
        super((QualityCoefficient) mo, false);
        DigesterContext.getInstance().objectCreated(coeff);
    }

    /**
     * Constructor with inner qualityCoefficient coefficient and construction of tag.
     * 
     * @param coefficient
     *            inner object to created tag
     */
    public QualityCoefficientTag(final QualityCoefficient coefficient) {
        super(coefficient, true);
        // Unlike the disruption tag, no extra attribute is written; only the parent's output and
        // the tag name apply.
        this.setTagName("quality-coefficient");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QualityCoefficient getCoefficient() {
        return (QualityCoefficient) super.coeff;
    }
}

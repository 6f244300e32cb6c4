package com.teldenex.services.facade.faq;

import com.teldenex.commons.enums.QuestionValidationError;

/**
 * <p>Answer to the invalid question that was asked by user.</p>
 */
public interface InvalidQuestionAnswer extends Answer
{
    /**
     * Returns error type of invalid question.
     *
     * @return error type of invalid question
     */
    public QuestionValidationError getError();
}

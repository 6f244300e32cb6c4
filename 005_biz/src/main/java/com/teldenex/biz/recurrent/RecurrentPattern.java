package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;

import java.util.List;
import java.util.Set;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Recurrent patterns represent a succession of identical work occurrence, called
 * <br>
 * occurrences. The easiest patterns are
 * <ol>
 * <li>IPattern : the pattern has a planned beginning and ending and this is the only
 * information available.
 * <li>Occurrence pattern : the pattern stops when a max number of occurrences is completed.
 * <li>Duration pattern : the pattern stops after a certain time length
 * </ol>
 * The Load pattern stops when a max load is completed.
 *
 */
public interface RecurrentPattern {
    /**
     * Returns some data containing information to apply the pattern when the  interval is set and occurrences
     * have already applied on the same work.
     *
     * @param interval applying interval
     * @param progressions already applied occurrences (can be empty)
     * @param validatedIntervals not to be included anymore
     * @return some pattern data object
     */
    public PatternData getPatternData(Interval interval,
                                      List<PatternOccurrence> progressions,
                                      Set<Interval> validatedIntervals);

    /**
     * Returns some data containing information to apply the pattern when the
     * interval is set and occurrences have already applied on the same work.
     *
     * @param interval
     *            applying interval
     * @param progressions
     *            already applied occurrences (can be empty)
     * @return some pattern data object
     */
    public PatternData getPatternData(Interval interval, List<PatternOccurrence> progressions);

    /**
     * Returns some data containing information to apply the pattern when the
     * interval is set.
     *
     * @param interval
     *            applying interval
     * @return some pattern data object
     */
    public PatternData getPatternData(Interval interval);

    /**
     * @return the number of occurrence declared for this pattern. If the number
     *         is undefined, -1 is return
     */
    public int getOccurrenceCount();

    /**
     * @return the remaining percentage for the recurrent pattern. 1 means that
     *         nothing has been done, 0 means that the work is done.
     */
    public double getRemainingPercentage(List<SimpleProgress> progressions);

    /**
     * @return the remaining duration for the current recurrent pattern (based
     *         on its percentage done and the max number of occurrences that it
     *         can be set)
     */
    public Duration getRemainingDuration(List<SimpleProgress> progressions);
}

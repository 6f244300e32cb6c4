/*
 * Turns one day's free intervals into a schedule of capacity slices and lets interval-assignments
 * draw quantity from those slices. createScheduleDay cuts the free time into slices of at most the
 * given granularity and spreads the day's initial quantity over them in proportion to their
 * length. adjustIntervalAssignment then consumes slices from an adjusted date onward and rewrites
 * the assignment's bounds and detail list. Slices are shared state: what one assignment drains is
 * gone for the next, until restoreValue or a new createScheduleDay rebuilds them. A separate
 * reserved-quantity total is kept, which is valid only for the date it was recorded against.
 */
package com.teldenex.processes.schedule;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalAssignmentDetail;
import com.teldenex.processes.interval.IntervalDaySchedule;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ScheduleDayProfile extends AbstractScheduleDay {

    /**
     * Sum of addQtyReserved calls since the last resetQtyReserved; read back only for the matching
     * date.
     */
    private double                  qtyReserved         = 0.0;
    /**
     * A value of -1 means nothing has been reserved since construction or the last reset.
     */
    private long                    adjustedDateReserved = -1;
    /**
     * Stays null until createScheduleDay runs; adjustIntervalAssignment removes slices that reach
     * zero length or zero quantity.
     */
    private List<IntervalDaySchedule> schedule          = null;
    /**
     * Quantity per unit of time, set by createScheduleDay as the day quantity divided by the total
     * free length.
     */
    private double                  capacityHeight      = 0.0;
    private IntervalWork            dayInterval         = null;

    /**
     * Default constructor.
     */
    public ScheduleDayProfile() {
        super();
    }

    /**
     * Complete constructor.
     * 
     * @param clientScheduleDay
     *        list of unemployed intervals.
     * @param dayInterval
     *        Jour proprement dit.
     */
    public ScheduleDayProfile(List<IInterval> clientScheduleDay, IntervalWork dayInterval) {
        // The parent stores the list and computes totalLength before the day interval is set.
        super(clientScheduleDay);
        this.dayInterval = dayInterval;
    }

    /**
     * Deletes references.
     */
    @Override
    public void terminate() {

        super.terminate();
        // The parent has already nulled the free intervals, so createScheduleDay does nothing
        // after this.
        dayInterval = null;

        if ( schedule != null ) {

            schedule.clear();
        }

        schedule = null;
    }

    /**
     * Restores initial value.
     */
    public void restoreValue() {

        // Only the slices are emptied; the free intervals, totalLength and reservation stay, and
        // createScheduleDay must run again before slices can be consumed.
        if ( schedule != null ) {

            schedule.clear();
        }
    }

    /**
     * Creates interval from free intervals and day interval adding them the
     * capacity height.
     * 
     * @param factoryPoolObject
     *        objects pool factory.
     * @param lengthGranularity
     *        granularity level.
     */
    public void createScheduleDay(FactoryPoolObject factoryPoolObject, long lengthGranularity) {

        // With no free intervals, nothing is rebuilt and any existing slices are left as they
        // were.
        if ( clientScheduleDay != null ) {

            long offset = 0;
            long begin = 0;
            long end = 0;

            // Requires a day interval, set through the constructor or setDayInterval.
            double qtyDay = dayInterval.getInitialQuantity();
            long beginInterval = 0;
            long endInterval = 0;

            if ( schedule == null ) {

                schedule = new LinkedList<IntervalDaySchedule>();
            }
            else {

                schedule.clear();
            }

            // Example: a day quantity of 8 over free intervals totalling 16 gives 0.5 per unit. A
            // totalLength of 0 makes this double division infinite or NaN.
            capacityHeight = qtyDay / totalLength;
            IntervalDaySchedule newInterval = null;
            double qty = 0.0;

            begin = dayInterval.getBegin();
            // Free intervals are relative to the day's start; the offset makes them absolute.
            // begin carries over between intervals, so it only moves forward.
            offset = dayInterval.getBegin();
            for ( IInterval interval : clientScheduleDay ) {

                if ( interval != null ) {

                    beginInterval = interval.getBegin() + offset;
                    endInterval = interval.getEnd() + offset;

                    // Example: day begin 100, free interval [0,10], granularity 4 gives slices
                    // [100,104], [104,108] and [108,110]. An interval that ends at or before the
                    // current begin adds no slice. lengthGranularity must be positive; at zero,
                    // end equals begin and the loop never advances.
                    while ( begin < endInterval ) {

                        // This jumps the gap between free intervals so that busy time gets no
                        // slice.
                        if ( beginInterval > begin ) {

                            begin = beginInterval;
                        }

                        end = Math.min( begin + lengthGranularity, endInterval );
                        newInterval = PoolObject.getNewIntervalDaySchedule( factoryPoolObject, begin, end );
                        // Each slice's quantity is proportional to its length, so a short final
                        // slice holds less.
                        qty = capacityHeight * newInterval.getLength();

                        newInterval.setQuantity( qty );
                        schedule.add( newInterval );
                        begin = end;
                    }
                }
            }
        }
    }

    /**
     * Adjusts the allocation from a date.
     * 
     * @param intervalAssignment
     *        interval-assignment.
     * @param adjustedDate
     *        adjusted date.
     * @return always <code>true</code>.
     */
    public boolean adjustIntervalAssignment( IntervalAssignment intervalAssignment,
                                             long adjustedDate ) {

        // Nothing sets this to false.
        boolean result = true;

        if ( schedule != null ) {

            List<IInterval> listAssignmentDetail = null;

            double qtyRemain = 0.0;
            double qtyInSchedule = 0.0;
            double maxQtyToUsed = 0.0;

            double qtyUsed = 0.0;

            double qtyInitial = 0.0;

            Iterator<IntervalDaySchedule> iter = null;
            IntervalDaySchedule intervalSchedule = null;
            IntervalAssignmentDetail detailIntervalAssignment = null;
            IntervalAssignmentDetail previousDetailIntervalAssignment = null;

            long begin = Long.MAX_VALUE;
            long end = Long.MIN_VALUE;

            SimpleInterval adjustedInterval = new SimpleInterval( -1, -1 );

            qtyRemain = intervalAssignment.getQuantity();
            // The requested quantity is kept so it can be written back unchanged at the end, even
            // when the slices cover only part of it.
            qtyInitial = qtyRemain;
            double maxIntensity = 0;

            int size = 0;
            double previousQty = 0;

            // This is the cap on quantity per unit of time.
            maxIntensity = getMaxIntensity( intervalAssignment );

            // With nothing requested or a zero cap, the assignment is left untouched.
            if ( qtyRemain > 0 && maxIntensity != 0 ) {

                listAssignmentDetail = new LinkedList<IInterval>();
                iter = schedule.iterator();

                size = 0;

                // The loop can stop on exact 0.0 because qtyUsed is at most qtyRemain, and when
                // the two are equal the subtraction gives exactly zero.
                while ( iter.hasNext() && qtyRemain != 0.0 ) {

                    intervalSchedule = iter.next();

                    if ( intervalSchedule != null ) {

                        // Zero-length slices are dropped, so getLength() is never zero in the
                        // density division below.
                        if ( intervalSchedule.getEnd() == intervalSchedule.getBegin() ) {

                            iter.remove();
                            continue;
                        }

                        // Slices starting before adjustedDate are skipped but kept for later
                        // calls.
                        if ( intervalSchedule.getBegin() >= adjustedDate ) {

                            if ( adjustedInterval.getBegin() == -1 ) {

                                adjustedInterval.setBegin( intervalSchedule.getBegin() );
                            }

                            qtyInSchedule = intervalSchedule.getQuantity();

                            maxQtyToUsed = maxIntensity * intervalSchedule.getLength();

                            maxQtyToUsed = Math.min( maxQtyToUsed, qtyRemain );

                            // Example: cap 0.25 and slice length 4 give 1.0; with 3 still needed
                            // this stays 1.0; with 2 available in the slice, 1.0 is used.
                            qtyUsed = Math.min( qtyInSchedule, maxQtyToUsed );

                            if ( size > 0 ) {

                                previousDetailIntervalAssignment =
                                                                   (IntervalAssignmentDetail)listAssignmentDetail.get( size - 1 );

                                if ( previousDetailIntervalAssignment != null ) {

                                    // Contiguous slices with exactly equal density (quantity over
                                    // length) are merged. Example: a previous detail [100,104]
                                    // holding 1.0 (0.25) followed by slice [104,108] using 1.0
                                    // becomes [100,108] holding 2.0.
                                    if ( previousDetailIntervalAssignment.getEnd() == intervalSchedule.getBegin() &&
                                         previousDetailIntervalAssignment.getDensity() == qtyUsed / intervalSchedule.getLength() ) {

                                        previousQty = previousDetailIntervalAssignment.getQuantity();
                                        previousDetailIntervalAssignment.setEnd( intervalSchedule.getEnd() );
                                        previousDetailIntervalAssignment.setQuantity( previousQty +
                                                                                      qtyUsed );
                                        detailIntervalAssignment = previousDetailIntervalAssignment;
                                    }
                                    else {

                                        detailIntervalAssignment =
                                                                   addNewInterval( listAssignmentDetail,
                                                                                   qtyUsed,
                                                                                   intervalSchedule );
                                        // size mirrors the detail list's length so that the last
                                        // detail can be fetched for merging.
                                        size++;
                                    }
                                }
                                else {

                                    detailIntervalAssignment = addNewInterval( listAssignmentDetail,
                                                                               qtyUsed,
                                                                               intervalSchedule );
                                    size++;
                                }
                            }
                            else {

                                detailIntervalAssignment = addNewInterval( listAssignmentDetail,
                                                                           qtyUsed,
                                                                           intervalSchedule );
                                size++;
                            }

                            qtyRemain = qtyRemain - qtyUsed;

                            // The slice gives up what was used; a drained slice is removed, so
                            // later assignments see only what is left.
                            intervalSchedule.setQuantity( intervalSchedule.getQuantity() - qtyUsed );

                            if ( intervalSchedule.getQuantity() <= 0.0 ) {

                                iter.remove();
                            }

                            // The assignment's new bounds span every detail produced.
                            begin = Math.min( begin, detailIntervalAssignment.getBegin() );
                            end = Math.max( end, detailIntervalAssignment.getEnd() );
                        }
                    }
                }

                // This happens when no slice at or after adjustedDate was consumed; the original
                // bounds are kept, a message is printed, and the detail list stays empty.
                if ( begin == Long.MAX_VALUE ) {

                    begin = intervalAssignment.getBegin();
                    System.out.println( "ERROR Adjust Interval-Assignment : begin = " + begin );
                }

                if ( end == Long.MIN_VALUE ) {

                    end = intervalAssignment.getEnd();
                    System.out.println( "ERROR Adjust Interval-Assignment : end = " + end );
                }

                // The assignment receives its original requested quantity, not the amount actually
                // found, so any shortfall is not recorded on it.
                updateIntervalAssignment( intervalAssignment, qtyInitial, begin, end, listAssignmentDetail );
            }
        }

        return result;
    }

    /**
     * Ajoute un intervalle dans la liste.
     * 
     * @param listAssignmentDetail
     *        assignment details.
     * @param qtyUsed
     *        quantity needed.
     * @param intervalSchedule
     *        allocated interval.
     * @return the <code>IntervalAssignmentDetail</code>
     */
    private IntervalAssignmentDetail addNewInterval( List<IInterval> listAssignmentDetail,
                                                     double qtyUsed, IntervalDaySchedule intervalSchedule ) {

        IntervalAssignmentDetail detailIntervalAssignment;
        // The detail covers the whole slice even when only part of its quantity is used, so its
        // density is qtyUsed divided by the slice length.
        detailIntervalAssignment = new IntervalAssignmentDetail( intervalSchedule.getBegin(),
                                                                 intervalSchedule.getEnd(),
                                                                 qtyUsed );

        listAssignmentDetail.add( detailIntervalAssignment );
        return detailIntervalAssignment;
    }

    /**
     * Returns the maximum intensity.
     * 
     * @param intervalAssignment
     *        interval-assignment object.
     * @return the maximum intensity.
     */
    private double getMaxIntensity( IntervalAssignment intervalAssignment ) {

        double result = 0.0;

        AbstractProfileNecessary profileNecessary = null;

        // The profile must be an AbstractProfileNecessary, or the cast throws ClassCastException.
        profileNecessary = (AbstractProfileNecessary)intervalAssignment.getProfileNecessary();
        profileNecessary.getQuantity().getMaxIntensityAllocable();

        result = profileNecessary.getQuantity().getMaxIntensityAllocable();
        return result;
    }

    /**
     * Met à jour l'interval-assignment.
     * 
     * @param intervalAssignment
     *        interval-assignment
     * @param qtyInitial
     *        quantité initiale.
     * @param begin
     *        begin.
     * @param end
     *        end.
     * @param listAssignmentDetail
     *        assignment details.
     */
    private void updateIntervalAssignment( IntervalAssignment intervalAssignment,
                                           double qtyInitial, long begin, long end,
                                           List<IInterval> listAssignmentDetail ) {

        // The previous bounds and detail list are overwritten.
        intervalAssignment.setBegin( begin );
        intervalAssignment.setEnd( end );
        intervalAssignment.setListAssignmentDetail( listAssignmentDetail );
        intervalAssignment.setQuantity( qtyInitial );
    }

    /**
     * Retourne la quantité ajustée à la date de l'interval courant.
     * 
     * @param currentIntrvl
     *        current interval.
     * @param adjustedDate
     *        Date d'ajustement.
     * @param absoluteMinQuantityToAllocate
     *        min quantity to allocate.
     * @return Retourne la quantité ajustée.
     */
    public double getAdjustedQty( IntervalWork currentIntrvl, long adjustedDate,
                                  double absoluteMinQuantityToAllocate ) {

        double result = 0.0;

        // Used only when no schedule has been built; an empty but built schedule gives 0.
        double totalQty = currentIntrvl.getQuantityRemain();
        if ( schedule != null ) {

            for ( IntervalDaySchedule interval : schedule ) {

                // Only slices that start at or after adjustedDate count; a slice straddling the
                // date is left out. Example: slices [100,104] and [104,108] with 2.0 each and date
                // 102 give 2.0.
                if ( interval != null && interval.getBegin() >= adjustedDate ) {

                    result = result + interval.getQuantity();
                }
            }
        }
        else {

            result = totalQty;
        }

        // Totals below the minimum are reported as nothing to allocate.
        if ( result < absoluteMinQuantityToAllocate ) {

            result = 0.0;
        }

        return result;
    }

    /**
     * Returns quantity reserved.
     * 
     * @param adjustedDate
     *        Date d'ajustement.
     * 
     * @return Retourne la quantité déjà réservée.
     */
    public double getQtyReserved(long adjustedDate) {

        double result = 0.0;

        // A reservation counts only for the date it was made against; any other date, or no
        // reservation at all (-1), returns 0 and prints a message.
        if ( adjustedDate == adjustedDateReserved ) {

            result = qtyReserved;
        }
        else {

            System.out.println("ERROR get Qty Reserved");
        }

        return result;
    }

    /**
     * Add quantity reserved.
     * 
     * @param qty
     *        Quantity.
     * @param adjustedDate
     *        Date d'ajustement.
     * 
     */
    public void addQtyReserved(double qty, long adjustedDate) {

        // The quantity is added before the date check, so on a mismatch it still accumulates and
        // the recorded date moves to the new one.
        qtyReserved += qty;

        if ( adjustedDateReserved != -1 ) {

            if ( adjustedDateReserved != adjustedDate ) {

                System.out.println("ERROR add Qty Reserved");
            }
        }

        adjustedDateReserved = adjustedDate;
    }

    /**
     * Reset Qty reserved.
     */
    public void resetQtyReserved() {

        qtyReserved = 0.0;
        // This returns the object to the no-reservation state, so the next addQtyReserved sets the
        // date without a message.
        adjustedDateReserved = -1;
    }

    /**
     * Set valeur de dayInterval.
     * 
     * @param dayInterval
     *        affecter la variable dayInterval avec dayInterval
     */
    public void setDayInterval(IntervalWork dayInterval) {

        this.dayInterval = dayInterval;
    }

    /**
     * Get valeur de getClientScheduleDay.
     * 
     * @return Retourne la variable getClientScheduleDay.
     */
    public List<IInterval> getClientScheduleDay() {

        // This returns the stored list itself, not a copy.
        return clientScheduleDay;
    }

    /**
     * Get valeur de getSchedule.
     * 
     * @return Retourne la variable getSchedule.
     */
    public List<IntervalDaySchedule> getSchedule() {

        // This returns the live slice list, which adjustIntervalAssignment changes as it consumes
        // slices.
        return schedule;
    }

    /**
     * Set The valeur de clientScheduleDay.
     * 
     * @param clientScheduleDay
     *        setting clientScheduleDay
     */
    public void setClientScheduleDay(List<IInterval> clientScheduleDay) {

        this.clientScheduleDay = clientScheduleDay;
        // totalLength is recomputed for the next createScheduleDay; slices already built are not
        // rebuilt.
        calculateTotalLength();
    }

}

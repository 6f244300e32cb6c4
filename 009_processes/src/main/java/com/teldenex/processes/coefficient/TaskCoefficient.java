package com.teldenex.processes.coefficient;

import com.teldenex.processes.facade.task.ICoefficientTask;

/**
 * {@link ITask} coefficients
 *
 *
 */
public class TaskCoefficient {

	/**
	 * The client coefficient task
	 */
	private ICoefficientTask clientCoefficientTask = null;
	
	/**
	 * Constructor with the client coefficient task
	 * @param clientCoefficientTask The client coefficient task
	 */
	public TaskCoefficient(ICoefficientTask clientCoefficientTask){
		this.clientCoefficientTask = clientCoefficientTask;
	}
	
	/**
	 * Return the intensity coefficient of {@link ITask}
	 * @return The intensity coefficient of {@link ITask}
	 */
	public double getIntensity() {
		// Without a client task every coefficient, direct or reversed, is the neutral 1.0.
		if (clientCoefficientTask != null) {
			return clientCoefficientTask.getIntensity();
		}
		return 1.0;
	}
	
	/**
	 * Return the quality coefficient of {@link ITask}
	 * @return The quality coefficient of {@link ITask}
	 */
	public double getQuality() {
		if (clientCoefficientTask != null) {
			return clientCoefficientTask.getQuality();
		}
		return 1.0;
	}
	
	/**
	 * Return the reverse quality coefficient ( quality coefficient ^-1) 
	 * @return The reversed quality coefficient  of {@link ITask}
	 */
	public double getReverseQuality() {
		if (clientCoefficientTask != null) {
			return getReverse(clientCoefficientTask.getQuality());
		}
		return 1.0;
	}
	
	/**
	 * Return the reverse intensity coefficient (intensity coefficient^-1) 
	 * @return The reversed intensity coefficient of {@link ITask}
	 */
	public double getReverseIntensity() {
		if (clientCoefficientTask != null) {
			return getReverse(clientCoefficientTask.getIntensity());
		}
		return 1.0;
	}

	/**
	 * Returns 1/value, e.g. a quality of 0.5 gives 2.0. A zero coefficient gives 0.0, while a
	 * missing task gives 1.0, so the two cases differ.
	 */
	private double getReverse(double value){
		double result = 0.0;
		if (value != 0) {
			result = 1.0 / value;
		} else {
			result = 0.0;
		}
		return result;
	}
	
	public void setClientCoefficientTask(ICoefficientTask clientCoefficientTask) {
		this.clientCoefficientTask = clientCoefficientTask;
	}

}

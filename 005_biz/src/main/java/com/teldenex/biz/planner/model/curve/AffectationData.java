package com.teldenex.biz.planner.model.curve;

import com.teldenex.biz.planner.result.ResultBlock;
import com.teldenex.commons.unit.volume.Allocation;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.Interval;

/**
 * One entry of an activity's data curve: what kind of affectation it records (achievement or
 * validation), over which interval, at which rate, for which total, and the result blocks that
 * make it up, in the order they were added.
 */
public class AffectationData {

	private final AffectationType type;

	private Interval interval;

	private double rate;

	private Allocation total;

	private final List<ResultBlock> blocks = new LinkedList<ResultBlock>();

	public AffectationData(AffectationType type) {
		this.type = type;
	}

	public void setInterval(Interval interval) {
		this.interval = interval;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setTotal(Allocation total) {
		this.total = total;
	}

	public void addBlock(ResultBlock block) {
		this.blocks.add(block);
	}
}

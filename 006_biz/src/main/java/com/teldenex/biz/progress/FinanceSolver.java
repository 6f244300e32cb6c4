/*
 * Indexes the financial data of one progress session by task reference and answers per-task income
 * and cost records, returning empty records or EmptyFinancialData when a task has none. It also
 * sums a chosen financial value over a task's subtree, with a Valuable picking the figure, and
 * raises the nearest ancestor that holds that value up to the sum of its children. getSum recurses
 * through children wrapped by BWrapper, and updateParentValue walks the node path from NodeUtils
 * and calls getInheritedSum on each ancestor it reaches.
 */
package com.teldenex.biz.progress;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.BusinessException;
import com.teldenex.biz.ModelException;
import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.ITaskFinancialData;
import com.teldenex.biz.progress.data.EmptyFinancialData;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.tree.NodeUtils;
import com.teldenex.biz.util.Valuable;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.rules.ValidationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceSolver {

	private final IProgressSession progress;

	/**
	 * With duplicate task references in the session, the last one listed wins.
	 */
	private final Map<String, ITaskFinancialData> finMap;

	FinanceSolver(IProgressSession progress) {
		this.progress = progress;
		this.finMap = new HashMap<String, ITaskFinancialData>();
		for (ITaskFinancialData fd : progress.getTaskFinancialDatas()) {
			finMap.put(fd.getTaskReference(), fd);
		}
	}

	FinancialRecord getIncomeRecord(String source) {
		ITaskFinancialData fd = finMap.get(source);
		if (fd == null) {
			return new FinancialRecord();
		}
		return new FinancialRecord(fd.getTotalExpectedIncome(), //
				fd.getPeriodExpectedIncome(), fd.getPeriodRealIncome());
	}

	FinancialRecord getCostRecord(String source) {
		ITaskFinancialData fd = finMap.get(source);
		if (fd == null) {
			return new FinancialRecord();
		}
		return new FinancialRecord(fd.getTotalExpectedCost(), //
				fd.getPeriodExpectedCost(), fd.getPeriodRealCost());
	}

	ITaskFinancialData getTaskFinancialData(String reference) {
		ITaskFinancialData data = finMap.get(reference);
		if (data != null) {
			return data;
		}
		return new EmptyFinancialData(reference);
	}

	/**
	 * The task's own value is skipped (check is false), so the result is built only from its
	 * children. Each child gives its own value when that value is non-null, and otherwise the sum
	 * of its own children. Example: child A holds 5, and child B holds nothing but has children
	 * holding 2 and 3, so the result is 5 + 5 = 10.
	 */
	Long getInheritedSum(ITask task, Valuable<ITaskFinancialData> valuable) {
		return getSum(task, valuable, false);
	}

	private Long getSum(ITask task, Valuable<ITaskFinancialData> valuable, boolean check) {
		ITaskFinancialData tp = getTaskFinancialData(task.getSource());
		if (check && (progress != null)) {
			Long value = valuable.getValue(tp);
			if (value != null) {
				return value;
			}
		}
		// Total stays null until some descendant gives a value, so null means "no data" and is
		// kept apart from a real zero.
		Long total = null;
		BTask btask = BWrapper.TASK.wrap(task);
		for (BTask child : btask.getChildren()) {
			ITask ichild = BWrapper.TASK.unwrap(child);
			Long childValue = getSum(ichild, valuable, true);
			if (childValue != null) {
				if (total == null) {
					total = childValue;
				} else {
					total += childValue;
				}
			}
		}
		return total;
	}

	/**
	 * Starts at the element before the last one in the path and moves toward index 0. It stops at
	 * the first node whose value is non-null: if that value is below the children's sum it is
	 * raised, for example 8 becomes 10, while 12 is left alone. Nodes past that one are never
	 * touched. A null valuable returns without changes.
	 */
	void updateParentValue(ITask task, Valuable<ITaskFinancialData> valuable) throws BusinessException {
		BTask btask = BWrapper.TASK.wrap(task);
		List<BTask> path = NodeUtils.getPath(btask);
		if (valuable == null) {
			return;
		}
		for (int i = path.size() - 2; i >= 0; i--) {
			BTask parent = path.get(i);
			final ITaskFinancialData fdata = getTaskFinancialData(parent.getReference());
			final Long parentValue = valuable.getValue(fdata);
			if (parentValue != null) {
				Long minimum = getInheritedSum(parent.getDecorated(), valuable);
				// No descendant holds a value, so there is no minimum to enforce.
				if (minimum == null) {
					return;
				}
				if (parentValue < minimum) {
					// A ValidationException becomes an unchecked IllegalArgumentException, and a
					// ModelException becomes a BusinessException for the caller.
					try {
						valuable.setValue(fdata, minimum);
					} catch (ValidationException e) {
						throw new IllegalArgumentException(e);
					} catch (ModelException e) {
						throw new BusinessException(e);
					}
				}
				return;
			}
		}
	}

}

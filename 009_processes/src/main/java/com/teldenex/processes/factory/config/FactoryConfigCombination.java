/*
 * Enumerates task-priority configurations one combination at a time and keeps the best ones:
 * getFirstConfig must run before getNextConfig, and each step turns the creator's current
 * combination into an ordered task list wrapped in a numbered CombinatoryConfig. Saved
 * configurations go into a set ordered by a comparator built from the client combination.
 * terminate releases the creator, the task set and the previous combination.
 */
package com.teldenex.processes.factory.config;

import com.teldenex.processes.combinatory.AbstractCreatorCombination;
import com.teldenex.processes.combinatory.ConverterCombinationPriority;
import com.teldenex.processes.combinatory.CreatorCombination;
import com.teldenex.processes.combinatory.OneCombination;
import com.teldenex.processes.comparator.config.ComparatorConfigCombination;
import com.teldenex.processes.config.main.CombinatoryConfig;
import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.config.SetConfigCombination;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.LinkedList;
import java.util.List;

public class FactoryConfigCombination {
	private int configName = 0;
	private TimeGranularity granularity = new TimeGranularity(null);
	private AbstractCreatorCombination creatorCombination = null;
	private ISetProcessTask setTask = null;
	/**
	 * The combination produced last; the creator derives the next one from it, so getFirstConfig
	 * must set it before getNextConfig runs.
	 */
	private OneCombination previousCombination = null;
	/**
	 * Refilled from setConfig on each getBestConfig call rather than updated when a configuration
	 * is saved.
	 */
	private List<IConfigCombination> listBestConfig = null;
	private SetConfigCombination setConfig = null;

	public FactoryConfigCombination(ICombination clientCombination, ISetProcessTask clientSetTask, FactoryPoolObject pool) {
		super();
		this.setTask = clientSetTask;
		this.creatorCombination = new CreatorCombination(clientSetTask, pool);
		setConfig = new SetConfigCombination(new ComparatorConfigCombination(clientCombination),clientCombination.getMaxSize());
		listBestConfig = new LinkedList<IConfigCombination>();
	}

	public void terminate() {
		if (creatorCombination != null) creatorCombination.terminate();
		creatorCombination = null;
		setTask = null;
		if (listBestConfig != null) listBestConfig.clear();
		listBestConfig = null;
		if (previousCombination != null) previousCombination.terminate();
		previousCombination = null;
	}

	public CombinatoryConfig getFirstConfig() {
		CombinatoryConfig res = null;
		List<ITask> sort = null;
		OneCombination comb = null;

		creatorCombination.createFirstCombination();
		comb = creatorCombination.getFirstCombination();
		// Stored even when null, so a later getNextConfig passes null to the creator.
		previousCombination = comb;
			
		if (comb != null) {
			sort = ConverterCombinationPriority.execute(comb, setTask);
			
			// Numbering restarts at 0, so the first config is named "0", the next "1", and so on.
			configName = 0;
			res = new CombinatoryConfig(sort);
			res.setName(new StringBuilder().append(configName).toString());
		}
		return res;
	}

	public CombinatoryConfig getNextConfig() {
		CombinatoryConfig res = null;
		OneCombination comb = null;
		List<ITask> sort = null;

		creatorCombination.createNextCombination(previousCombination);
		comb = creatorCombination.getNextCombination();
		previousCombination = comb;
			
		if (comb != null) {
			sort = ConverterCombinationPriority.execute(comb, setTask);
			// Incremented only when a combination exists; a null result ends the enumeration and
			// leaves the counter unchanged.
			configName++;
			res = new CombinatoryConfig(sort);
			res.setName(new StringBuilder().append(configName).toString());
		}
		return res;
	}

	public void saveConfig(CombinatoryConfig config) {
		setConfig.addConfig(config);
	}

	public List<IConfigCombination> getBestConfig() {
		if ((listBestConfig != null) && (setConfig != null)) {
			// Cleared first so that repeated calls do not duplicate entries; after terminate the
			// list is null and null is returned.
			listBestConfig.clear();
			for (CombinatoryConfig nextConfig : setConfig) {
				listBestConfig.add(nextConfig);
			}
		}
		return listBestConfig;
	}

	public SetConfigCombination getSetConfig() {
		return setConfig;
	}
}

/*
 * Stand-in for AChartEngine (not on the registries here), with only what GraphManager calls:
 * a titled series of (time, value) points.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSeries {
	private final String title;
	private final List<Date> times = new ArrayList<Date>();
	private final List<Double> values = new ArrayList<Double>();

	public TimeSeries(String title) {
		this.title = title;
	}

	public void add(Date time, double value) {
		times.add(time);
		values.add(value);
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return values.size();
	}

	public double getX(int index) {
		return times.get(index).getTime();
	}

	public double getY(int index) {
		return values.get(index);
	}
}

/*
 * Builds a chart view from per-index data: each index gives one TimeSeries of date/value points
 * and a matching cyan renderer. The filled dataset and renderer then go to ChartFactory as a time
 * chart.
 */
package ch.ellalio.sleepgraph;

import android.content.Context;
import android.graphics.Color;

import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Builds a time chart with one series per title; titles, valuesY and valuesX share their index.
 */
public class GraphManager {
	private Context context;

	public GraphManager(Context context) {
		this.context = context;
	}

	public GraphicalView buildGraphView(String[] titles, List<double[]> valuesY, List<Date[]> valuesX) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		// valuesX and valuesY need at least titles.length entries, or get throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < titles.length; i++) {
			TimeSeries series = new TimeSeries(titles[i]);
			Date[] dates = valuesX.get(i);
			double[] values = valuesY.get(i);
			// The point count follows dates.length, so a shorter values array throws
			// ArrayIndexOutOfBoundsException and extra values are skipped.
			for (int k = 0; k < dates.length; k++) {
				series.add(dates[k], values[k]);
			}
			dataset.addSeries(series);

			// Renderers pair with series by position, so one is added per series in the same
			// order.
			XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
			seriesRenderer.setColor(Color.CYAN);
			renderer.addSeriesRenderer(seriesRenderer);
		}
		return ChartFactory.getTimeChartView(context, dataset, renderer, "HH:mm");
	}
}

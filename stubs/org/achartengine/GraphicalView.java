/*
 * Stand-in for AChartEngine (not on the registries here): a view that draws each series as a line
 * scaled to its size (time across, value up) with the series' title; no axes, zoom or legend.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
	private static final float MARGIN = 20;
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		paint.setStrokeWidth(3);
		paint.setTextSize(20);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - 2 * MARGIN;
		float height = getHeight() - 3 * MARGIN - paint.getTextSize();
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			paint.setColor(Color.WHITE);
			canvas.drawText(series.getTitle(), MARGIN, MARGIN + paint.getTextSize() * (s + 1), paint);
			int count = series.getItemCount();
			if (count == 0) {
				continue;
			}
			double minX = series.getX(0), maxX = series.getX(count - 1), minY = series.getY(0), maxY = minY;
			for (int i = 0; i < count; i++) {
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
			// Each series is scaled to its own time and value range in this stub, unlike
			// AChartEngine, where all series share the renderer's axis ranges.
			double spanX = maxX > minX ? maxX - minX : 1;
			double spanY = maxY > minY ? maxY - minY : 1;
			paint.setColor(renderer.getSeriesRendererAt(s).getColor());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < count; i++) {
				float x = MARGIN + (float) ((series.getX(i) - minX) / spanX * width);
				float y = getHeight() - MARGIN - (float) ((series.getY(i) - minY) / spanY * height);
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				lastX = x;
				lastY = y;
			}
		}
	}
}

/*
 * Stand-in for AChartEngine (not on the registries here), with only what GraphManager calls:
 * the colour of one series' line.
 */
package org.achartengine.renderer;

public class XYSeriesRenderer {
	private int color;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}

/*
 * Stand-in for the ad service's request (Google Mobile Ads is not on the registries here):
 * it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

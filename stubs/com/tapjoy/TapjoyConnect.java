/*
 * Stand-in for the Tapjoy offer-wall service, which is not served to this build and is not
 * rebuilt. It holds the player's points total (nothing can be earned here, so it stays 0) and
 * reports it to whoever asks; the offer wall itself only notes the request in the log.
 */
package com.tapjoy;

import android.util.Log;

public class TapjoyConnect {

	/** Receives the points total that the service holds. */
	public interface PointsNotifier {
		void onPointsTotal(int pointsTotal);
	}

	private static final TapjoyConnect instance = new TapjoyConnect();

	private int pointsTotal;

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void showOffers() {
		Log.i("TapjoyConnect", "offer wall requested; offers are not available in this build");
	}

	public void getTapPoints(PointsNotifier notifier) {
		notifier.onPointsTotal(pointsTotal);
	}
}

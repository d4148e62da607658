package rxh.shol.activity.mall.base;

import android.content.Context;
import android.location.Location;

/**
 * 定位: the device's last known position (GPS or network), kept for the shop searches that send
 * lat/lon. Without a position or without the location permission the request reports failure and
 * the last values (0 at first) stay.
 */
public class LocationManager {
	private static LocationManager instance;
	private Context context;
	private double curGpsLat;
	private double curGpsLon;

	private LocationManager(Context context) {
		this.context = context;
	}

	public static synchronized LocationManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new LocationManager(app);
		}
		return instance;
	}

	public void startRequestLocationData(LocationManagerListener listener) {
		Location best = null;
		try {
			android.location.LocationManager manager = (android.location.LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			best = null;
		}
		if (best != null) {
			curGpsLat = best.getLatitude();
			curGpsLon = best.getLongitude();
		}
		if (listener != null) {
			listener.onLocationManagerFinish(best != null, curGpsLat, curGpsLon);
		}
	}

	public double getCurGpsLat() {
		return curGpsLat;
	}

	public double getCurGpsLon() {
		return curGpsLon;
	}

	public interface LocationManagerListener {
		void onLocationManagerFinish(boolean isSuccess, double gpsLat, double gpsLon);
	}
}

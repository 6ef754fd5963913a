package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.io.Serializable;

public interface AdViewListener<AdView extends View> extends Serializable {
	/**
	 * Passes the ad container view to the listener.
	 */
	void registerAdContainer(@NonNull ViewGroup adContainer);

	/**
	 * Passes the ad view to the listener.
	 */
	void registerAdView(@NonNull AdView adView);

	/**
	 * Called when the ad view is ready.
	 */
	void onAdViewReady(@NonNull AdView adView);
}

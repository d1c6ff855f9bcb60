package com.soldatia.companionappsdk;

import java.util.List;

/**
 * Stand-in for the Soldatia companion-app SDK's login callback interface, which is not available.
 * Written from its implementers SoldatiaLoginActivity and VideoPlayerActivityLive. Every callback
 * runs on the UI thread.
 */
public interface LoginListener {

	void onCouldNotLoginSilently();

	/**
	 * @param countries android.util.Pair items: first the country name, second its dial code
	 *            (e.g. "+49"), both CharSequence
	 */
	void onCountryListFetched(List countries);

	void onError(int code);

	void onFacebookLoginCancelled();

	void onLoggedIn(String accessToken, String phone, String email);

	void onSmsConfirmationRequired();

	void onSmsSent();

	void onTermsAndConditionsNotAccepted();
}

package com.soldatia.companionappsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.CheckBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Soldatia SDK's login facade (obfuscated name "ag"), which is not available.
 * Written from its callers (SoldatiaLoginActivity and its listeners and fragments). It talks to the
 * Soldatia REST server through ApiClient; the JSON field names are this stand-in's: replies carry
 * "accessToken", the user "phone", "email", "termsAccepted", countries "name" and "dialCode",
 * errors "code". Every call that the screen waits for ends in one LoginListener callback, posted
 * to the UI thread.
 */
public class ag {
	static final int FACEBOOK_LOGIN_REQUEST = 4711;
	private static final String PREFS = "SoldatiaSdk";
	private static final String KEY_TOKEN = "accessToken";

	private final Activity activity;
	private final LoginListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private CheckBox termsCheckBox;
	private String token;

	ag(Activity activity, LoginListener listener) {
		this.activity = activity;
		this.listener = listener;
		setToken(prefs().getString(KEY_TOKEN, null));
	}

	/**
	 * Silent login with the stored token.
	 */
	public void a() {
		if (token == null) {
			post(new Runnable() {
				public void run() {
					listener.onCouldNotLoginSilently();
				}
			});
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				fetchUser();
			}
		}).start();
	}

	/**
	 * Starts the phone login: the screen asks for the phone number next.
	 */
	public void b() {
		post(new Runnable() {
			public void run() {
				listener.onSmsConfirmationRequired();
			}
		});
	}

	/**
	 * Fetches the country list for the phone login.
	 */
	public void f() {
		new Thread(new Runnable() {
			public void run() {
				ApiClient client = new ApiClient();
				client.setUrl(ApiClient.countryCodesUrl);
				Pair<Integer, String> result = client.get();
				if (result.first != 200) {
					postError(errorCode(result, 999));
					return;
				}
				final List countries = new ArrayList();
				try {
					JSONArray array = new JSONArray(result.second);
					for (int i = 0; i < array.length(); i++) {
						JSONObject country = array.getJSONObject(i);
						countries.add(new Pair<CharSequence, CharSequence>(country.getString("name"), country.getString("dialCode")));
					}
				} catch (JSONException e) {
					postError(999);
					return;
				}
				post(new Runnable() {
					public void run() {
						listener.onCountryListFetched(countries);
					}
				});
			}
		}).start();
	}

	/**
	 * Asks the server to send a confirmation code to the phone.
	 */
	public void sendCode(final String phone) {
		new Thread(new Runnable() {
			public void run() {
				Pair<Integer, String> result = send(ApiClient.requestSmsUrl, json("phone", phone));
				if (isSuccess(result)) {
					post(new Runnable() {
						public void run() {
							listener.onSmsSent();
						}
					});
				} else {
					postError(errorCode(result, 314));
				}
			}
		}).start();
	}

	/**
	 * Confirms the phone with the code it received and logs in.
	 */
	public void b(final String phone, final String code) {
		new Thread(new Runnable() {
			public void run() {
				signIn(send(ApiClient.confirmSmsUrl, json("phone", phone, "code", code)), 313);
			}
		}).start();
	}

	/**
	 * Email login.
	 */
	public void login(final String email, final String password) {
		new Thread(new Runnable() {
			public void run() {
				signIn(send(ApiClient.userUrl + "/login", json("email", email, "password", password)), 303);
			}
		}).start();
	}

	/**
	 * Creates an account and logs in with it.
	 */
	public void register(final String firstName, final String lastName, final String email, final String password, final Date birthday) {
		new Thread(new Runnable() {
			public void run() {
				String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday);
				signIn(send(ApiClient.userUrl, json("firstName", firstName, "lastName", lastName, "email", email, "password", password, "birthday", day)), 999);
			}
		}).start();
	}

	/**
	 * Called by the "connect_fb_btn" button: Facebook login through the Soldatia web page. The
	 * result comes back through {@link #a(int, int, Intent)}.
	 */
	public void acceptTerms() {
		try {
			activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.facebookLoginUrl)), FACEBOOK_LOGIN_REQUEST);
		} catch (ActivityNotFoundException e) {
			post(new Runnable() {
				public void run() {
					listener.onFacebookLoginCancelled();
				}
			});
		}
	}

	/**
	 * Result of the Facebook login page: RESULT_OK with the extra "accessToken" logs in.
	 */
	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode != FACEBOOK_LOGIN_REQUEST) {
			return;
		}
		String newToken = data == null ? null : data.getStringExtra(KEY_TOKEN);
		if (resultCode != Activity.RESULT_OK || newToken == null) {
			listener.onFacebookLoginCancelled();
			return;
		}
		setToken(newToken);
		new Thread(new Runnable() {
			public void run() {
				fetchUser();
			}
		}).start();
	}

	/**
	 * Called by the OK button of the terms page while terms are pending: records that the terms are
	 * accepted, then finishes the login.
	 */
	public void declineTerms() {
		new Thread(new Runnable() {
			public void run() {
				ApiClient client = new ApiClient();
				client.setUrl(ApiClient.termsAndConditionsUrl);
				client.setParams(json("accepted", "true"));
				Pair<Integer, String> result = client.put();
				if (isSuccess(result)) {
					fetchUser();
				} else {
					postError(errorCode(result, 999));
				}
			}
		}).start();
	}

	public String getTermsUrl() {
		return ApiClient.termsAndConditionsUrl;
	}

	/**
	 * The one terms checkbox shared by every screen that asks for the terms.
	 */
	public CheckBox getTermsCheckBox() {
		if (termsCheckBox == null) {
			termsCheckBox = new CheckBox(activity);
		}
		return termsCheckBox;
	}

	/**
	 * Logs out: drops the stored token. No callback follows.
	 */
	public void reset() {
		setToken(null);
	}

	private void signIn(Pair<Integer, String> result, int failureCode) {
		String newToken = null;
		if (isSuccess(result)) {
			try {
				newToken = new JSONObject(result.second).getString(KEY_TOKEN);
			} catch (JSONException e) {
				failureCode = 999;
			}
		}
		if (newToken == null) {
			postError(errorCode(result, failureCode));
			return;
		}
		setToken(newToken);
		fetchUser();
	}

	private void fetchUser() {
		ApiClient client = new ApiClient();
		client.setUrl(ApiClient.userUrl);
		Pair<Integer, String> result = client.get();
		if (result.first == 401) {
			setToken(null);
			post(new Runnable() {
				public void run() {
					listener.onCouldNotLoginSilently();
				}
			});
			return;
		}
		if (result.first != 200) {
			postError(errorCode(result, 999));
			return;
		}
		final JSONObject user;
		try {
			user = new JSONObject(result.second);
		} catch (JSONException e) {
			postError(999);
			return;
		}
		final String loggedInToken = token;
		post(new Runnable() {
			public void run() {
				if (!user.optBoolean("termsAccepted", false)) {
					listener.onTermsAndConditionsNotAccepted();
				} else {
					listener.onLoggedIn(loggedInToken, user.optString("phone", null), user.optString("email", null));
				}
			}
		});
	}

	private Pair<Integer, String> send(String url, String body) {
		ApiClient client = new ApiClient();
		client.setUrl(url);
		client.setParams(body);
		return client.post();
	}

	private static boolean isSuccess(Pair<Integer, String> result) {
		return result.first == 200 || result.first == 201 || result.first == 202;
	}

	private static int errorCode(Pair<Integer, String> result, int fallback) {
		try {
			return new JSONObject(result.second).optInt("code", fallback);
		} catch (JSONException e) {
			return fallback;
		}
	}

	private static String json(String... keysAndValues) {
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
				object.put(keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	private void postError(final int code) {
		post(new Runnable() {
			public void run() {
				listener.onError(code);
			}
		});
	}

	private void post(Runnable runnable) {
		mainHandler.post(runnable);
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private void setToken(String newToken) {
		token = newToken;
		ConnectionHelper.getInstance().token = newToken;
		if (newToken == null) {
			prefs().edit().remove(KEY_TOKEN).commit();
		} else {
			prefs().edit().putString(KEY_TOKEN, newToken).commit();
		}
	}
}

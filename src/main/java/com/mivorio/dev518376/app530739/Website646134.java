/*
 * An activity that shows web content in a WebView with a refresh item, back-key history and
 * saved-state restore. onCreate configures the view and picks the first page. PageWebViewClient
 * tracks loading and the last started URL, sends special URL schemes to other apps, and replaces
 * failed main pages with a blank page and a retry dialog. WebChromeHandler answers storage-quota
 * and geolocation prompts. Geolocation requests that need runtime permissions are parked in
 * geoCallback and geoOrigin until onRequestPermissionsResult answers them.
 */
package com.mivorio.dev518376.app530739;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website646134 extends MivorioActivity
{
	// Flag to indicate if this activity can use a custom window color
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	// Indicates if the toolbar is enabled
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	// Flag which determines if this activity is designated as a "leaf" in the parent graph. (Don't show a back button.)
	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	// Whether the parent activity can be reached (depends on the "material" style)
	@Override
	protected boolean isParentReachable()
	{
		return helper.isReachable(this, "material");
	}

	// Returns the parent class names from the 'activity_000_classes' string array
	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	// Activity type reported to analytics
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Website";
	}

	// Activity title reported to analytics
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Website646134_activity_title);
	}

	/**
	 * Created in onCreate and set to null by onRenderProcessGone after the view is destroyed,
	 * which is why several callers check it for null.
	 */
	WebView webView;

	// Called when the MivorioActivity is created
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Initialize the theme (if necessary)
		if (themeId == -1)
			themeId = ThemeResolver.resolveThemeId(this);
		setToolbarTitle(R.string.Website646134_activity_title);
		// This must run before the CookieSyncManager.getInstance() calls in onResume, onPause and
		// onPageFinished, which need an existing instance.
		CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeHandler());
		// geolocationEnabled also decides how WebChromeHandler answers location prompts.
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Points the WebView's database storage at the app's own databases directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// Allow mixed content in compatibility mode and accept third-party cookies
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		// Plugin state is set only on API levels above ECLAIR_MR1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// One flag drives zoom, overview mode and wide viewport together. The on-screen zoom
		// buttons stay hidden, so zooming works by gesture only.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// Downloads are handed to any activity that can view the URL with its MIME type. If none
		// exists, the URL is opened through IntentFactory instead.
		webView.setDownloadListener(new DownloadListener()
		{

			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try
				{
					startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					IntentFactory.openUrl(webView.getContext(), url);
				}

			}
		});
		String initialPage = "";
		Intent pageIntent = getIntent();
        if (pageIntent != null)
            initialPage = pageIntent.getStringExtra("com.mivorio.dev518376.app530739.NAVIGATION_PAGE");
		// getStringExtra returns null when the extra is absent, so both null and empty fall
		// through to the other choices.
		if (initialPage!=null && !initialPage.equals(""))
		{
			String pageUrl = "file:///android_asset/Website646134" + initialPage;
			webView.loadUrl(pageUrl);
		}
		else if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);
		else
			webView.loadUrl(getString(R.string.Website646134_webview_content));
	}

	@Override
	protected void setContentView()
	{
        setContentView(R.layout.webview_main);
	}

	MenuItem refreshItem;

	// Create the options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept so the page callbacks can expand and collapse it. If a load started before the menu
		// existed, it is expanded right away.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading)
			updateRefreshItem();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		if (webView != null)
			webView.saveState(outState);
	}
	
	// Processes selection of option menu items
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case R.id.refresh:
			{
				if (webView != null)
				{
					// reloadUrl is the last real page started, so refresh still targets it after
					// handleNetworkError has replaced the view's content with about:blank. A plain
					// reload() would only reload the blank page.
					if (reloadUrl != null)
					{
						webView.loadUrl(reloadUrl);
					}
					else
					{
						webView.reload();
					}
				}
				return true;
			}
			default:
			{
				return super.onOptionsItemSelected(item);
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

	}

	@Override
	public void onStart()
	{
		super.onStart();

	}

	// Called when the MivorioActivity is resumed
	@Override
	public void onResume()
	{
		super.onResume();
		// resumed tells handleNetworkError whether the activity is in front and so may show a
		// dialog.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	private boolean resumed;
	
	// Called when the MivorioActivity is paused
	@Override
	public void onPause()
	{
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it. Any of the three
	 * reflection failures is ignored, so a missing method simply does nothing.
	 */
	private void invokeWebViewMethod(String methodName)
	{
		// Use reflection to call onPause/onResume methods if they exist
		if (webView != null)
		{
			try
			{
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			}
			catch (NoSuchMethodException er)
			{
			}
			catch (IllegalAccessException e)
			{
			}
			catch (InvocationTargetException e)
			{
			}
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();

	}

	// Called when the MivorioActivity is destroyed
	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key walks the WebView's history first and only reaches the activity when there
		// is no page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String reloadUrl;
	private boolean pageLoading = false;

	protected final void updateRefreshItem()
	{
		// An expanded refresh item marks a load in progress. onPageFinished collapses it again.
		if (refreshItem != null)
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
	}

	final class PageWebViewClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			pageLoading = false;
			if (refreshItem != null)
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			CookieSyncManager.getInstance().sync();
			// When the blank page shown after a network error finishes, history is cleared so back
			// navigation cannot land on it. This also drops the entries before it.
			if (url.equals("about:blank"))
				view.clearHistory();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// about:blank is skipped so refresh and Retry keep pointing at the page that actually
			// failed.
			if (!url.equals("about:blank"))
				reloadUrl = url;
			pageLoading = true;
			updateRefreshItem();
		}

		@Override
		public void onLoadResource(WebView view, String url)
		{
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			// Both shouldOverrideUrlLoading overloads end in handleUrl. true means the app handled
			// the URL and the WebView must not load it; false lets the WebView load it.
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString)
		{
			// A null or empty URL is consumed without loading anything.
			if (urlString == null || urlString.equals(""))
			{
				lastUrl = urlString;
				return true;
			}
			Uri uri = Uri.parse(urlString);
			return handleUrl(view, uri);
		}
		
		String lastUrl = "";
		
		/**
		 * Checks run in this order: app URIs, tel, sms and smsto (only while openExternally is
		 * false), mailto, geo, market, vnd.youtube, then the openExternally path, the webkit asset
		 * URL, about:blank, and finally ordinary pages. Each branch records lastUrl, except tel,
		 * geo, market and vnd.youtube, where launchIntent records it, and the webkit asset branch.
		 * The about:blank branch uses lastUrl to replay the previous link.
		 */
		private boolean handleUrl(WebView view, Uri uri)
		{
			String scheme = uri.getScheme();
			String urlString = uri.toString();
            if (UriUtils.isAppUri(uri))
            {
				boolean appLaunched = IntentFactory.launchApp(Website646134.this, uri);
				if (!appLaunched)
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				lastUrl = uri.toString();
				return true;
            }
            else if ("tel".equals(scheme))
            {
            	String phoneNumber = UriUtils.getPhoneNumber(uri);
            	// The result of launchIntent is ignored here. The branch returns true either way,
            	// so the WebView never tries to load the URI.
            	launchIntent("android.intent.action.DIAL", IntentBuilder.fromPhoneNumber(phoneNumber, 5432), R.string.dialer_not_available);
            	return true;
            }
            else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
            	// With openExternally true, sms links skip this branch and fall to the
            	// openExternally path below.
            	launchExternal(IntentBuilder.buildUri(uri, 5432), scheme);
            	return true;
            }
            else if ("mailto".equals(scheme))
            {
            	launchIntent("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
            	return true;
            }
            else if ("geo".equals(scheme))
            {
            	launchIntent("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
            	return true;
            }
            else if ("market".equals(scheme))
            {
            	launchIntent("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
            	return true;
            }
            else if ("vnd.youtube".equals(scheme))
            {
            	launchIntent("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
            	return true;
            }
            else if (openExternally)
            {
    			String builtUrl = null;
    			Uri builtUri = null;
            	try
            	{
            		// Local URIs still load inside the WebView even when links are meant to open
            		// externally.
            		if (UriUtils.isLocalUri(uri))
            		{
            			lastUrl = urlString;
            			return false;
            		}
    				builtUri = IntentBuilder.buildExternalUri(uri);
    				builtUrl = builtUri.toString();
    				try
    				{
    					IntentFactory.openUrl(view.getContext(), builtUrl);
    				}
    				catch (ActivityNotFoundException x)
    				{
    					Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
    				}
    				lastUrl = builtUrl;
    				return true;
            	}
				catch (Exception e)
				{
					if (UriUtils.isLocalUri(uri))
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
					else if (builtUri != null)
					{
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(builtUri)), Toast.LENGTH_SHORT).show();
						lastUrl = builtUrl;
						return true;
					}
					else
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
					lastUrl = urlString;
					return true;
				}
            }
            else if ("file:///android_asset/webkit/".equals(urlString))
            {
            	return false;
            }
            else if ("about:blank".equalsIgnoreCase(urlString))
            {
            	// If the previous link was one we launch externally, handle it again; otherwise reload it
            	boolean useLastUrl = false;
        		Uri lastUri = Uri.parse(lastUrl);
        		if (lastUri != null)
        		{
    	    		String lastScheme = lastUri.getScheme();
    	    		useLastUrl = "mivorio".equals(lastScheme)
    	    				|| "tel".equals(lastScheme)
    	    				|| "mailto".equals(lastScheme)
    	    				|| "geo".equals(lastScheme)
    	    				|| "market".equals(lastScheme)
    	    				|| "vnd.youtube".equals(lastScheme)
    	    				|| "sms".equals(lastScheme)
    	    				|| "smsto".equals(lastScheme);
        		}
        		if (useLastUrl)
        			handleUrl(view, lastUri);
        		else
        			view.loadUrl(lastUrl);
				return true;
            }
            else
            {
    			lastUrl = urlString;
            	return false;
            }
		}
		
		/**
		 * lastUrl is set before the attempt, so a later about:blank replays this link even if
		 * launching failed. A failure shows a toast and returns false.
		 */
		private boolean launchExternal(Uri uri, String scheme)
		{
			lastUrl = uri.toString();
			try
			{
				Intent sendIntent = IntentFactory.createIntent(uri, scheme);
				startActivity(sendIntent);
				return true;
			}
			catch (Exception e)
			{
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		/**
		 * An errorMessage of 0 suppresses the toast when no activity accepts the intent.
		 */
		private boolean launchIntent(String action, Uri uri, int errorMessage)
		{
			lastUrl = uri.toString();
			try
			{
				Intent sendIntent = new Intent(action, uri);
				startActivity(sendIntent);
				return true;
			}
			catch (Exception e)
			{
				if (errorMessage != 0)
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			// Both onReceivedError overloads go to handleNetworkError with the failing URL.
			handleNetworkError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			handleNetworkError(view, failingUrl);
		}

		private void handleNetworkError(final WebView view, String urlString)
		{
            // Only errors for the page last started, the main page, are handled. Errors for other
            // resources are ignored. The error content is then replaced by a blank page.
            if (reloadUrl != null && reloadUrl.equals(urlString))
            {
    			view.loadUrl("about:blank");
                //Use onResume flag so that we don't show the dialog when we're not 'at the front'
                if (resumed && !isFinishing())
                {
    	        	android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(Website646134.this);
    		    	alertBuilder.setTitle("No Internet connection");
    		    	alertBuilder.setMessage("Please check your connection and try again.");
    		    	// Retry reloads reloadUrl, which the blank page did not overwrite because
    		    	// onPageStarted skips about:blank.
    		    	alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
    				{
    	            	public void onClick(DialogInterface dialog, int which)
    					{
    	    					//Retry the last page that was started
    	    		            if (reloadUrl != null)
    	    		            	view.loadUrl(reloadUrl);
    	            	}
    				});
    		    	alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
    				{
    	    	    	public void onClick(DialogInterface dialog, int which)
    					{
    	    	    		//Just close the dialog
    	    	    		dialog.dismiss();
    	    	    	}
    			});
    		    	alertBuilder.create().show();
                }
                
            }
		}
		
		@TargetApi(Build.VERSION_CODES.O)
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
		{
			// The renderer is gone, so drop the WebView
			if (webView != null)
			{
				// Returning true tells the WebView framework the app has handled the lost
				// renderer, so the app process can keep running without this view.
				webView.destroy();
				webView = null;
			}
			return true;
		}
	};

	final class WebChromeHandler extends WebChromeClient
	{
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
		{
			// Grants twice the estimated size. Example: an estimate of 5 MB raises the quota to 10
			// MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{
			if (geolocationEnabled)
			{
				// When both location permissions are already held, the origin is allowed at once
				// and the answer is not retained.
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Website646134.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& android.support.v4.content.ContextCompat.checkSelfPermission(Website646134.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					callback.invoke(origin, true, false);
				}
				else
				{
					// Stored so onRequestPermissionsResult or the dialog below can answer the
					// WebView later. A newer prompt replaces any one still pending.
					geoCallback = callback;
					geoOrigin = origin;
					// The rationale dialog is shown only if the system asks for a rationale for
					// either permission. Otherwise permissions are requested directly.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Website646134.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Website646134.this, Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						// Request the location permissions; the result arrives in onRequestPermissionsResult
						ActivityCompat.requestPermissions(Website646134.this, locationPermissions, 1);
					}
					else
					{
						// Explain why location is needed before asking again
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int i)
							{
								switch (i)
								{
									case DialogInterface.BUTTON_NEGATIVE:
								    	geoCallback.invoke(geoOrigin, false, false);
										break;
									case DialogInterface.BUTTON_POSITIVE:
	    								ActivityCompat.requestPermissions(Website646134.this, locationPermissions, 1);
										break;

									default:
										break;
								}
							}
						};
						DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialogInterface)
							{
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						// One listener serves both buttons: OK requests the permissions, Cancel
						// denies the origin. Dismissing the dialog also denies it, through
						// onCancelListener.
						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website646134.this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener);
						builder.setOnCancelListener(onCancelListener);
						builder.create().show();
					}
				}
			}
			else
			{
				// Inform the webview that all permissions and access to the page is denied
				callback.invoke(origin, false, false);
			}
		}
	}

	private int pendingCode = -1;
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	/**
	 * The same array and request code 1 are used for both permission requests, which
	 * onRequestPermissionsResult matches on.
	 */
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Location is granted only when results are non-empty and every entry is granted, so an
		// empty result counts as denied. The callback and origin are then cleared so one request
		// is answered only once.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null)
		{
			boolean permissionGranted = false;
			if (grantResults.length > 0)
			{
				permissionGranted = true;
		    	for (int result : grantResults)
		    	{
		    		if (result != PackageManager.PERMISSION_GRANTED)
		    		{
		    			permissionGranted = false;
						break;
		    		}
		    	}
			}
			geoCallback.invoke(geoOrigin, permissionGranted, false);
			geoCallback = null;
			geoOrigin = null;
		}
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	// Theme ID, resolved in onCreate if not set yet
	int themeId = -1;
	// Helper used to check the activity style
	private static MivorioActivity.ParentNavigation helper = new MivorioActivity.ParentNavigation();
	// Flag to open links outside of the WebView
	private boolean openExternally = false;
	// Flag to use geolocation
	private boolean geolocationEnabled = false;
	// Flag to enable zooming, overview mode and wide viewport
	private boolean zoomEnabled = true;
}

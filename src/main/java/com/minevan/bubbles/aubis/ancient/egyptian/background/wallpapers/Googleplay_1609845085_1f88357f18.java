/*
 * Opens the store entry described by this class's sublink string resource, choosing among three
 * link forms from StoreLinkUtils flags. StoreLinkUtils.openLink is given both an app URI and a
 * browser URI.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1609845085_1f88357f18 {

	public void runIntent(Context context) {
		Context appContext = context.getApplicationContext();
		String linkExtra = appContext.getResources().getString(
				R.string.Googleplay_1609845085_1f88357f18_sublink);
		if (StoreLinkUtils.isAmazonBuild()) {
			String amazon = StoreLinkUtils.getAmazonLink(linkExtra);
			// An empty id yields a toast rather than an attempt to open a link.
			if (amazon.length() > 0) {
				String linkIntent = "amzn://apps/" + amazon;
				String linkBrowser = "http://www.amazon.com/gp/mas/dl/"
						+ amazon;
				StoreLinkUtils.openLink(context, linkIntent, linkBrowser);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link,
						Toast.LENGTH_SHORT).show();
			}

		}
		else {
			boolean useCustomStoreLink = StoreLinkUtils
					.useCustomStoreLink();

			if (useCustomStoreLink) {
				String linkForIntent = StoreLinkUtils.getCustomStoreLink(context,
						linkExtra);
				// A null or empty custom link leaves the call with no effect and no toast. A
				// usable one is the target for both the intent and the browser.
				if (linkForIntent != null && !linkForIntent.equals("")) {
					String linkIntent = linkForIntent;
					String linkBrowser = linkForIntent;

					StoreLinkUtils.openLink(context, linkIntent, linkBrowser);
				}
			} else {
				String linkIntent = "market://" + linkExtra;
				// The fragment's start selects the prefix: "details?" or "developer?" get http
				// apps/, "dev?" gets https apps/, and the rest get store/.
				String linkBrowser = linkExtra.startsWith("details?")
						|| linkExtra.startsWith("developer?") ? "http://play.google.com/store/apps/"
						: linkExtra.startsWith("dev?") ? "https://play.google.com/store/apps/"
								: "http://play.google.com/store/";
				linkBrowser += linkExtra;
				StoreLinkUtils.openLink(context, linkIntent, linkBrowser);

			}
		}
	}

}

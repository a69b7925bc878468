package com.daldatec.game.ui;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run in place of Robolectric's ShadowTabHost (which builds every tab's
 * page at once, adds the tab labels to the panel itself and never switches pages): one page shows at
 * a time, and the labels sit in the tab bar and switch pages when tapped, as on a device.
 */
@Implements(TabHost.class)
public class ShadowPlainTabHost extends ShadowViewGroup {

	/** Android's own TabSpec, in place of the one of Robolectric's ShadowTabHost. */
	@Implements(TabHost.TabSpec.class)
	public static class ShadowPlainTabSpec {
	}
}

package com.daldatec.game.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResourcesTest extends GameTestBase {

	@Test
	public void bothRClassesReadThePackagedResources() {
		startGame();
		assertEquals(activity.getString(R.string.app_name),
				activity.getString(com.garrolin.game.activity.dangle.R.string.app_name));
	}

	/** Every layout inflates with the views of the classes it names, in the running program. */
	@Test
	public void everyLayoutInflates() throws Exception {
		startGame();
		List<String> failed = new ArrayList<String>();
		for (Field f : R.layout.class.getFields()) {
			try {
				View v = activity.getLayoutInflater().inflate(f.getInt(null), new FrameLayout(activity), false);
				v.measure(0, 0);
			} catch (Exception e) {
				failed.add(f.getName() + ": " + e);
			}
		}
		assertTrue(failed.toString(), failed.isEmpty());
	}
}

package com.daldatec.game.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baoruan.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void bothRClassesReadThePackagedResources() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getString(R.string.app_name),
				context.getString(com.garrolin.game.activity.dangle.R.string.app_name));
		assertEquals("游戏客户端", context.getString(R.string.app_name));
	}
}

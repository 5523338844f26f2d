/*
 * Checks that starting the game puts an AdView over the game's view at the bottom centre of the
 * content frame, and that StartCS.start loads an interstitial only when 900 seconds have passed
 * since the last load. Loads, shows and refused starts are told apart by counting messages under
 * the CatLayout tag.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cat.tools.StartCS;
import com.qq.e.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Counts this run's CatLayout entries whose message begins with pMessage, so a message with
	 * more text after that prefix still counts.
	 */
	private static long logged(final String pMessage) {
		return ShadowLog.getLogsForTag("CatLayout").stream().filter(pLog -> pLog.msg.startsWith(pMessage)).count();
	}

	@Test
	public void aBannerShowsAtTheBottomCentreAndTheInterstitialLoadsOnceIn900Seconds() {
		StartCS.destory(null);
		final Player player = new Player();
		final ViewGroup frame = (ViewGroup) ((ViewGroup) player.game.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(player.view, frame.getChildAt(0));
		assertTrue(frame.getChildAt(1) instanceof AdView);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) frame.getChildAt(1).getLayoutParams()).gravity);
		assertEquals(1, logged("StartCS loadAd sucess!!"));
		player.advance(0.1f);
		assertEquals(1, logged("StartCS show sucess!!"));

		// Right after a load, a second start is refused and logs an elapsed time of 0. After
		// destory, the next start loads again, which is the second load.
		StartCS.start(player.game);
		assertEquals(1, logged("checkTime without time in 0"));
		StartCS.destory(player.game);
		StartCS.start(player.game);
		assertEquals(2, logged("StartCS loadAd sucess!!"));
		// At 899 seconds after that load, start is still refused. One more second reaches 900, so
		// the third load happens, and its show follows a tenth of a second later.
		player.advance(899);
		StartCS.start(player.game);
		assertEquals(1, logged("checkTime without time in 899"));
		player.advance(1);
		StartCS.start(player.game);
		assertEquals(3, logged("StartCS loadAd sucess!!"));
		player.advance(0.1f);
		assertEquals(3, logged("StartCS show sucess!!"));
	}
}

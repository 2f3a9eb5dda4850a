/*
 * Checks that RecentEmojis, a process-wide list reached through getInstance, moves a repeated
 * emoji to the front without a duplicate. It also checks that the list comes back in the same
 * order once the singleton is cleared by reflection.
 */
package com.km.familycollages.emojioverphoto;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.km.familycollages.emojioverphoto.emojipicker.RecentEmojis;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecentEmojisTest {

	/** Drops the process's recents list, as a restart of the app does. */
	static void restartApp() throws Exception {
		Field instance = RecentEmojis.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// A null target sets the static field. Clearing it makes the next getInstance build a new
		// list, so whatever that list holds must come from storage.
		instance.set(null, null);
	}

	@Test
	public void aRepeatMovesToTheFrontAndTheListSurvivesARestart() throws Exception {
		restartApp();
		Context app = RuntimeEnvironment.getApplication();
		RecentEmojis recents = RecentEmojis.getInstance(app);
		recents.addRecent(Emoji.of("🐶"));
		recents.addRecent(Emoji.of("🚗"));
		recents.addRecent(Emoji.of("🐶"));
		// Adding dog, car, then dog again leaves dog first and car second, with no second dog. The
		// comparison with an ArrayList passes only if the recents object is itself a List.
		assertEquals(Arrays.asList(Emoji.of("🐶"), Emoji.of("🚗")), recents);

		restartApp();
		// After clearing, the reloaded list has the same order.
		assertEquals(Arrays.asList(Emoji.of("🐶"), Emoji.of("🚗")), RecentEmojis.getInstance(app));
	}
}

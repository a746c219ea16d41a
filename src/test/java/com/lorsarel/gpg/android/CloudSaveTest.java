/*
 * Exercises the adapter's cloud-save calls under Robolectric. Each test signs in with the
 * SignInTest helpers, makes a call, and then drains the main looper with idle so the queued
 * results arrive. It then checks the cached per-key bytes and the messages counted by told. The
 * tests cover the full round trip on key 3, a load of key 8, which was never updated, and calls
 * made before connecting, which are all refused with false.
 */
package com.lorsarel.gpg.android;

import static com.lorsarel.gpg.android.SignInTest.idle;
import static com.lorsarel.gpg.android.SignInTest.told;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {
	private final byte[] saved = {1, 2};
	private final byte[] local = {3};

	@Test
	public void updateLoadListResolveAndDelete() {
		GpgAndroidAdapter adapter = SignInTest.signedIn();
		assertTrue(adapter.updateState(3, saved));
		idle();
		assertTrue(adapter.loadState(3));
		assertTrue(adapter.listStates());
		idle();
		assertArrayEquals(saved, adapter.getStateLocalData(3));
		// The count of 2 covers both the updateState and the loadState of key 3, since both were
		// drained by an idle before this check.
		assertEquals(2, told("onStateLoaded", "0 3"));
		assertEquals(1, told("onStatesListLoaded", "0"));
		assertEquals(Integer.valueOf(3), adapter.getStates().get(0));

		// Resolving with token "0" ends in onStateConflicted. Afterwards the local slot holds the
		// bytes just passed and the conflict slot holds the earlier saved bytes. A second resolve
		// with getStateConflictToken(3) is then answered by a third onStateLoaded.
		assertTrue(adapter.resolveState(3, "0", local));
		idle();
		assertEquals(1, told("onStateConflicted", "0 3"));
		assertArrayEquals(local, adapter.getStateLocalData(3));
		assertArrayEquals(saved, adapter.getStateConflictData(3));
		assertTrue(adapter.resolveState(3, adapter.getStateConflictToken(3), local));
		idle();
		assertEquals(3, told("onStateLoaded", "0 3"));

		assertTrue(adapter.deleteState(3));
		idle();
		assertEquals(1, told("onStateDeleted", "0 3"));
		assertNull(adapter.getStateLocalData(3));
		assertNull(adapter.getStateConflictToken(3));
	}

	@Test
	public void keyNeverSavedDropsTheCachedData() {
		GpgAndroidAdapter adapter = SignInTest.signedIn();
		// Only a local copy exists for key 8, so the load reports status 2002 and removes that
		// cached copy.
		adapter.resolveState(8, "1", local);
		idle();
		assertArrayEquals(local, adapter.getStateLocalData(8));
		adapter.loadState(8);
		idle();
		assertEquals(1, told("onStateLoaded", "2002 8"));
		assertNull(adapter.getStateLocalData(8));
	}

	@Test
	public void notConnected() {
		GpgAndroidAdapter adapter = SignInTest.newAdapter();
		assertFalse(adapter.updateState(3, saved));
		assertFalse(adapter.loadState(3));
		assertFalse(adapter.listStates());
		assertFalse(adapter.resolveState(3, "1", saved));
		assertFalse(adapter.deleteState(3));
	}
}

/*
 * Round-trips the protocol's data through encoding and storage. An Imprint built and signed by
 * imprint() is written by ImprintCodec through a PrimitiveProtocol onto a stream, then read back
 * from the stream's bytes into a fresh Imprint. IdentityCache, InvalidIdStore and ImprintManager
 * persist through the Robolectric application context. Each test drops the in-memory instance, by
 * nulling the singleton field directly or by reflection, or by building a new store, so the next
 * access has to reload what was saved. The last test also checks that a second imprint merges into
 * the stored one and reaches the listener.
 */
package com.alpha.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void imprintGoesThroughCodecAndBack() throws Exception
	{
		// "gone" carries a null value, so it is signed and written as a not-retained entry; the
		// check after reading expects that flag to survive.
		Imprint imprint = imprint(3, "umid", entry("u1", 1234567890123L), "gone", entry(null, 5L));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ImprintCodec().write(new PrimitiveProtocol(new StreamTransport(out)), imprint);

		Imprint read = new Imprint();
		new ImprintCodec().read(new PrimitiveProtocol(new ByteArrayTransport(out.toByteArray())), read);
		ImprintEntry umid = (ImprintEntry) read.getEntries().get("umid");
		assertEquals("u1", umid.getValue());
		assertEquals(1234567890123L, umid.getTimestamp());
		// The data string is compared with the one entry() derived, not recomputed.
		assertEquals(((ImprintEntry) imprint.getEntries().get("umid")).getData(), umid.getData());
		assertTrue(!((ImprintEntry) read.getEntries().get("gone")).isRetained());
		assertEquals(3, read.getVersion());
		assertEquals(imprint.getSignature(), read.getSignature());
	}

	@Test
	public void identityCacheSavesAndReloadsIdentifiers()
	{
		Settings.Secure.putString(this.context.getContentResolver(), "android_id", "a1b2");
		// Nulling the singleton makes getInstance build a new cache, so refreshIfDue reads the id
		// set just above.
		IdentityCache.instance = null;
		IdentityCache.getInstance(this.context).refreshIfDue();

		// Dropped again so the next instance can only learn the id from what the refresh saved.
		IdentityCache.instance = null;
		assertEquals("a1b2", IdentityCache.getInstance(this.context).getCache().getValueMap().get("android_id"));

		// A changed id is saved, the old one kept in the value list.
		Settings.Secure.putString(this.context.getContentResolver(), "android_id", "c3d4");
		// Runs on the instance created for the previous assertion, which still holds the old id to
		// compare against.
		IdentityCache.getInstance(this.context).refreshIfDue();
		IdentityCache.instance = null;
		CacheData reloaded = IdentityCache.getInstance(this.context).getCache();
		assertEquals("c3d4", reloaded.getValueMap().get("android_id"));
		assertTrue(reloaded.getValueList().contains("android_id=a1b2"));
	}

	@Test
	public void invalidIdsStayRemovedAcrossAReload()
	{
		// add and remove are each followed by save, so the stored list last holds no "imei" and a
		// freshly loaded store treats it as valid.
		InvalidIdStore store = new InvalidIdStore(this.context);
		store.add("imei");
		store.save();
		store.remove("imei");
		store.save();
		InvalidIdStore reloaded = new InvalidIdStore(this.context);
		reloaded.load();
		assertTrue(reloaded.isValid("imei"));
	}

	@Test
	public void imprintManagerStoresReloadsAndMerges() throws Exception
	{
		resetImprintManager();
		// Version 1 holds "umid" and "gone"; saving it lets the reset below test reloading.
		ImprintManager.getInstance(this.context).applyImprint(imprint(1, "umid", entry("u1", 100L), "gone", entry("x", 101L)));
		ImprintManager.getInstance(this.context).saveImprint();

		resetImprintManager();
		ImprintManager manager = ImprintManager.getInstance(this.context);
		assertEquals("u1", manager.getStore().getValue("umid"));
		final ImprintStore[] notified = new ImprintStore[1];
		// The one-element array lets the lambda hand back the store it receives.
		manager.setListener(store -> notified[0] = store);
		// Version 2 adds "b" and sends "gone" with a null value; the notified store keeps "umid"
		// from version 1, gains "b" and no longer has a value for "gone".
		manager.applyImprint(imprint(2, "b", entry("2", 200L), "gone", entry(null, 201L)));

		assertEquals("u1", notified[0].getValue("umid"));
		assertEquals("2", notified[0].getValue("b"));
		assertNull(notified[0].getValue("gone"));
		assertEquals(2, manager.getImprint().getVersion());
	}

	private static void resetImprintManager() throws Exception
	{
		// The field is found with getDeclaredField and opened with setAccessible; passing null as
		// the target works because the field is static.
		Field field = ImprintManager.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}

	// data = the first four timestamp bytes (little-endian) XORed with the key, as hex
	private static ImprintEntry entry(String value, long timestamp)
	{
		// Little-endian puts the lowest byte first, so time[0..3] are the low four bytes; for
		// timestamp 5 they are 05 00 00 00.
		byte[] time = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(timestamp).array();
		byte[] key = "pbl0".getBytes();
		StringBuilder hex = new StringBuilder();
		// Masking with 0xFF keeps a negative byte from printing as more than two digits, so four
		// bytes always give eight hex characters. For timestamp 5 the first pair is the key's
		// first byte XOR 5, and the other three are the key's bytes unchanged.
		for (int i = 0; i < 4; i++)
			hex.append(String.format("%02x", (time[i] ^ key[i]) & 0xFF));
		return new ImprintEntry(value, timestamp, hex.toString());
	}

	// A signed imprint of key/entry pairs, signed the way ImprintManager checks it.
	private static Imprint imprint(int version, Object... pairs)
	{
		Imprint imprint = new Imprint();
		// pairs alternate key and entry; an odd count would fail on pairs[i + 1].
		for (int i = 0; i < pairs.length; i += 2)
			imprint.getEntries().put(pairs[i], pairs[i + 1]);
		imprint.setVersion(version);
		StringBuilder text = new StringBuilder();
		// The TreeMap sorts keys, so the signed text does not depend on the entry map's order.
		for (Map.Entry<String, ImprintEntry> e : new TreeMap<String, ImprintEntry>(imprint.getEntries()).entrySet())
		{
			text.append(e.getKey());
			// A retained entry adds its value after the key, and a not-retained one gives only
			// key, timestamp and data. For example, "umid" with u1 at 100 gives "umidu1100"
			// followed by its data.
			if (e.getValue().isRetained())
				text.append(e.getValue().getValue());
			text.append(e.getValue().getTimestamp()).append(e.getValue().getData());
		}
		// The salt goes after all entries, and the digest of the whole text becomes the signature.
		imprint.setSignature(IoUtil.digest(text.append(imprint.salt).toString()));
		return imprint;
	}
}

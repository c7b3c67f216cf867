/*
 * Produces random bytes from an AES-256 CTR DRBG built with Bouncy Castle, fed by the platform's
 * strong SecureRandom or, failing that, SHA1PRNG. randomBytes builds a fresh generator on every
 * call, and randomString hex-encodes those bytes.
 */
package app.crypto.random;

import app.effect.util.EffectUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

public abstract class SecureRandoms {

	/** Cleared after the first failure has been noted. */
	public static boolean warnOnce = true;

	/**
	 * Builds an AES CTR DRBG seeded from the strongest available SecureRandom,
	 * or returns the seed source itself if that fails.
	 */
	public static SecureRandom createSecureRandom() {
		// Stays null only if neither getInstanceStrong nor SHA1PRNG can be had; createSecureRandom
		// then returns null and randomBytes gives an empty array.
		SecureRandom sha1Prng = null;
		try {
			sha1Prng = SecureRandom.getInstanceStrong();
		} catch (NoSuchAlgorithmException ignored) {
		}
		try {
			if (sha1Prng == null) {
				sha1Prng = SecureRandom.getInstance("SHA1PRNG");
			}

			AESEngine engine = new AESEngine();

			// These 32 bytes become the buildCTR nonce, and the builder asks the same source for
			// 32 * 12 = 384 bits of entropy.
			byte[] prngSeed = new byte[32];
			sha1Prng.nextBytes(prngSeed);

			SecureRandom finalPrng = new SP800SecureRandomBuilder(sha1Prng, true)
					.setEntropyBitsRequired(32 * 12)
					.buildCTR(engine, 256, prngSeed, false);
			return finalPrng;
		} catch (NoSuchAlgorithmException ignored) {
		} catch (Throwable t) {
			if (warnOnce) {
				t.getMessage();
				warnOnce = false;
			}
		}
		return sha1Prng;
	}

	public static byte[] randomBytes(int n) {
		SecureRandom rng = SecureRandoms.createSecureRandom();
		if (rng == null) {
			return new byte[0];
		}

		byte[] buffer = new byte[n];
		rng.nextBytes(buffer);
		return buffer;
	}

	/**
	 * length counts random bytes, not characters of the returned text.
	 */
	public static String randomString(int length) {
		return EffectUtils.bytesToHex(randomBytes(length));
	}
}

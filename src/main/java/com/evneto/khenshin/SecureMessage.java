/*
 * Encrypts and decrypts text exchanged with peers identified by base64 Curve25519 public keys,
 * using TweetNaclFast box key agreement and secretbox. Each peer gets one random 32-byte symmetric
 * key, kept in keyCache together with its wrapped form. That key is wrapped under the box shared
 * secret of this instance's private key and the peer's public key. Messages have the form
 * body.wrappedKey, where each part is base64 of a 24-byte nonce followed by secretbox output.
 * Decrypting fills the same cache that encrypt reads, so replies reuse the peer's key.
 */
package com.evneto.khenshin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import lombok.SneakyThrows;
import com.iwebpp.crypto.TweetNaclFast;
import org.apache.commons.lang3.ArrayUtils;

public class SecureMessage {
	
	/**
	 * Keyed only by the peer's public key; an existing entry is replaced only by flushKeys or by
	 * the retry in decrypt.
	 */
	private Map<String,Key> keyCache;
	private final String publicKey;
	private final String privateKey;
	
	/**
	 * If either key is null, both given keys are ignored and a fresh pair is generated, so a
	 * caller cannot supply just one half.
	 */
	private SecureMessage(String publicKey, String privateKey) {
		keyCache = new HashMap<>();
		if (publicKey == null || privateKey == null) {
			TweetNaclFast.Box.KeyPair keyPair = TweetNaclFast.Box.keyPair();
			this.privateKey = Base64.getEncoder().encodeToString(keyPair.getSecretKey());
			this.publicKey = Base64.getEncoder().encodeToString(keyPair.getPublicKey());
		} else {
			this.publicKey = publicKey;
			this.privateKey = privateKey;
		}
	}
	 
	private String decryptPayload(String payload, String publicKey) {
		// Base64 output never contains a dot, so a well-formed payload splits into exactly body
		// and wrapped key; the IllegalArgumentException below is not caught by decrypt and gets no
		// retry.
		String[] parts = payload.split("\\.");
		if (parts.length != 2) {
			throw new IllegalArgumentException("Payload is corrupted");
		}
		Key key;
		// A cached key is used even when parts[1] differs from its encryptedKey, so if the peer
		// switched keys symmetricDecrypt fails and decrypt evicts and unwraps again.
		if (keyCache.get(publicKey) == null) {
			// Keeping parts[1] lets encrypt send the peer's own wrapped key back, which the peer
			// can unwrap because both sides derive the same shared secret.
			key = new Key(decryptSymmetricKey(parts[1], publicKey), parts[1]);
			keyCache.put(publicKey, key);
		} else {
			key = keyCache.get(publicKey);
		}
		return symmetricDecrypt(parts[0], key.symmetricKey);
	}
	
	public static class Key {
		String symmetricKey;
		String encryptedKey;
		
		public Key(String symmetricKey, String encryptedKey) {
			this.symmetricKey = symmetricKey;
			this.encryptedKey = encryptedKey;
		}
	}
	
	@SneakyThrows
	private String decryptSymmetricKey(String encryptedKey, String publicKey) {
		String secret = deriveSharedSecret(publicKey);
		byte [] secretBytes;
		byte [] encryptedBytes;
		try {
			secretBytes = Base64.getDecoder().decode(secret);
			encryptedBytes = Base64.getDecoder().decode(encryptedKey);
			
			// The offset must match the iv length from generateKeyExchangeIv.
			byte [] iv = ArrayUtils.subarray(encryptedBytes, 0, TweetNaclFast.SecretBox.nonceLength);
			byte [] msg = ArrayUtils.subarray(encryptedBytes, TweetNaclFast.SecretBox.nonceLength, encryptedBytes.length);
			
			TweetNaclFast.SecretBox secretBox = new TweetNaclFast.SecretBox(secretBytes);
			byte []payload = secretBox.open(msg, iv);
			
			// open returns null when the tag does not verify, for example under a wrong shared
			// secret; turning that into NullPointerException is what makes decrypt evict and
			// retry.
			if (payload == null) {
				throw new NullPointerException("Could not decrypt the key");
			}
			
			JSONObject obj = new JSONObject(new String(payload, StandardCharsets.UTF_8));
			return obj.getString("key");
		} catch( IllegalArgumentException e) {
			// Malformed base64 is mapped to the same exception, so it also goes through decrypt's
			// retry.
			throw new NullPointerException("Could not decrypt the key");
		}	
	}
	
	@SneakyThrows
	private Key createSymmetricKey(String publicKey) {
		String symkey = Base64.getEncoder().encodeToString(TweetNaclFast.randombytes(TweetNaclFast.SecretBox.keyLength));
		byte [] iv = generateKeyExchangeIv();
		String secret = deriveSharedSecret(publicKey);
		byte [] secretBytes = Base64.getDecoder().decode(secret);
		
		// build json payload
		JSONObject payload = new JSONObject();
		payload.put("key", symkey);
		byte[] toEncrypt = payload.toString().getBytes(StandardCharsets.UTF_8);
		
		TweetNaclFast.SecretBox secretBox = new TweetNaclFast.SecretBox(secretBytes); 
		byte [] encrypted = secretBox.box(toEncrypt, iv);
		// Packet is nonce then ciphertext; for a 54-byte JSON text with a 44-character key this is
		// 24 + 16 + 54 = 94 bytes, 128 base64 characters.
		byte []packet = ArrayUtils.addAll(iv, encrypted);
		
		return new Key(symkey, Base64.getEncoder().encodeToString(packet));
	}
	
	public static SecureMessage create(String publicKey, String privateKey) {
		return new SecureMessage(publicKey, privateKey);
	}
	
	private String deriveSharedSecret(String publicKey) {
		byte [] publicKeyBytes = Base64.getDecoder().decode(publicKey);
		byte [] privateKeyBytes = Base64.getDecoder().decode(this.privateKey);
		TweetNaclFast.Box box = new TweetNaclFast.Box(publicKeyBytes, privateKeyBytes);
		
		return Base64.getEncoder().encodeToString(box.before());
	}
	
	private static byte[] generateKeyExchangeIv() {
		return TweetNaclFast.randombytes(TweetNaclFast.SecretBox.nonceLength);
	}
	
	private static byte[] generateEncryptionIv() {
		return TweetNaclFast.randombytes(TweetNaclFast.SecretBox.nonceLength);
	}
	
	public static String symmetricDecrypt(String payload, String key) {
		byte []keyBytes = Base64.getDecoder().decode(key);
		
		byte [] encrypted = Base64.getDecoder().decode(payload);
		// The offset must match the iv length from generateEncryptionIv.
		byte [] iv = ArrayUtils.subarray(encrypted, 0, TweetNaclFast.SecretBox.nonceLength);
		byte [] msg = ArrayUtils.subarray(encrypted, TweetNaclFast.SecretBox.nonceLength, encrypted.length);
		
		TweetNaclFast.SecretBox secretBox = new TweetNaclFast.SecretBox(keyBytes); 
		byte[] decrypted = secretBox.open(msg, iv);
		
		if (decrypted == null) {
			// Same null-to-exception mapping as for the key, so a body that fails to authenticate
			// also triggers decrypt's retry.
			throw new NullPointerException("Could not decrypt message");
		}
		
		return new String(decrypted, StandardCharsets.UTF_8);
	}
	
	public static String symmetricEncrypt(String msg, String key) {
		// A fresh random nonce per call, so encrypting the same text twice gives different output.
		byte []iv = generateEncryptionIv();
		byte []keyBytes = Base64.getDecoder().decode(key);
		byte []msgBytes = msg.getBytes(StandardCharsets.UTF_8);
		TweetNaclFast.SecretBox secretBox = new TweetNaclFast.SecretBox(keyBytes);
		byte[] encrypted = secretBox.box(msgBytes, iv);
		byte[] result = ArrayUtils.addAll(iv, encrypted);
		
		return Base64.getEncoder().encodeToString(result);
	}
	
	/**
	 * Retries exactly once after dropping the cached key; a second failure propagates the
	 * NullPointerException to the caller.
	 */
	public String decrypt(String payload, String publicKey) {
		try {
			return decryptPayload(payload, publicKey);
		} catch (NullPointerException e) {
			keyCache.remove(publicKey);
			return decryptPayload(payload, publicKey);
		}
	}
	
	public String encrypt(String payload, String publicKey) {
		Key key;
		if (keyCache.get(publicKey) == null) {
			key = createSymmetricKey(publicKey);
			keyCache.put(publicKey, key);
		} else {
			key = keyCache.get(publicKey);
		}
		
		if (key == null) {
			throw new NullPointerException("Can not obtain the symmetric key");
		}
		
		// Body first, then the wrapped key, matching the split in decryptPayload.
		return symmetricEncrypt(payload, key.symmetricKey) + "." + key.encryptedKey;
	}
	
	public void flushKeys() {
		// After this, encrypt creates a new symmetric key for each peer.
		keyCache = new HashMap<>();
	}

	public String getPrivateKey() {
		return privateKey;
	}
	
	public String getPublicKey() {
		return publicKey;
	}
}

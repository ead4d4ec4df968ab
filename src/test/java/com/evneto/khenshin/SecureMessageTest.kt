/*
 * Pairs two SecureMessage instances built with create(null, null), one as client and one as
 * server. Each side encrypts for the receiver's public key and decrypts with the sender's public
 * key. The payload is two Base64 parts joined by a dot. A payload without that dot fails with
 * IllegalArgumentException, while a changed body or the wrong sender key fails with
 * NullPointerException.
 */
package com.evneto.khenshin

import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SecureMessageTest {
    private val client = SecureMessage.create(null, null)
    private val server = SecureMessage.create(null, null)

    @Test
    fun clientAndServerRoundTripBothWays() {
        // The non-ASCII characters check that text survives the round trip unchanged.
        val request = """{"type":"OPERATION_RESPONSE","operationId":"ñandú"}"""
        assertEquals(request, server.decrypt(client.encrypt(request, server.publicKey), client.publicKey))
        assertEquals("respuesta", client.decrypt(server.encrypt("respuesta", client.publicKey), server.publicKey))
    }

    @Test
    fun corruptedPayloadsFail() {
        val payload = client.encrypt("secreto", server.publicKey)
        assertThrows(IllegalArgumentException::class.java) {
            // Removing the dot leaves a single part, which decrypt rejects.
            server.decrypt(payload.replace(".", ""), client.publicKey)
        }
        val (body, key) = payload.split(".")
        // Changes one byte of the decoded body and encodes it again, keeping the key part as it
        // was.
        val bytes = Base64.getDecoder().decode(body).also { it[30] = (it[30] + 1).toByte() }
        val tampered = Base64.getEncoder().encodeToString(bytes) + "." + key
        assertThrows(NullPointerException::class.java) { server.decrypt(tampered, client.publicKey) }
        // Read as if from another peer: the shared secret is wrong, the retry fails too.
        val stranger = SecureMessage.create(null, null).publicKey
        assertThrows(NullPointerException::class.java) { server.decrypt(payload, stranger) }
    }

    @Test
    fun staleCachedKeyIsDroppedAndTheSentKeyUsed() {
        assertEquals("uno", server.decrypt(client.encrypt("uno", server.publicKey), client.publicKey))
        // The client's next message carries a new symmetric key; the server still caches the old one.
        client.flushKeys()
        // The server must still read the message, using the key sent with it rather than the one
        // it cached.
        assertEquals("dos", server.decrypt(client.encrypt("dos", server.publicKey), client.publicKey))
    }
}

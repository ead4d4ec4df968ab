// Stand-in for the payment server: the real one drives banks and is not rebuilt here. A Socket.IO
// v4 server on 127.0.0.1 inside the test JVM, with its own key pair from the project's
// SecureMessage. It plays a scenario from stubs/scenarios/ and records every client message,
// decrypted.
package com.evneto.stub

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.evneto.khenshin.SecureMessage
import com.evneto.khenshin.protocol.MessageType
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import io.netty.channel.ChannelFuture
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A scenario is a JSON list of steps, played in order on the open connection:
 * - `{"type": T, "payload": {...}}` sends event T with the payload encrypted for the client. A
 *   string payload is sent as it is; `"plain": true` skips the encryption. In string values,
 *   `{{TYPE.field}}` becomes that field of the client's last TYPE message.
 * - `"waitFor": C` holds the next step until the client sends C after the last message sent.
 * - `{"drop": true}` disconnects the client.
 * - `"pauseMs": N` waits N ms before the next step, as a server that takes its time.
 * A new connection goes on from the first step not yet done; a step whose wait was cut by a lost
 * connection is played again.
 */
class PaymentServerStub private constructor() {
    private val secureMessage = SecureMessage.create(null, null)
    private val mapper = ObjectMapper()
    private val server = SocketIOServer(Configuration().apply { hostname = "127.0.0.1"; port = 0 })
    private val namespace = server.addNamespace("/stub")
    private val messages = CopyOnWriteArrayList<Pair<String, String>>()
    @Volatile private var scenario = Scenario(emptyList())
    @Volatile private var player: Thread? = null

    val publicKey: String = secureMessage.publicKey
    val url: String

    /** The clientPublicKey of each connection, in order. */
    val clientKeys = CopyOnWriteArrayList<String>()

    /** Clients connected now. */
    val openConnections get() = namespace.allClients.size

    init {
        namespace.addConnectListener { client ->
            val key = client.handshakeData.getSingleUrlParam("clientPublicKey")
            clientKeys += key
            val playing = scenario
            // Set before it starts: the thread plays only while it is the player.
            val thread = Thread { play(playing, client, key) }.apply { isDaemon = true }
            player = thread
            thread.start()
        }
        MessageType.values().forEach { type ->
            namespace.addEventListener(type.toString(), String::class.java) { client, data, _ ->
                val key = client.handshakeData.getSingleUrlParam("clientPublicKey")
                val json = synchronized(secureMessage) { secureMessage.decrypt(data, key) }
                messages += type.toString() to json
            }
        }
        val bound = server.startAsync().syncUninterruptibly() as ChannelFuture
        url = "http://127.0.0.1:${(bound.channel().localAddress() as InetSocketAddress).port}/stub"
    }

    /** Plays [scenarioFile] from its first step on the next connection; clears the records. */
    fun load(scenarioFile: String) {
        player = null
        scenario = Scenario(mapper.readTree(File(scenarioFile)).toList())
        messages.clear()
        clientKeys.clear()
    }

    /** Lets a step with `"waitFor": "RELEASE"` go on, so a test can look before the server does. */
    fun release() {
        messages += "RELEASE" to ""
    }

    /** The decrypted JSON of every client message of [type], in order. */
    fun received(type: String) = messages.filter { it.first == type }.map { it.second }

    /** Waits up to [timeoutMs] for the [count]th client message of [type] and returns it. */
    fun waitFor(type: String, count: Int = 1, timeoutMs: Long = 10_000): String {
        val end = System.currentTimeMillis() + timeoutMs
        while (received(type).size < count) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $type #$count received")
            Thread.sleep(20)
        }
        return received(type)[count - 1]
    }

    fun stop() {
        player = null
        server.stop()
    }

    private fun play(scenario: Scenario, client: SocketIOClient, key: String) {
        while (player === Thread.currentThread()) {
            val step = scenario.steps.getOrNull(scenario.cursor) ?: return
            step["type"]?.let {
                scenario.mark = messages.size
                client.sendEvent(it.asText(), payload(step, key))
            }
            if (step.path("drop").asBoolean()) {
                scenario.cursor++
                client.disconnect()
                return
            }
            val waitFor = step["waitFor"]?.asText()
            while (waitFor != null && messages.drop(scenario.mark).none { it.first == waitFor }) {
                val gone = namespace.getClient(client.sessionId) == null
                if (player !== Thread.currentThread() || gone) return
                Thread.sleep(20)
            }
            scenario.cursor++
            Thread.sleep(step.path("pauseMs").asLong())
        }
    }

    private fun payload(step: JsonNode, key: String): String {
        val node = step.path("payload")
        val text = (if (node.isTextual) node.asText() else node.toString())
            .replace(Regex("""\{\{(\w+)\.(\w+)}}""")) { m ->
                received(m.groupValues[1]).lastOrNull()
                    ?.let { mapper.readTree(it).path(m.groupValues[2]).asText("") } ?: ""
            }
        if (step.path("plain").asBoolean()) return text
        return synchronized(secureMessage) { secureMessage.encrypt(text, key) }
    }

    /** The steps of one load and how far the connections got. */
    private class Scenario(val steps: List<JsonNode>) {
        @Volatile var cursor = 0

        /** The number of client messages when the last step was sent: a wait counts those after. */
        @Volatile var mark = 0
    }

    companion object {
        /** Starts on a free port, playing [scenarioFile], e.g. "stubs/scenarios/success.json". */
        fun start(scenarioFile: String) = PaymentServerStub().apply { load(scenarioFile) }
    }
}

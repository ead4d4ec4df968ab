/*
 * Runs a Socket.IO client session in which each protocol message arrives as an encrypted string,
 * is decrypted with serverPublicKey, converted from JSON into a protocol object, and passed to the
 * view model. initialize() must run before connect(): it creates the SecureMessage whose public
 * key goes into the handshake query, builds the socket over an OkHttp client, and registers one
 * listener per MessageType. The view model is the shared state, and handlers write into it in a
 * fixed order. Failure, success, warning and must-continue messages end the session by marking it
 * finished and calling viewModel.disconnectClient(). An OPERATION_REQUEST is answered with an
 * encrypted OPERATION_RESPONSE, and a payload that cannot be decrypted triggers restartSocket().
 */
package com.evneto.client.socket

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.evneto.client.EvnetoViewModel
import com.evneto.client.util.Logger
import com.evneto.khenshin.SecureMessage
import com.evneto.khenshin.protocol.AuthorizationRequest
import com.evneto.khenshin.protocol.Converter
import com.evneto.khenshin.protocol.FormRequest
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OpenAuthorizationApp
import com.evneto.khenshin.protocol.OperationFailure
import com.evneto.khenshin.protocol.OperationResponse
import com.evneto.khenshin.protocol.ProgressInfo
import com.evneto.khenshin.protocol.SiteOperationComplete
import com.evneto.khenshin.protocol.Translations
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import java.net.URI
import java.net.URLEncoder
import java.util.UUID
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * context is a var so that updateContext can swap it; buildCapabilities reads the location service
 * from it and handleOpenAuthorizationApp starts activities with it, so both use whichever context
 * was set last.
 */
class EvnetoSocketIOClient(
    private var context: Context,
    private val serverUri: URI,
    private val serverPublicKey: String,
    private val appName: String,
    private val appVersion: String,
    private val locale: String
) {

    /**
     * Assigned only by the first connect() call and reused by restartSocket; every handler reads
     * it, so connect must have run before any event arrives.
     */
    internal lateinit var viewModel: EvnetoViewModel

    /*

    * Socket instance: initializes empty, used in methods

    */
    private lateinit var socket: Socket
    private val logTag = "EvnetoSocketIOClient"
    /**
     * A new instance is made by each initialize(); its publicKey goes into the handshake query,
     * and its encrypt/decrypt pair with serverPublicKey for all traffic on the current socket.
     */
    private lateinit var secureMessage: SecureMessage

    /**
     * The args are ignored; only the connected flag in the view model changes.
     */
    private fun onSocketDisconnected(args: Array<Any?>) {
        Logger.v(logTag, "socket disconnected")
        this.viewModel.setConnected(false)
    }

    /**
     * The payload is not decrypted or stored; only the current message type changes.
     */
    private fun handleOperationDescriptorInfo(args: Array<Any?>) {
        var messageType = MessageType.OPERATION_DESCRIPTOR_INFO
        Logger.v(logTag, "Received message " + messageType)
        viewModel.setCurrentMessageType(messageType.toString())
    }

    private fun logIncoming(args: Array<Any?>) {
        args.forEach {
            Logger.v(logTag, "incoming " + it)
        }
    }

    private fun handleGeolocationRequest(args: Array<Any?>) {
        val messageType = MessageType.GEOLOCATION_REQUEST
        Logger.v(logTag, "Received message " + messageType)

        // The first socket argument is the encrypted payload; if args is empty, first() throws
        // NoSuchElementException before anything reaches the view model.
        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val geolocationRequest = Converter.GeolocationRequestFromJsonString(decryptedString)
        viewModel.setGeolocationRequest(geolocationRequest)
        // After the request is stored: the screen for this type reads it as non-null.
        viewModel.setCurrentMessageType(messageType.toString())
    }

    private fun handleOperationFailure(args: Array<Any?>) {
        val messageType = MessageType.OPERATION_FAILURE
        Logger.v(logTag, "Received message " + messageType)

        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val operationFailure: OperationFailure =
            Converter.OperationFailureFromJsonString(decryptedString)
        // The failure data is stored before the message type changes, then the session is marked
        // finished and the view model is asked to disconnect, so a screen keyed on the type finds
        // the failure already set.
        viewModel.setOperationFailure(operationFailure)
        viewModel.setCurrentMessageType(messageType.toString())
        viewModel.setOperationFinished(true)
        viewModel.disconnectClient()
    }

    private fun handleOperationInfo(args: Array<Any?>) {
        val messageType = MessageType.OPERATION_INFO
        Logger.v(logTag, "Received message " + messageType)
        // Unlike most handlers, this one publishes the type before decrypting, so anything
        // reacting to the type alone runs before setOperationInfo has the new value.
        viewModel.setCurrentMessageType(messageType.toString())

        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val operationInfo = Converter.OperationInfoFromJsonString(decryptedString)
        viewModel.setOperationInfo(operationInfo)
    }

    private fun handleOperationResponse(args: Array<Any?>) {
        val messageType = MessageType.OPERATION_RESPONSE
        Logger.v(logTag, "Received message " + messageType)
        // The payload is ignored; only the message type is recorded.
        viewModel.setCurrentMessageType(messageType.toString())
    }

    private fun handleOperationSuccess(args: Array<Any?>) {
        val messageType = MessageType.OPERATION_SUCCESS
        Logger.v(logTag, "Received message " + messageType)
        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val operationSuccess = Converter.OperationSuccessFromJsonString(decryptedString)
        // The type is set before the success data, the reverse of the failure and warning
        // handlers; finishing and disconnecting come last.
        viewModel.setCurrentMessageType(messageType.toString())
        viewModel.setOperationSuccess(operationSuccess)
        viewModel.setOperationFinished(true)
        viewModel.disconnectClient()
    }

    private fun handleOperationWarning(args: Array<Any?>) {
        val messageType = MessageType.OPERATION_WARNING
        Logger.v(logTag, "Received message " + messageType)
        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val operationWarning = Converter.OperationWarningFromJsonString(decryptedString)
        // Same terminal order as failure: store the warning, set the type, mark finished, then
        // disconnect.
        viewModel.setOperationWarning(operationWarning)
        viewModel.setCurrentMessageType(messageType.toString())
        viewModel.setOperationFinished(true)
        viewModel.disconnectClient()
    }

    private fun handleOperationMustContinue(args: Array<Any?>) {
        val messageType = MessageType.OPERATION_MUST_CONTINUE
        Logger.v(logTag, "Received message " + messageType)
        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val operationMustContinue = Converter.OperationMustContinueFromJsonString(decryptedString)
        // Also ends the session: the must-continue data is stored, then the type, the finished
        // flag, and the disconnect request follow.
        viewModel.setOperationMustContinue(operationMustContinue)
        viewModel.setCurrentMessageType(messageType.toString())
        viewModel.setOperationFinished(true)
        viewModel.disconnectClient()
    }

    private fun handlePreAuthorizationCanceled(args: Array<Any?>) {
        val messageType = MessageType.PRE_AUTHORIZATION_CANCELED
        // Only logged; the view model is not touched.
        Logger.v(logTag, "Received message " + messageType)
    }

    /**
     * Logs the message of each Exception among the args, then marks the client disconnected; no
     * reconnect is attempted here.
     */
    private fun onConnectError(args: Array<Any?>) {
        args.forEach {
            if (it is Exception) {
                Logger.v(logTag, "socket connection error " + it.message)
            }
        }
        Logger.v(logTag, "socket connection error")
        this.viewModel.setConnected(false)
    }

    private fun handlePreAuthorizationStarted(args: Array<Any?>) {
        val messageType = MessageType.PRE_AUTHORIZATION_STARTED
        // Only logged; the view model is not touched.
        Logger.v(logTag, "Received message " + messageType)
    }

    private fun handleProgressInfo(args: Array<Any?>) {
        val messageType = MessageType.PROGRESS_INFO
        Logger.v(logTag, "Received message " + messageType)
        viewModel.setCurrentMessageType(messageType.toString())
        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val progressInfo: ProgressInfo = Converter.ProgressInfoFromJsonString(decryptedString)
        // Only the message text of the progress info reaches the view model.
        viewModel.setProgressInfoMessage(progressInfo.message)
    }


    private fun handleTranslation(args: Array<Any?>) {
        val messageType = MessageType.TRANSLATION
        Logger.v(logTag, "Received message " + messageType)
        viewModel.setCurrentMessageType(messageType.toString())
        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val translations: Translations = Converter.TranslationsFromJsonString(decryptedString)
        // The translation map in translations.data replaces the view model's translator source.
        viewModel.setTranslator(translations.data)
    }

    private fun handleSiteInfo(args: Array<Any?>) {
        val messageType = MessageType.SITE_INFO
        // Only logged; the payload is not read.
        Logger.v(logTag, "Received message " + messageType)
    }

    private fun handleSiteOperationComplete(args: Array<Any?>) {
        val messageType = MessageType.SITE_OPERATION_COMPLETE
        Logger.v(logTag, "Received message " + messageType)
        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val siteOperationComplete: SiteOperationComplete =
            Converter.SiteOperationCompleteFromJsonString(decryptedString)
        // The current message type is left unchanged; only the operation type and value are passed
        // on.
        viewModel.setSiteOperationComplete(
            siteOperationComplete.operationType,
            siteOperationComplete.value
        )
    }

    private fun handleWelcomeMessageShown(args: Array<Any?>) {
        val messageType = MessageType.WELCOME_MESSAGE_SHOWN
        // Only logged; the view model is not touched.
        Logger.v(logTag, "Received message " + messageType)
    }

    private fun handleOperationRequest(args: Array<Any?>) {
        val messageType = MessageType.OPERATION_REQUEST
        Logger.v(logTag, "Received message " + messageType)
        // Only this handler catches decryption errors; on failure it restarts the socket, which
        // blocks this thread for the restart delay, and an empty result skips the reply below.
        val decryptedString = try {
            secureMessage.decrypt(
                args.first().toString(),
                serverPublicKey
            )
        } catch (e: Throwable) {
            Logger.e(logTag, "Unable to decrypt first message, will recreate the socket, "+e.message)
            restartSocket()
            ""
        }
        if (decryptedString.isNotEmpty()) {
            // The parsed request is not kept; only the conversion runs.
            Converter.OperationRequestFromJsonString(decryptedString)
            viewModel.setCurrentMessageType(MessageType.OPERATION_REQUEST.name)
            Logger.d(logTag, "Socket working ok")
            val operationResponse = OperationResponse()
            // The stored id decides the field: a 12-character id such as "abcdefghijkl" goes into
            // operationID, while any other length, e.g. a 20-character value, goes into
            // operationDescriptor.
            if(viewModel.uiState.value.operationId.length==12) {
                operationResponse.operationID = viewModel.uiState.value.operationId
            }else{
                operationResponse.operationDescriptor= viewModel.uiState.value.operationId
            }

            operationResponse.fingerprint = null
            operationResponse.type = MessageType.OPERATION_RESPONSE
            // sendMessage encrypts this JSON with serverPublicKey before emitting it on the
            // current socket.
            sendMessage(
                MessageType.OPERATION_RESPONSE.toString(),
                Converter.OperationResponseToJsonString(operationResponse)
            )
        }
    }

    private fun handleAuthorizationRequest(args: Array<Any?>) {
        val messageType = MessageType.AUTHORIZATION_REQUEST
        Logger.v(logTag, "Received message " + messageType)
        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val authorizationRequest: AuthorizationRequest =
            Converter.AuthorizationRequestFromJsonString(decryptedString)
        // The request is stored before the type changes, so the screen for this type can read it
        // immediately.
        viewModel.setCurrentAuthorizationRequest(authorizationRequest)
        viewModel.setCurrentMessageType(messageType.toString())
    }

    private fun handleCancelOperationComplete(args: Array<Any?>) {
        val messageType = MessageType.CANCEL_OPERATION_COMPLETE
        Logger.v(logTag, "Received message " + messageType)

        viewModel.setCurrentMessageType(messageType.toString())
    }

    private fun handleFormRequest(args: Array<Any?>) {
        val messageType = MessageType.FORM_REQUEST
        Logger.v(logTag, "Received message " + messageType)
        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val formRequest: FormRequest = Converter.FormRequestFromJsonString(decryptedString)
        // Every form item starts as not validated; items with ids "a" and "b" give {a=false,
        // b=false}, and duplicate ids collapse into one entry, the last winning.
        val validatedItems = formRequest.items.map { Pair(it.id, false) }.toMap()
        // The validation map and the form are both set before the message type, so the form screen
        // finds them ready.
        viewModel.setValidatedFormItems(validatedItems)
        viewModel.setCurrentForm(formRequest)
        viewModel.setCurrentMessageType(messageType.toString())
    }

    private fun handleOpenAuthorizationApp(args: Array<Any?>) {
        Logger.v(logTag, "Received message " + MessageType.OPEN_AUTHORIZATION_APP)

        val decryptedString = secureMessage.decrypt(
            args.first().toString(),
            serverPublicKey
        )
        val openAuthorizationApp: OpenAuthorizationApp =
            Converter.OpenAuthorizationAppFromJsonString(decryptedString)
        var intent: Intent? = null

        // An empty package name skips the lookup; getLaunchIntentForPackage returns null for a
        // package with no launchable activity, in which case nothing is started.
        if (openAuthorizationApp.data.android.packageName.isNotEmpty()) {
            intent = context.packageManager
                .getLaunchIntentForPackage(openAuthorizationApp.data.android.packageName)
        }
        if (intent != null) context.startActivity(intent)
    }

    /**
     * Form encoding: a space becomes "+" and reserved characters become %XX escapes.
     */
    private fun urlEncode(str: String) = URLEncoder.encode(str, "UTF-8")

    /**
     * Builds the handshake query; only values are URL-encoded, not keys, and since a HashMap is
     * used the order of parameters is not fixed.
     */
    private fun buildQueryString(
        clientId: String,
        locale: String,
        uiType: String,
        userAgent: String,
        clientPublicKey: String,
        appName: String,
        appVersion: String
    ): String {
        val query: MutableMap<String, String> = HashMap()
        query["clientId"] = clientId
        query["clientPublicKey"] = clientPublicKey
        query["locale"] = locale
        query["uiType"] = uiType
        query["userAgent"] = userAgent
        query["appName"] = appName
        query["appVersion"] = appVersion
        query["appOS"] = "Android"
        query["capabilities"] = buildCapabilities()
        var result = ""
        // The destructuring takes only the key; the value is fetched again with getValue, which
        // cannot fail here because the key came from the map.
        for ((name) in query) {

            // "&" goes between pairs only, e.g. "locale=en&appOS=Android", with no leading or
            // trailing separator.
            if ("" != result) result += "&"
            result += name + "=" + urlEncode(query.getValue(name))
        }
        return result
    }

    /**
     * Yields "geolocation" if the provider list names the GPS or the network provider, otherwise
     * an empty string; both branches add the same entry.
     */
    private fun buildCapabilities(): String {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val capabilities = mutableListOf<String>()
        val providers = locationManager.getAllProviders()
        // The check is a substring match on the comma-joined provider names, not a comparison of
        // each name.
        if (providers.joinToString(",").contains(LocationManager.GPS_PROVIDER)) {
            capabilities.add("geolocation")
        } else if(providers.joinToString(",").contains(LocationManager.NETWORK_PROVIDER)) {
            capabilities.add("geolocation")
        }
        return capabilities.joinToString(",")
    }

    //Define listeners
    private fun registerListeners() {
        // Must run after socket is assigned; each initialize() creates a new socket, so listeners
        // are registered afresh every time.
        socket.on(Socket.EVENT_CONNECT) { args -> onSocketConnected(args) }
        socket.on(Socket.EVENT_DISCONNECT) { args -> onSocketDisconnected(args) }
        socket.on(Socket.EVENT_CONNECT_ERROR) { args -> onConnectError(args) }
        socket.on(MessageType.OPERATION_REQUEST.toString()) { args -> handleOperationRequest(args) }
        socket.on(MessageType.AUTHORIZATION_REQUEST.toString()) { args ->
            handleAuthorizationRequest(
                args
            )
        }
        socket.on(MessageType.CANCEL_OPERATION_COMPLETE.toString()) { args ->
            handleCancelOperationComplete(
                args
            )
        }
        socket.on(MessageType.FORM_REQUEST.toString()) { args -> handleFormRequest(args) }
        socket.on(MessageType.OPEN_AUTHORIZATION_APP.toString()) { args -> handleOpenAuthorizationApp(args) }
        socket.on(MessageType.OPERATION_DESCRIPTOR_INFO.toString()) { args ->
            handleOperationDescriptorInfo(args)
        }
        // Logs every incoming event's raw arguments, still encrypted, in addition to the specific
        // handler for that event.
        socket.onAnyIncoming { args -> logIncoming(args) }
        socket.on(MessageType.GEOLOCATION_REQUEST.toString()) { args ->
            handleGeolocationRequest(args)
        }

        socket.on(MessageType.OPERATION_FAILURE.toString()) { args ->
            handleOperationFailure(args)
        }
        socket.on(MessageType.OPERATION_INFO.toString()) { args ->
            handleOperationInfo(args)
        }
        socket.on(MessageType.OPERATION_RESPONSE.toString()) { args ->
            handleOperationResponse(args)
        }
        socket.on(MessageType.OPERATION_SUCCESS.toString()) { args ->
            handleOperationSuccess(args)
        }
        socket.on(MessageType.OPERATION_WARNING.toString()) { args ->
            handleOperationWarning(args)
        }


        socket.on(MessageType.OPERATION_MUST_CONTINUE.toString()) { args ->
            handleOperationMustContinue(args)
        }


        socket.on(MessageType.PRE_AUTHORIZATION_CANCELED.toString()) { args ->
            handlePreAuthorizationCanceled(args)
        }

        socket.on(MessageType.PRE_AUTHORIZATION_STARTED.toString()) { args ->
            handlePreAuthorizationStarted(args)
        }

        socket.on(MessageType.PROGRESS_INFO.toString()) { args ->
            handleProgressInfo(args)
        }

        socket.on(MessageType.TRANSLATION.toString()) { args ->
            handleTranslation(args)
        }

        socket.on(MessageType.SITE_INFO.toString()) { args ->
            handleSiteInfo(args)
        }

        socket.on(MessageType.SITE_OPERATION_COMPLETE.toString()) { args ->
            handleSiteOperationComplete(args)
        }

        socket.on(MessageType.WELCOME_MESSAGE_SHOWN.toString()) { args ->
            handleWelcomeMessageShown(args)
        }

    }

    private fun onSocketConnected(args: Array<Any?>) {
        Logger.v(logTag, "socket connected")
        // The args are ignored; only the connected flag changes.
        viewModel.setConnected(true)

    }



    /**
     * The comparison uses equals, so an equal context is not replaced.
     */
    fun updateContext(context: Context){
        if(this.context!=context)
            this.context = context
    }

    /**
     * A view model passed on later calls is ignored once one is set; socket must already exist
     * from initialize().
     */
    fun connect(viewModel: EvnetoViewModel) {
        if(!this::viewModel.isInitialized)
            this.viewModel = viewModel
        socket.connect()
    }

    fun disconnect() {
        Logger.d(logTag, "Disconnecting socket")
        // off() removes every listener before disconnecting, so the disconnect event fires with no
        // handler and setConnected(false) is not called from here.
        socket.off()
        socket.disconnect()
    }

    /**
     * Logs each HTTP request and response made by the socket transport, with timing, and hides
     * cookie values.
     */
    class LoggingInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            // The elapsed time is printed in milliseconds: a difference of 2,500,000 ns prints as
            // "2.5ms".
            val t1 = System.nanoTime()
            Logger.d(
                "OKHTTP",
                String.format(
                    "Sending request %s on %s%n%s%nCookies: %s",
                    request.url,
                    chain.connection(),
                    redactCookies(request.headers),
                    if (request.header("Cookie") != null) "<redacted>" else null
                )
            )
            val response: Response = chain.proceed(request)
            val t2 = System.nanoTime()
            Logger.d(
                "OKHTTP",
                String.format(
                    "Received response for %s in %.1fms%n%s", response.request.url,
                    (t2 - t1) / 1e6, redactCookies(response.headers)
                )
            )
            return response
        }

        // Masks cookie values so session credentials never reach the log
        private fun redactCookies(headers: Headers): Headers {
            // set() replaces all values of a header name with one, so several Set-Cookie lines are
            // logged as a single "<redacted>" entry.
            val builder = headers.newBuilder()
            if (headers["Cookie"] != null) builder.set("Cookie", "<redacted>")
            if (headers["Set-Cookie"] != null) builder.set("Set-Cookie", "<redacted>")
            return builder.build()
        }

    }

    fun initialize() {

        // Must come first: its publicKey is sent in the query and its keys serve encryption for
        // the new socket.
        secureMessage = SecureMessage.create(null, null)

        Logger.d(logTag, "Initializing socket with publicKey: "+secureMessage.publicKey)

        // A fresh id is made on each call, so every restart presents a new client id to the
        // server.
        val clientId = UUID.randomUUID().toString()

        val uiType = "payment"
        // With appName "Shop" and appVersion "2.1" this gives "Shop/2.1 " followed by the
        // http.agent property, or "null" if that property is unset.
        val userAgent =
            String.format("%s/%s %s", appName, appVersion, System.getProperty("http.agent"))
        val clientPublicKey = secureMessage.publicKey
        val queryString =
            buildQueryString(
                clientId,
                locale,
                uiType,
                userAgent,
                clientPublicKey,
                appName,
                appVersion
            )
        val opts = IO.Options.builder()
            .setQuery(queryString)
            .build()
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(LoggingInterceptor())
            .cookieJar(EvnetoCookieJar())
            .build()
        // The same OkHttp client, with its logging interceptor and cookie jar, serves both HTTP
        // polling and the WebSocket transport.
        opts.callFactory = okHttpClient
        opts.webSocketFactory = okHttpClient

        // Listeners are registered after the socket exists but before connect() runs, so no early
        // event is missed.
        socket = IO.socket(serverUri, opts)

        registerListeners()

    }

    /**
     * Removes listeners and disconnects, blocks the calling thread for delay milliseconds (10,000
     * by default, i.e. 10 s), then builds a new SecureMessage and socket and connects with the
     * existing view model.
     */
    fun  restartSocket(delay: Long = 10000){
        Logger.d(logTag, "Restarting socket")
        disconnect()
        runBlocking {
            delay(delay)
            initialize()
            connect(viewModel)
            Logger.d(logTag, "Socket restarted")
        }
    }


    fun sendMessage(messageType: String, message: String) {
        Logger.v(logTag, "Sending message " + messageType)
        // Requires initialize() to have run; the message is encrypted with this session's
        // SecureMessage and serverPublicKey, and only the encrypted text is emitted.
        val encryptedMessage = secureMessage.encrypt(message, serverPublicKey)
        socket.emit(messageType, encryptedMessage)
    }

}

/*
 * Checks Converter's JSON mapping for the khenshin protocol. It reads the server-to-client
 * messages into typed objects, reads a form request with nested options, writes the three client
 * messages, and parses date and time strings in several layouts. Reads go through the
 * ...FromJsonString functions. Writes go through the ...ToJsonString functions and are compared as
 * Jackson trees, so key order and spacing do not matter but every key and value must match.
 */
package com.evneto.khenshin.protocol

import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.time.DateTimeException
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ConverterTest {
    /**
     * The shared tail of the four end-of-operation messages. On read, operationId maps to
     * operationID, exitUrl to exitURL and reason to FailureReasonType.
     */
    private val end = """"title":"T","body":"B","operationId":"abcdefabcdef","exitUrl":"https://x/e","reason":"FORM_TIMEOUT""""

    /**
     * Each row holds the wire JSON, a reader that picks fields from the parsed object, and the
     * expected values. Lists compare element by element, so the picked fields must be in the same
     * order as the expected ones.
     */
    @Test
    fun readsEveryMessageTheClientReceives() {
        // Wire JSON (unknown fields are ignored) to the values the client reads from it.
        val rows: List<Triple<String, (String) -> Any?, Any?>> = listOf(
            Triple("""{"type":"OPERATION_REQUEST","message":"m","extra":1}""",
                { s -> Converter.OperationRequestFromJsonString(s).let { listOf(it.type, it.message) } },
                listOf(MessageType.OPERATION_REQUEST, "m")),
            Triple("""{"type":"OPERATION_INFO","operationId":"abcdefabcdef","amount":"$1","subject":"S","body":"B",
                "merchant":{"name":"Shop","logo":"https://x/l.png"},"urls":{"manualTransfer":"https://x/m"}}""",
                { s -> Converter.OperationInfoFromJsonString(s).let {
                    // The nested merchant and urls objects are read into child objects. In these
                    // raw strings a $ followed by a digit is not a template, so "$1" stays literal
                    // text.
                    listOf(it.operationID, it.amount, it.subject, it.body, it.merchant.name, it.merchant.logo, it.urls.manualTransfer) } },
                listOf("abcdefabcdef", "$1", "S", "B", "Shop", "https://x/l.png", "https://x/m")),
            Triple("""{"type":"TRANSLATION","data":{"header.amount":"MONTO"}}""",
                { s -> Converter.TranslationsFromJsonString(s).data }, mapOf("header.amount" to "MONTO")),
            Triple("""{"type":"PROGRESS_INFO","message":"Espera"}""",
                { s -> Converter.ProgressInfoFromJsonString(s).message }, "Espera"),
            Triple("""{"type":"SITE_OPERATION_COMPLETE","operationType":"BANK_SELECTED","value":"Banco"}""",
                { s -> Converter.SiteOperationCompleteFromJsonString(s).let { listOf(it.operationType, it.value) } },
                listOf(OperationType.BANK_SELECTED, "Banco")),
            Triple("""{"type":"GEOLOCATION_REQUEST","mandatory":true}""",
                { s -> Converter.GeolocationRequestFromJsonString(s).mandatory }, true),
            Triple("""{"type":"AUTHORIZATION_REQUEST","authorizationType":"MOBILE","message":"Autoriza","imageData":"aW1n"}""",
                { s -> Converter.AuthorizationRequestFromJsonString(s).let { listOf(it.authorizationType, it.message, it.imageData) } },
                listOf(AuthorizationRequestType.MOBILE, "Autoriza", "aW1n")),
            Triple("""{"type":"OPEN_AUTHORIZATION_APP","data":{"android":{"packageName":"cl.bank"},"ios":{"scheme":"b://"}}}""",
                { s -> Converter.OpenAuthorizationAppFromJsonString(s).data.android.packageName }, "cl.bank"),
            Triple("""{"type":"OPERATION_SUCCESS",$end}""",
                { s -> Converter.OperationSuccessFromJsonString(s).let { listOf(it.type, it.title, it.body, it.operationID, it.exitURL) } },
                listOf(MessageType.OPERATION_SUCCESS, "T", "B", "abcdefabcdef", "https://x/e")),
            Triple("""{"type":"OPERATION_FAILURE",$end}""",
                { s -> Converter.OperationFailureFromJsonString(s).let { listOf(it.reason, it.title, it.body, it.operationID, it.exitURL) } },
                listOf(FailureReasonType.FORM_TIMEOUT, "T", "B", "abcdefabcdef", "https://x/e")),
            Triple("""{"type":"OPERATION_WARNING",$end}""",
                { s -> Converter.OperationWarningFromJsonString(s).let { listOf(it.reason, it.title, it.body, it.exitURL) } },
                listOf(FailureReasonType.FORM_TIMEOUT, "T", "B", "https://x/e")),
            Triple("""{"type":"OPERATION_MUST_CONTINUE",$end}""",
                { s -> Converter.OperationMustContinueFromJsonString(s).let { listOf(it.reason, it.title, it.body, it.exitURL) } },
                listOf(FailureReasonType.FORM_TIMEOUT, "T", "B", "https://x/e")),
        )
        // Each row's JSON serves as the assertion message, so a failure names the row that broke.
        for ((json, read, expected) in rows) assertEquals(json, expected, read(json))
        // A type the enum does not know fails the read.
        assertThrows(IOException::class.java) { Converter.OperationRequestFromJsonString("""{"type":"NOPE"}""") }
    }

    @Test
    fun readsAFormRequestWithEveryKindOfOption() {
        // One form request that has a TEXT, a LIST and a GROUPED_LIST item, plus progress and a
        // timeout.
        val form = Converter.FormRequestFromJsonString("""{"type":"FORM_REQUEST","id":"f1","title":"Login",
            "continueLabel":"Go","info":"i","errorMessage":"e","rememberValues":true,"termsUrl":"https://x/t","timeout":90,
            "progress":{"current":1,"total":3},"items":[
            {"id":"pass","type":"TEXT","label":"Clave","placeHolder":"p","secure":true,"maxLength":10,"pattern":"\\d+"},
            {"id":"acc","type":"LIST","options":[{"name":"Cta","value":"1","dataTable":{"rows":[{"cells":[{"text":"$5"}]}]}}]},
            {"id":"bank","type":"GROUPED_LIST","groupedOptions":{"tagsOrder":"A,B",
                "options":[{"name":"Demo","value":"d","tag":"B","image":"https://x/i.png"}]}}]}""")
        // timeout and the progress counts are read as Long (90L, 1L, 3L); list equality uses
        // equals, so an Int 90 would not match.
        assertEquals(listOf("f1", "Login", "Go", "i", "e", true, "https://x/t", 90L, 1L, 3L),
            listOf(form.id, form.title, form.continueLabel, form.info, form.errorMessage, form.rememberValues,
                form.termsURL, form.timeout, form.progress.current, form.progress.total))
        // The destructuring takes the first three items, which are in the order they appear in the
        // JSON.
        val (text, list, grouped) = form.items
        // maxLength is read as the Double 10.0. In the raw JSON, "\\d+" is a JSON escape that
        // decodes to the same text as the Kotlin literal "\\d+".
        assertEquals(listOf(FormItemTypes.TEXT, "Clave", "p", true, 10.0, "\\d+"),
            listOf(text.type, text.label, text.placeHolder, text.secure, text.maxLength, text.pattern))
        // The option's data table is reached through its first row and first cell.
        assertEquals(listOf(FormItemTypes.LIST, "Cta", "1", "$5"), list.options[0].let {
            listOf(list.type, it.name, it.value, it.dataTable.rows[0].cells[0].text) })
        // tagsOrder is kept as the single raw string "A,B", not split into tags.
        assertEquals(listOf(FormItemTypes.GROUPED_LIST, "A,B", "Demo", "d", "B", "https://x/i.png"),
            grouped.groupedOptions.let { g -> g.options[0].let {
                listOf(grouped.type, g.tagsOrder, it.name, it.value, it.tag, it.image) } })
    }

    @Test
    fun writesTheThreeClientMessages() {
        // A plain ObjectMapper is used only to turn both sides into trees for comparison.
        val mapper = ObjectMapper()
        val response = OperationResponse().apply { operationID = "abcdefabcdef"; type = MessageType.OPERATION_RESPONSE }
        // The expected tree lists the unset OperationResponse fields as explicit nulls, so the
        // written JSON must contain those keys; tree equality fails on any missing or extra key.
        assertEquals(mapper.readTree("""{"type":"OPERATION_RESPONSE","operationId":"abcdefabcdef",
            "operationDescriptor":null,"fingerprint":null,"sessionCookie":null}"""),
            mapper.readTree(Converter.OperationResponseToJsonString(response)))
        val form = FormResponse().apply {
            id = "f1"; type = MessageType.FORM_RESPONSE
            // The RUT answer is written exactly as given, with its hyphen.
            answers = arrayOf(FormItemAnswer().apply { id = "rut"; type = FormItemTypes.RUT; value = "11111111-1" })
        }
        assertEquals(mapper.readTree("""{"type":"FORM_RESPONSE","id":"f1",
            "answers":[{"id":"rut","type":"RUT","value":"11111111-1"}]}"""),
            mapper.readTree(Converter.FormResponseToJsonString(form)))
        val geo = GeolocationResponse().apply {
            type = MessageType.GEOLOCATION_RESPONSE; latitude = -33.4; longitude = -70.6; accuracy = 5.0
        }
        // Negative coordinates and accuracy are compared as JSON numbers in the tree.
        assertEquals(mapper.readTree("""{"type":"GEOLOCATION_RESPONSE","latitude":-33.4,"longitude":-70.6,"accuracy":5.0}"""),
            mapper.readTree(Converter.GeolocationResponseToJsonString(geo)))
    }

    @Test
    fun dateLayouts() {
        // Each accepted layout mapped to the instant it must denote: a T or a space before the
        // time; an offset given as Z, +02:00 or +02; an optional fraction; and no zone read as
        // UTC. 12:30 at +02 gives 10:30Z, and the fraction .5 gives 500 ms.
        val accepted = mapOf(
            "2021-06-01T12:30:00Z" to "2021-06-01T12:30:00Z",
            "2021-06-01T12:30:00+02:00" to "2021-06-01T10:30:00Z",
            "2021-06-01 12:30:00.5Z" to "2021-06-01T12:30:00.500Z",
            "2021-06-01 12:30:00+02" to "2021-06-01T10:30:00Z",
            "2021-06-01 12:30:00" to "2021-06-01T12:30:00Z",
        )
        for ((text, instant) in accepted) {
            // Comparing as Instant makes equal moments with different offsets compare as equal.
            assertEquals(text, Instant.parse(instant), Converter.parseDateTimeString(text).toInstant())
        }
        // A date without a time, a two-digit fraction and the empty string are all rejected,
        // although the one-digit fraction .5 is accepted above.
        for (text in listOf("2021-06-01", "2021-06-01 12:30:00.50Z", "")) {
            assertThrows(text, DateTimeException::class.java) { Converter.parseDateTimeString(text) }
        }
        // parseTimeString adds a Z offset, so 10:15:30 prints as 10:15:30Z.
        assertEquals("10:15:30Z", Converter.parseTimeString("10:15:30").toString())
        // An h instead of the colon is rejected.
        assertThrows(DateTimeException::class.java) { Converter.parseTimeString("10h15") }
    }
}

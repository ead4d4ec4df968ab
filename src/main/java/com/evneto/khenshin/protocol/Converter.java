/*
 * Converts protocol messages between JSON text and typed objects with Jackson, keeping one lazily
 * built ObjectReader and ObjectWriter pair per message type in static fields. A public
 * FromJsonString or ToJsonString method asks a private getter for its reader or writer. When that
 * field is still null, the getter calls the matching init method, which builds a fresh
 * ObjectMapper and fills both fields of the pair at once. Every mapper ignores unknown JSON
 * properties, disables numeric date timestamps, and reads OffsetDateTime values through
 * parseDateTimeString. That parser accepts several ISO and space-separated layouts and uses UTC
 * when the text has no offset.
 */
package com.evneto.khenshin.protocol;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;

import com.fasterxml.jackson.databind.module.SimpleModule;

import java.time.format.DateTimeFormatterBuilder;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Holds only static state and static methods, and its fields start out null, so callers need no
 * setup step before the first conversion of any type.
 */
public class Converter {
	/**
	 * Reader and writer for OperationInfo, both assigned in one step by initOperationInfo and read
	 * only through operationInfoReader() and operationInfoWriter(); each pair of fields down to
	 * operationFinishWriter follows the same arrangement with its own init method and getters.
	 */
	private static ObjectReader operationInfoReader;
	private static ObjectWriter operationInfoWriter;
	private static ObjectReader operationMustContinueReader;
	private static ObjectWriter operationMustContinueWriter;
	private static ObjectReader operationRequestReader;
	private static ObjectWriter operationRequestWriter;
	private static ObjectReader operationResponseReader;
	private static ObjectWriter operationResponseWriter;
	private static ObjectReader operationSuccessReader;
	private static ObjectWriter operationSuccessWriter;
	private static ObjectReader operationWarningReader;
	private static ObjectWriter operationWarningWriter;
	private static ObjectReader preAuthorizationCanceledReader;
	private static ObjectWriter preAuthorizationCanceledWriter;
	private static ObjectReader preAuthorizationStartedReader;
	private static ObjectWriter preAuthorizationStartedWriter;
	private static ObjectReader progressInfoReader;
	private static ObjectWriter progressInfoWriter;
	private static ObjectReader siteInfoReader;
	private static ObjectWriter siteInfoWriter;
	private static ObjectReader siteOperationCompleteReader;
	private static ObjectWriter siteOperationCompleteWriter;
	private static ObjectReader translationsReader;
	private static ObjectWriter translationsWriter;
	private static ObjectReader authorizationRequestReader;
	private static ObjectWriter authorizationRequestWriter;
	private static ObjectReader cancelOperationCompleteReader;
	private static ObjectWriter cancelOperationCompleteWriter;
	private static ObjectReader formItemTypesReader;
	private static ObjectWriter formItemTypesWriter;
	private static ObjectReader formRequestReader;
	private static ObjectWriter formRequestWriter;
	private static ObjectReader formResponseReader;
	private static ObjectWriter formResponseWriter;
	private static ObjectReader geolocationRequestReader;
	private static ObjectWriter geolocationRequestWriter;
	private static ObjectReader geolocationResponseReader;
	private static ObjectWriter geolocationResponseWriter;
	private static ObjectReader messageTypeReader;
	private static ObjectWriter messageTypeWriter;
	private static ObjectReader openAuthorizationAppReader;
	private static ObjectWriter openAuthorizationAppWriter;
	private static ObjectReader operationDescriptorInfoReader;
	private static ObjectWriter operationDescriptorInfoWriter;
	private static ObjectReader operationFailureReader;
	private static ObjectWriter operationFailureWriter;
	private static ObjectReader operationFinishReader;
	private static ObjectWriter operationFinishWriter;
	/**
	 * Accepts the first of several layouts that fits. Each appendOptional section is tried at the
	 * current position and rolled back if it does not match, so a later layout is used only when
	 * the earlier ones fail. For example, text shaped like yyyy-MM-dd HH:mm:ss, with a space
	 * instead of T, fails the three ISO sections and is taken by one of the three patterns. The
	 * UTC override supplies the zone when the text carries no offset. Text that no section
	 * consumes ends in a DateTimeException.
	 */
	private static final DateTimeFormatter dateTimeFormatter =
			new DateTimeFormatterBuilder()
					.appendOptional(DateTimeFormatter.ISO_DATE_TIME)
					.appendOptional(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
					.appendOptional(DateTimeFormatter.ISO_INSTANT)
					.appendOptional(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SX"))
					.appendOptional(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ssX"))
					.appendOptional(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
					.toFormatter()
					.withZone(ZoneOffset.UTC);

	/**
	 * Parses an ISO time such as 10:15:30, optionally followed by an offset. The parseDefaulting
	 * steps fill a fixed year, month and day, so the parsed fields can resolve into a full
	 * date-time, which ZonedDateTime.from in parseTimeString needs. That filler date is dropped
	 * again afterwards. As with dateTimeFormatter, the UTC override supplies the zone when the
	 * text has no offset.
	 */
	private static final DateTimeFormatter timeFormatter =
			new DateTimeFormatterBuilder()
					.appendOptional(DateTimeFormatter.ISO_TIME)
					.appendOptional(DateTimeFormatter.ISO_OFFSET_TIME)
					.parseDefaulting(ChronoField.YEAR, 2020L)
					.parseDefaulting(ChronoField.MONTH_OF_YEAR, 1L)
					.parseDefaulting(ChronoField.DAY_OF_MONTH, 1L)
					.toFormatter()
					.withZone(ZoneOffset.UTC);

	/**
	 * Lazy getter: on the first call the field is null, so initOperationMustContinue runs and sets
	 * both this reader and operationMustContinueWriter; later calls return the cached instance
	 * without building a new mapper.
	 */
	private static ObjectReader operationMustContinueReader(){
		if(operationMustContinueReader == null){
			initOperationMustContinue();
		}
		return operationMustContinueReader;
	}

	/**
	 * Reads one AuthorizationRequest from a JSON string. JSON properties the class does not map
	 * are skipped rather than rejected, and malformed JSON surfaces as the declared IOException.
	 */
	public static AuthorizationRequest AuthorizationRequestFromJsonString(String data) throws IOException {
		return authorizationRequestReader().readValue(data);
	}

	/**
	 * Writes through the writer bound to AuthorizationRequest, which was built with
	 * WRITE_DATES_AS_TIMESTAMPS turned off.
	 */
	public static String AuthorizationRequestToJsonString(AuthorizationRequest ar) throws IOException {
		return authorizationRequestWriter().writeValueAsString(ar);
	}

	/**
	 * Calls the same init method as operationMustContinueReader(), so whichever getter is asked
	 * first builds the single mapper behind both.
	 */
	private static ObjectWriter operationMustContinueWriter(){
		if(operationMustContinueWriter == null){
			initOperationMustContinue();
		}
		return operationMustContinueWriter;
	}

	/**
	 * Lazy getter for OperationRequest; initOperationRequest fills this reader and its writer
	 * together, so the writer getter later finds its field already set.
	 */
	private static ObjectReader operationRequestReader(){
		if(operationRequestReader == null){
			initOperationRequest();
		}
		return operationRequestReader;
	}

	/**
	 * Parses CancelOperationComplete JSON with a reader created on first use by
	 * cancelOperationCompleteReader().
	 */
	public static CancelOperationComplete CancelOperationCompleteFromJsonString(String data) throws IOException {
		return cancelOperationCompleteReader().readValue(data);
	}

	/**
	 * Serializes a CancelOperationComplete; the first call here may build the mapper, even if the
	 * reading side was never used.
	 */
	public static String CancelOperationCompleteToJsonString(CancelOperationComplete coc) throws IOException {
		return cancelOperationCompleteWriter().writeValueAsString(coc);
	}

	/**
	 * Shares initOperationRequest with the reader getter above; only the field checked differs.
	 */
	private static ObjectWriter operationRequestWriter(){
		if(operationRequestWriter == null){
			initOperationRequest();
		}
		return operationRequestWriter;
	}

	/**
	 * Lazy getter for OperationResponse, backed by initOperationResponse.
	 */
	private static ObjectReader operationResponseReader(){
		if(operationResponseReader == null){
			initOperationResponse();
		}
		return operationResponseReader;
	}

	/**
	 * Returns the OperationResponse writer, building the pair first if neither getter has run yet.
	 */
	private static ObjectWriter operationResponseWriter(){
		if(operationResponseWriter == null){
			initOperationResponse();
		}
		return operationResponseWriter;
	}

	/**
	 * Parses FormItemTypes JSON; because unknown properties are ignored, extra fields in the
	 * payload do not cause an error.
	 */
	public static FormItemTypes FormItemTypesFromJsonString(String data) throws IOException {
		return formItemTypesReader().readValue(data);
	}

	/**
	 * Serializes FormItemTypes using the writer from formItemTypesWriter().
	 */
	public static String FormItemTypesToJsonString(FormItemTypes fit) throws IOException {
		return formItemTypesWriter().writeValueAsString(fit);
	}

	/**
	 * Parses a FormRequest; any OffsetDateTime property inside goes through parseDateTimeString by
	 * way of the mapper's custom deserializer.
	 */
	public static FormRequest FormRequestFromJsonString(String data) throws IOException {
		return formRequestReader().readValue(data);
	}

	/**
	 * Serializes a FormRequest with the writer created alongside the reader in initFormRequest.
	 */
	public static String FormRequestToJsonString(FormRequest fr) throws IOException {
		return formRequestWriter().writeValueAsString(fr);
	}

	/**
	 * Parses a FormResponse with the lazily created reader.
	 */
	public static FormResponse FormResponseFromJsonString(String data) throws IOException {
		return formResponseReader().readValue(data);
	}

	/**
	 * Serializes a FormResponse; the writer is reused across calls once built.
	 */
	public static String FormResponseToJsonString(FormResponse fr) throws IOException {
		return formResponseWriter().writeValueAsString(fr);
	}

	/**
	 * Lazy getter for OperationSuccess; the reader and writer share one mapper from
	 * initOperationSuccess.
	 */
	private static ObjectReader operationSuccessReader(){
		if(operationSuccessReader == null){
			initOperationSuccess();
		}
		return operationSuccessReader;
	}

	/**
	 * Parses a GeolocationRequest; OffsetDateTime values accept every layout listed in
	 * dateTimeFormatter.
	 */
	public static GeolocationRequest GeolocationRequestFromJsonString(String data) throws IOException {
		return geolocationRequestReader().readValue(data);
	}

	/**
	 * Serializes a GeolocationRequest through geolocationRequestWriter().
	 */
	public static String GeolocationRequestToJsonString(GeolocationRequest gr) throws IOException {
		return geolocationRequestWriter().writeValueAsString(gr);
	}

	/**
	 * Parses a GeolocationResponse from JSON text.
	 */
	public static GeolocationResponse GeolocationResponseFromJsonString(String data) throws IOException {
		return geolocationResponseReader().readValue(data);
	}

	/**
	 * Serializes a GeolocationResponse; date values are not emitted as numeric timestamps, because
	 * that feature is off in its mapper.
	 */
	public static String GeolocationResponseToJsonString(GeolocationResponse gr) throws IOException {
		return geolocationResponseWriter().writeValueAsString(gr);
	}

	/**
	 * Writer counterpart of operationSuccessReader(), filled by the same init call.
	 */
	private static ObjectWriter operationSuccessWriter(){
		if(operationSuccessWriter == null){
			initOperationSuccess();
		}
		return operationSuccessWriter;
	}

	/**
	 * Lazy getter for OperationWarning, backed by initOperationWarning.
	 */
	private static ObjectReader operationWarningReader(){
		if(operationWarningReader == null){
			initOperationWarning();
		}
		return operationWarningReader;
	}

	private static ObjectWriter operationWarningWriter(){
		if(operationWarningWriter == null){
			initOperationWarning();
		}
		return operationWarningWriter;
	}

	/**
	 * Lazy getter for PreAuthorizationCanceled; a null field means neither side of the pair has
	 * been built yet.
	 */
	private static ObjectReader preAuthorizationCanceledReader(){
		if(preAuthorizationCanceledReader == null){
			initPreAuthorizationCanceled();
		}
		return preAuthorizationCanceledReader;
	}

	private static ObjectWriter preAuthorizationCanceledWriter(){
		if(preAuthorizationCanceledWriter == null){
			initPreAuthorizationCanceled();
		}
		return preAuthorizationCanceledWriter;
	}

	/**
	 * Lazy getter for PreAuthorizationStarted.
	 */
	private static ObjectReader preAuthorizationStartedReader(){
		if(preAuthorizationStartedReader == null){
			initPreAuthorizationStarted();
		}
		return preAuthorizationStartedReader;
	}

	/**
	 * Parses a MessageType value from JSON text using its own dedicated reader.
	 */
	public static MessageType MessageTypeFromJsonString(String data) throws IOException {
		return messageTypeReader().readValue(data);
	}

	/**
	 * Serializes a MessageType value through messageTypeWriter().
	 */
	public static String MessageTypeToJsonString(MessageType mt) throws IOException {
		return messageTypeWriter().writeValueAsString(mt);
	}

	private static ObjectWriter preAuthorizationStartedWriter(){
		if(preAuthorizationStartedWriter == null){
			initPreAuthorizationStarted();
		}
		return preAuthorizationStartedWriter;
	}

	/**
	 * Lazy getter for ProgressInfo; initProgressInfo also sets progressInfoWriter.
	 */
	private static ObjectReader progressInfoReader(){
		if(progressInfoReader == null){
			initProgressInfo();
		}
		return progressInfoReader;
	}

	/**
	 * Parses OpenAuthorizationApp JSON through a reader built on demand.
	 */
	public static OpenAuthorizationApp OpenAuthorizationAppFromJsonString(String data) throws IOException {
		return openAuthorizationAppReader().readValue(data);
	}

	/**
	 * Serializes OpenAuthorizationApp with the writer from the same mapper as its reader.
	 */
	public static String OpenAuthorizationAppToJsonString(OpenAuthorizationApp oaa) throws IOException {
		return openAuthorizationAppWriter().writeValueAsString(oaa);
	}

	/**
	 * Parses OperationDescriptorInfo JSON.
	 */
	public static OperationDescriptorInfo OperationDescriptorInfoFromJsonString(String data) throws IOException {
		return operationDescriptorInfoReader().readValue(data);
	}

	/**
	 * Serializes OperationDescriptorInfo.
	 */
	public static String OperationDescriptorInfoToJsonString(OperationDescriptorInfo odi) throws IOException {
		return operationDescriptorInfoWriter().writeValueAsString(odi);
	}

	/**
	 * Parses OperationFailure JSON; malformed input is reported through IOException, and nothing
	 * here catches it.
	 */
	public static OperationFailure OperationFailureFromJsonString(String data) throws IOException {
		return operationFailureReader().readValue(data);
	}

	/**
	 * Serializes an OperationFailure.
	 */
	public static String OperationFailureToJsonString(OperationFailure of) throws IOException {
		return operationFailureWriter().writeValueAsString(of);
	}

	/**
	 * Parses OperationFinish JSON.
	 */
	public static OperationFinish OperationFinishFromJsonString(String data) throws IOException {
		return operationFinishReader().readValue(data);
	}

	/**
	 * Serializes an OperationFinish.
	 */
	public static String OperationFinishToJsonString(OperationFinish of) throws IOException {
		return operationFinishWriter().writeValueAsString(of);
	}

	/**
	 * Parses OperationInfo JSON; the reader comes from operationInfoReader(), defined at the end
	 * of the class.
	 */
	public static OperationInfo OperationInfoFromJsonString(String data) throws IOException {
		return operationInfoReader().readValue(data);
	}

	/**
	 * Serializes an OperationInfo.
	 */
	public static String OperationInfoToJsonString(OperationInfo oi) throws IOException {
		return operationInfoWriter().writeValueAsString(oi);
	}

	/**
	 * Parses OperationMustContinue JSON using the getter defined at the top of the class.
	 */
	public static OperationMustContinue OperationMustContinueFromJsonString(String data) throws IOException {
		return operationMustContinueReader().readValue(data);
	}

	/**
	 * Serializes an OperationMustContinue.
	 */
	public static String OperationMustContinueToJsonString(OperationMustContinue oc) throws IOException {
		return operationMustContinueWriter().writeValueAsString(oc);
	}

	/**
	 * Parses OperationRequest JSON.
	 */
	public static OperationRequest OperationRequestFromJsonString(String data) throws IOException {
		return operationRequestReader().readValue(data);
	}

	/**
	 * Serializes an OperationRequest.
	 */
	public static String OperationRequestToJsonString(OperationRequest or) throws IOException {
		return operationRequestWriter().writeValueAsString(or);
	}

	/**
	 * Parses OperationResponse JSON.
	 */
	public static OperationResponse OperationResponseFromJsonString(String data) throws IOException {
		return operationResponseReader().readValue(data);
	}

	/**
	 * Serializes an OperationResponse.
	 */
	public static String OperationResponseToJsonString(OperationResponse or) throws IOException {
		return operationResponseWriter().writeValueAsString(or);
	}

	/**
	 * Parses OperationSuccess JSON.
	 */
	public static OperationSuccess OperationSuccessFromJsonString(String data) throws IOException {
		return operationSuccessReader().readValue(data);
	}

	/**
	 * Serializes an OperationSuccess.
	 */
	public static String OperationSuccessToJsonString(OperationSuccess os) throws IOException {
		return operationSuccessWriter().writeValueAsString(os);
	}

	/**
	 * Parses OperationWarning JSON.
	 */
	public static OperationWarning OperationWarningFromJsonString(String data) throws IOException {
		return operationWarningReader().readValue(data);
	}

	/**
	 * Serializes an OperationWarning.
	 */
	public static String OperationWarningToJsonString(OperationWarning ow) throws IOException {
		return operationWarningWriter().writeValueAsString(ow);
	}

	/**
	 * Writer counterpart of progressInfoReader(); both call initProgressInfo, which sets both
	 * fields.
	 */
	private static ObjectWriter progressInfoWriter(){
		if(progressInfoWriter == null){
			initProgressInfo();
		}
		return progressInfoWriter;
	}

	/**
	 * Parses PreAuthorizationCanceled JSON.
	 */
	public static PreAuthorizationCanceled PreAuthorizationCanceledFromJsonString(String data) throws IOException {
		return preAuthorizationCanceledReader().readValue(data);
	}

	/**
	 * Serializes a PreAuthorizationCanceled.
	 */
	public static String PreAuthorizationCanceledToJsonString(PreAuthorizationCanceled pac) throws IOException {
		return preAuthorizationCanceledWriter().writeValueAsString(pac);
	}

	/**
	 * Parses PreAuthorizationStarted JSON.
	 */
	public static PreAuthorizationStarted PreAuthorizationStartedFromJsonString(String data) throws IOException {
		return preAuthorizationStartedReader().readValue(data);
	}

	/**
	 * Serializes a PreAuthorizationStarted.
	 */
	public static String PreAuthorizationStartedToJsonString(PreAuthorizationStarted ps) throws IOException {
		return preAuthorizationStartedWriter().writeValueAsString(ps);
	}

	/**
	 * Parses ProgressInfo JSON.
	 */
	public static ProgressInfo ProgressInfoFromJsonString(String data) throws IOException {
		return progressInfoReader().readValue(data);
	}

	/**
	 * Serializes a ProgressInfo.
	 */
	public static String ProgressInfoToJsonString(ProgressInfo pi) throws IOException {
		return progressInfoWriter().writeValueAsString(pi);
	}

	/**
	 * Lazy getter for SiteInfo, backed by initSiteInfo.
	 */
	private static ObjectReader siteInfoReader(){
		if(siteInfoReader == null){
			initSiteInfo();
		}
		return siteInfoReader;
	}

	private static ObjectWriter siteInfoWriter(){
		if(siteInfoWriter == null){
			initSiteInfo();
		}
		return siteInfoWriter;
	}

	/**
	 * Lazy getter for SiteOperationComplete; its writer getter appears a few methods further down
	 * and shares the same init.
	 */
	private static ObjectReader siteOperationCompleteReader(){
		if(siteOperationCompleteReader == null){
			initSiteOperationComplete();
		}
		return siteOperationCompleteReader;
	}

	/**
	 * Parses SiteInfo JSON.
	 */
	public static SiteInfo SiteInfoFromJsonString(String data) throws IOException {
		return siteInfoReader().readValue(data);
	}

	/**
	 * Serializes a SiteInfo.
	 */
	public static String SiteInfoToJsonString(SiteInfo si) throws IOException {
		return siteInfoWriter().writeValueAsString(si);
	}

	/**
	 * Parses SiteOperationComplete JSON.
	 */
	public static SiteOperationComplete SiteOperationCompleteFromJsonString(String data) throws IOException {
		return siteOperationCompleteReader().readValue(data);
	}

	/**
	 * Serializes a SiteOperationComplete.
	 */
	public static String SiteOperationCompleteToJsonString(SiteOperationComplete soc) throws IOException {
		return siteOperationCompleteWriter().writeValueAsString(soc);
	}

	private static ObjectWriter siteOperationCompleteWriter(){
		if(siteOperationCompleteWriter == null){
			initSiteOperationComplete();
		}
		return siteOperationCompleteWriter;
	}

	/**
	 * Parses Translations JSON.
	 */
	public static Translations TranslationsFromJsonString(String data) throws IOException {
		return translationsReader().readValue(data);
	}

	/**
	 * Serializes Translations.
	 */
	public static String TranslationsToJsonString(Translations t) throws IOException {
		return translationsWriter().writeValueAsString(t);
	}

	/**
	 * Lazy getter for Translations; initTranslations sets this reader and translationsWriter
	 * together.
	 */
	private static ObjectReader translationsReader(){
		if(translationsReader == null){
			initTranslations();
		}
		return translationsReader;
	}

	private static ObjectWriter translationsWriter(){
		if(translationsWriter == null){
			initTranslations();
		}
		return translationsWriter;
	}

	/**
	 * Builds a mapper used only by the AuthorizationRequest pair. findAndRegisterModules first
	 * adds any Jackson modules found through the service loader. The two configure calls then make
	 * unknown properties non-fatal and turn off numeric date timestamps. The custom module is
	 * registered last, so its OffsetDateTime deserializer takes precedence over one a discovered
	 * module may supply. Changing this setup for all types means editing each init method, since
	 * each builds its own mapper.
	 */
	private static void initAuthorizationRequest(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		// Takes the current token's text and hands it to parseDateTimeString, so OffsetDateTime
		// properties accept every layout of dateTimeFormatter. Text that fits none of them stops
		// the read with an exception.
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		// Registration must come before readerFor and writerFor below, because the reader and
		// writer take the mapper's configuration as it stands when they are created.
		om.registerModule(module);

		// Binding the type here lets the public methods call readValue and writeValueAsString
		// without naming the class again; both fields are set before the method returns.
		authorizationRequestReader = om.readerFor(AuthorizationRequest.class);
		authorizationRequestWriter = om.writerFor(AuthorizationRequest.class);
	}

	/**
	 * Same construction as initAuthorizationRequest, bound to CancelOperationComplete and stored
	 * in its own pair of fields.
	 */
	private static void initCancelOperationComplete(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		cancelOperationCompleteReader = om.readerFor(CancelOperationComplete.class);
		cancelOperationCompleteWriter = om.writerFor(CancelOperationComplete.class);
	}

	/**
	 * Same mapper setup, bound to FormItemTypes.
	 */
	private static void initFormItemTypes(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		formItemTypesReader = om.readerFor(FormItemTypes.class);
		formItemTypesWriter = om.writerFor(FormItemTypes.class);
	}

	/**
	 * Same mapper setup, bound to FormRequest; OffsetDateTime fields in form requests are read
	 * with the custom parser.
	 */
	private static void initFormRequest(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		formRequestReader = om.readerFor(FormRequest.class);
		formRequestWriter = om.writerFor(FormRequest.class);
	}

	/**
	 * Lazy getter for AuthorizationRequest, backed by initAuthorizationRequest, which also sets
	 * the writer.
	 */
	private static ObjectReader authorizationRequestReader(){
		if(authorizationRequestReader == null){
			initAuthorizationRequest();
		}
		return authorizationRequestReader;
	}

	/**
	 * Same mapper setup, bound to FormResponse.
	 */
	private static void initFormResponse(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		formResponseReader = om.readerFor(FormResponse.class);
		formResponseWriter = om.writerFor(FormResponse.class);
	}

	/**
	 * Writer counterpart of authorizationRequestReader().
	 */
	private static ObjectWriter authorizationRequestWriter(){
		if(authorizationRequestWriter == null){
			initAuthorizationRequest();
		}
		return authorizationRequestWriter;
	}

	/**
	 * Same mapper setup, bound to GeolocationRequest.
	 */
	private static void initGeolocationRequest(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		geolocationRequestReader = om.readerFor(GeolocationRequest.class);
		geolocationRequestWriter = om.writerFor(GeolocationRequest.class);
	}

	/**
	 * Lazy getter for CancelOperationComplete.
	 */
	private static ObjectReader cancelOperationCompleteReader(){
		if(cancelOperationCompleteReader == null){
			initCancelOperationComplete();
		}
		return cancelOperationCompleteReader;
	}

	/**
	 * Same mapper setup, bound to GeolocationResponse.
	 */
	private static void initGeolocationResponse(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		geolocationResponseReader = om.readerFor(GeolocationResponse.class);
		geolocationResponseWriter = om.writerFor(GeolocationResponse.class);
	}

	private static ObjectWriter cancelOperationCompleteWriter(){
		if(cancelOperationCompleteWriter == null){
			initCancelOperationComplete();
		}
		return cancelOperationCompleteWriter;
	}

	/**
	 * Same mapper setup, bound to MessageType; the OffsetDateTime deserializer is registered here
	 * as in every other init method.
	 */
	private static void initMessageType(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		messageTypeReader = om.readerFor(MessageType.class);
		messageTypeWriter = om.writerFor(MessageType.class);
	}

	/**
	 * Lazy getter for FormItemTypes.
	 */
	private static ObjectReader formItemTypesReader(){
		if(formItemTypesReader == null){
			initFormItemTypes();
		}
		return formItemTypesReader;
	}

	/**
	 * Same mapper setup, bound to OpenAuthorizationApp.
	 */
	private static void initOpenAuthorizationApp(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		openAuthorizationAppReader = om.readerFor(OpenAuthorizationApp.class);
		openAuthorizationAppWriter = om.writerFor(OpenAuthorizationApp.class);
	}

	private static ObjectWriter formItemTypesWriter(){
		if(formItemTypesWriter == null){
			initFormItemTypes();
		}
		return formItemTypesWriter;
	}

	/**
	 * Same mapper setup, bound to OperationDescriptorInfo.
	 */
	private static void initOperationDescriptorInfo(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		operationDescriptorInfoReader = om.readerFor(OperationDescriptorInfo.class);
		operationDescriptorInfoWriter = om.writerFor(OperationDescriptorInfo.class);
	}

	/**
	 * Lazy getter for OperationDescriptorInfo; the writer getter below calls the same init method.
	 */
	private static ObjectReader operationDescriptorInfoReader(){
		if(operationDescriptorInfoReader == null){
			initOperationDescriptorInfo();
		}
		return operationDescriptorInfoReader;
	}

	private static ObjectWriter operationDescriptorInfoWriter(){
		if(operationDescriptorInfoWriter == null){
			initOperationDescriptorInfo();
		}
		return operationDescriptorInfoWriter;
	}

	/**
	 * Lazy getter for FormRequest.
	 */
	private static ObjectReader formRequestReader(){
		if(formRequestReader == null){
			initFormRequest();
		}
		return formRequestReader;
	}

	/**
	 * Same mapper setup, bound to OperationFailure.
	 */
	private static void initOperationFailure(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		operationFailureReader = om.readerFor(OperationFailure.class);
		operationFailureWriter = om.writerFor(OperationFailure.class);
	}

	private static ObjectWriter formRequestWriter(){
		if(formRequestWriter == null){
			initFormRequest();
		}
		return formRequestWriter;
	}

	/**
	 * Same mapper setup, bound to OperationFinish.
	 */
	private static void initOperationFinish(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		operationFinishReader = om.readerFor(OperationFinish.class);
		operationFinishWriter = om.writerFor(OperationFinish.class);
	}

	/**
	 * Lazy getter for FormResponse.
	 */
	private static ObjectReader formResponseReader(){
		if(formResponseReader == null){
			initFormResponse();
		}
		return formResponseReader;
	}

	/**
	 * Same mapper setup, bound to OperationInfo.
	 */
	private static void initOperationInfo(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		operationInfoReader = om.readerFor(OperationInfo.class);
		operationInfoWriter = om.writerFor(OperationInfo.class);
	}

	private static ObjectWriter formResponseWriter(){
		if(formResponseWriter == null){
			initFormResponse();
		}
		return formResponseWriter;
	}

	/**
	 * Same mapper setup, bound to OperationMustContinue; it is reached from the two getters at the
	 * top of the class.
	 */
	private static void initOperationMustContinue(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		operationMustContinueReader = om.readerFor(OperationMustContinue.class);
		operationMustContinueWriter = om.writerFor(OperationMustContinue.class);
	}

	/**
	 * Lazy getter for GeolocationRequest.
	 */
	private static ObjectReader geolocationRequestReader(){
		if(geolocationRequestReader == null){
			initGeolocationRequest();
		}
		return geolocationRequestReader;
	}

	/**
	 * Same mapper setup, bound to OperationRequest.
	 */
	private static void initOperationRequest(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		operationRequestReader = om.readerFor(OperationRequest.class);
		operationRequestWriter = om.writerFor(OperationRequest.class);
	}

	private static ObjectWriter geolocationRequestWriter(){
		if(geolocationRequestWriter == null){
			initGeolocationRequest();
		}
		return geolocationRequestWriter;
	}

	/**
	 * Same mapper setup, bound to OperationResponse.
	 */
	private static void initOperationResponse(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		operationResponseReader = om.readerFor(OperationResponse.class);
		operationResponseWriter = om.writerFor(OperationResponse.class);
	}

	/**
	 * Lazy getter for GeolocationResponse.
	 */
	private static ObjectReader geolocationResponseReader(){
		if(geolocationResponseReader == null){
			initGeolocationResponse();
		}
		return geolocationResponseReader;
	}

	/**
	 * Same mapper setup, bound to OperationSuccess.
	 */
	private static void initOperationSuccess(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		operationSuccessReader = om.readerFor(OperationSuccess.class);
		operationSuccessWriter = om.writerFor(OperationSuccess.class);
	}

	private static ObjectWriter geolocationResponseWriter(){
		if(geolocationResponseWriter == null){
			initGeolocationResponse();
		}
		return geolocationResponseWriter;
	}

	/**
	 * Same mapper setup, bound to OperationWarning.
	 */
	private static void initOperationWarning(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		operationWarningReader = om.readerFor(OperationWarning.class);
		operationWarningWriter = om.writerFor(OperationWarning.class);
	}

	/**
	 * Lazy getter for MessageType.
	 */
	private static ObjectReader messageTypeReader(){
		if(messageTypeReader == null){
			initMessageType();
		}
		return messageTypeReader;
	}

	/**
	 * Same mapper setup, bound to PreAuthorizationCanceled.
	 */
	private static void initPreAuthorizationCanceled(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		preAuthorizationCanceledReader = om.readerFor(PreAuthorizationCanceled.class);
		preAuthorizationCanceledWriter = om.writerFor(PreAuthorizationCanceled.class);
	}

	private static ObjectWriter messageTypeWriter(){
		if(messageTypeWriter == null){
			initMessageType();
		}
		return messageTypeWriter;
	}

	/**
	 * Same mapper setup, bound to PreAuthorizationStarted.
	 */
	private static void initPreAuthorizationStarted(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		preAuthorizationStartedReader = om.readerFor(PreAuthorizationStarted.class);
		preAuthorizationStartedWriter = om.writerFor(PreAuthorizationStarted.class);
	}

	/**
	 * Public, so the same date-time rules can be used outside JSON binding.
	 * dateTimeFormatter.parse yields the parsed fields, and ZonedDateTime.from needs a date, a
	 * time and a zone, which comes from the text or from the UTC override. toOffsetDateTime then
	 * keeps only the offset. For example, text shaped like yyyy-MM-dd HH:mm:ss with no offset
	 * gives that wall-clock time at offset Z. Failures surface as an unchecked DateTimeException.
	 */
	public static OffsetDateTime parseDateTimeString(final String dateTimeString) {
		return ZonedDateTime.from(dateTimeFormatter.parse(dateTimeString)).toOffsetDateTime();
	}

	/**
	 * Parses via timeFormatter, whose defaulted year, month and day let ZonedDateTime.from build a
	 * full date-time. toOffsetDateTime().toOffsetTime() then drops that filler date and keeps the
	 * time and offset, so 10:15:30 comes back as 10:15:30Z.
	 */
	public static OffsetTime parseTimeString(final String timeString) {
		return ZonedDateTime.from(timeFormatter.parse(timeString)).toOffsetDateTime().toOffsetTime();
	}

	/**
	 * Lazy getter for OpenAuthorizationApp.
	 */
	private static ObjectReader openAuthorizationAppReader(){
		if(openAuthorizationAppReader == null){
			initOpenAuthorizationApp();
		}
		return openAuthorizationAppReader;
	}

	/**
	 * Same mapper setup, bound to ProgressInfo.
	 */
	private static void initProgressInfo(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		progressInfoReader = om.readerFor(ProgressInfo.class);
		progressInfoWriter = om.writerFor(ProgressInfo.class);
	}

	private static ObjectWriter openAuthorizationAppWriter(){
		if(openAuthorizationAppWriter == null){
			initOpenAuthorizationApp();
		}
		return openAuthorizationAppWriter;
	}

	/**
	 * Same mapper setup, bound to SiteInfo.
	 */
	private static void initSiteInfo(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		siteInfoReader = om.readerFor(SiteInfo.class);
		siteInfoWriter = om.writerFor(SiteInfo.class);
	}

	/**
	 * Same mapper setup, bound to SiteOperationComplete.
	 */
	private static void initSiteOperationComplete(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		siteOperationCompleteReader = om.readerFor(SiteOperationComplete.class);
		siteOperationCompleteWriter = om.writerFor(SiteOperationComplete.class);
	}

	/**
	 * Same mapper setup, bound to Translations.
	 */
	private static void initTranslations(){
		ObjectMapper om = new ObjectMapper();
		om.findAndRegisterModules();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		om.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
			@Override
			public OffsetDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
				return parseDateTimeString(jsonParser.getText());
			}
		});
		om.registerModule(module);

		translationsReader = om.readerFor(Translations.class);
		translationsWriter = om.writerFor(Translations.class);
	}

	/**
	 * Lazy getter for OperationFailure, backed by initOperationFailure.
	 */
	private static ObjectReader operationFailureReader(){
		if(operationFailureReader == null){
			initOperationFailure();
		}
		return operationFailureReader;
	}

	/**
	 * Writer counterpart of operationFailureReader().
	 */
	private static ObjectWriter operationFailureWriter(){
		if(operationFailureWriter == null){
			initOperationFailure();
		}
		return operationFailureWriter;
	}

	/**
	 * Lazy getter for OperationFinish.
	 */
	private static ObjectReader operationFinishReader(){
		if(operationFinishReader == null){
			initOperationFinish();
		}
		return operationFinishReader;
	}

	/**
	 * Writer counterpart of operationFinishReader().
	 */
	private static ObjectWriter operationFinishWriter(){
		if(operationFinishWriter == null){
			initOperationFinish();
		}
		return operationFinishWriter;
	}

	/**
	 * Lazy getter for OperationInfo; initOperationInfo sets this reader and operationInfoWriter
	 * together.
	 */
	private static ObjectReader operationInfoReader(){
		if(operationInfoReader == null){
			initOperationInfo();
		}
		return operationInfoReader;
	}

	/**
	 * Writer counterpart of operationInfoReader(); both getters end up with instances from one
	 * shared mapper.
	 */
	private static ObjectWriter operationInfoWriter(){
		if(operationInfoWriter == null){
			initOperationInfo();
		}
		return operationInfoWriter;
	}
}

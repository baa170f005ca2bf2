/*
 * Sends JAX-RS client requests and turns a WebApplicationException or ProcessingException into a
 * GenericResponse instead of throwing it. Each public method fixes an HTTP method and calls the
 * private invoke, which reads the body either as a Class or as a GenericType. An HTTP error
 * response becomes its mapped ResponseStatus plus whatever string list its body holds, and a
 * processing failure becomes SERVER_ERROR. The Primitive variants unwrap a PrimitiveWrapper body
 * so that the caller gets the bare value.
 */
package com.landetia.wx.rest;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.SyncInvoker;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.spi.LocationAwareLogger;

public final class RestUtilsClient {
	private static final Logger logger = LoggerFactory.getLogger(RestUtilsClient.class.getName());

	private RestUtilsClient() {
	}

	/**
	 * Each public caller passes one of responseClass and genericType and null for the other; a
	 * non-null responseClass takes precedence. The entity is sent only for PUT and POST.
	 */
	private static <R, E> GenericResponse<R> invoke(String httpMethod, SyncInvoker invoker, E entity, Class<R> responseClass, GenericType<R> genericType) {
		R requestedEntity;

		try {
			if (responseClass != null) {
				switch (httpMethod) {
					case HttpMethod.GET:
						requestedEntity = invoker.get(responseClass);
						break;
					case HttpMethod.DELETE:
						requestedEntity = invoker.delete(responseClass);
						break;
					case HttpMethod.PUT:
						requestedEntity = invoker.put(wrapEntity(entity), responseClass);
						break;
					case HttpMethod.POST:
						requestedEntity = invoker.post(wrapEntity(entity), responseClass);
						break;
					default:
						// The public methods pass only GET, DELETE, PUT or POST; this exception is
						// not caught below and reaches the caller.
						throw new UnsupportedOperationException("Unsupported HTTP method " + httpMethod);
				}
			} else {
				switch (httpMethod) {
					case HttpMethod.GET:
						requestedEntity = invoker.get(genericType);
						break;
					case HttpMethod.DELETE:
						requestedEntity = invoker.delete(genericType);
						break;
					case HttpMethod.PUT:
						requestedEntity = invoker.put(wrapEntity(entity), genericType);
						break;
					case HttpMethod.POST:
						requestedEntity = invoker.post(wrapEntity(entity), genericType);
						break;
					default:
						throw new UnsupportedOperationException("Unsupported HTTP method " + httpMethod);
				}
			}

			// A successful call counts as OK even when the body mapped to null.
			return GenericResponse.ok(requestedEntity);

		} catch (WebApplicationException wae) {
			// A 404 is logged only at debug level; every other error status logs a warning.
			if (Response.Status.NOT_FOUND.getStatusCode() == wae.getResponse().getStatus()) {
				final String respClassName = responseClass != null ? responseClass.getName() : "Undefined";
				debug("{} not found on invoke", respClassName, wae);
			}
			else { // it's an error other than 404
				warn("Invocation failure: {}", wae.getMessage(), wae);
			}
			List<String> messages = getMessages(wae);

			// The HTTP status goes through fromCode: 401 becomes UNAUTHORIZED, and 403 becomes
			// SERVER_ERROR. Messages are null if the body could not be read as a string list.
			return new GenericResponse<>(ResponseStatus.fromCode(wae.getResponse().getStatus()), messages);
		} catch (ProcessingException ex) { // general error
			warn("Invocation processing failure: {}", ex.getMessage(), ex);

			// The messages are the exception's simple class name followed by its message, which
			// may be null.
			return new GenericResponse<>(ResponseStatus.SERVER_ERROR, Arrays.asList(ex.getClass().getSimpleName(), ex.getMessage()));
		}
	}

	/**
	 * Reads the error body as a List of strings and returns null instead of throwing when the body
	 * is already consumed or cannot be mapped to that type.
	 */
	static List<String> getMessages(WebApplicationException wae) {
		final GenericType<List<String>> messagesType = new GenericType<List<String>>() {
		};

		try {
			return wae.getResponse().readEntity(messagesType);
		} catch (ProcessingException | IllegalStateException ex) {
			warn("Unable to get the messages from the REST response: {}", ex.getMessage(), ex);
		}

		return null;
	}

	/**
	 * A String is sent as text/plain; anything else, including null, is sent as application/json.
	 */
	public static <E> Entity<E> wrapEntity(E entity) {
		if (entity instanceof String) {
			return Entity.entity(entity, MediaType.TEXT_PLAIN_TYPE);
		}

		return Entity.entity(entity, MediaType.APPLICATION_JSON_TYPE);
	}

	public static <R> GenericResponse<R> invokeGet(SyncInvoker invoker, Class<R> responseClass) {
		return invoke(HttpMethod.GET, invoker, null, responseClass, null);
	}

	public static <R> GenericResponse<R> invokeGet(SyncInvoker invoker, GenericType<R> genericType) {
		return invoke(HttpMethod.GET, invoker, null, null, genericType);
	}

	public static <R> GenericResponse<R> invokeGetPrimitive(SyncInvoker invoker, GenericType<PrimitiveWrapper<R>> genericType) {
		GenericResponse<PrimitiveWrapper<R>> response = invoke(HttpMethod.GET, invoker, null, null, genericType);
		PrimitiveWrapper<R> wrapper = response.getEntity();
		// Keeps the status and messages while unwrapping the value; on failure there is no
		// wrapper, so the entity is null.
		return new GenericResponse<>(wrapper != null ? wrapper.getPrimitive() : null, response.getResponseStatus(), response.getMessages());
	}

	public static <R, E> GenericResponse<R> invokePut(SyncInvoker invoker, E entity, Class<R> responseClass) {
		return invoke(HttpMethod.PUT, invoker, entity, responseClass, null);
	}

	public static <R, E> GenericResponse<R> invokePut(SyncInvoker invoker, E entity, GenericType<R> genericType) {
		return invoke(HttpMethod.PUT, invoker, entity, null, genericType);
	}

	public static <R, E> GenericResponse<R> invokePutPrimitive(SyncInvoker invoker, E entity, GenericType<PrimitiveWrapper<R>> genericType) {
		GenericResponse<PrimitiveWrapper<R>> response = invoke(HttpMethod.PUT, invoker, entity, null, genericType);
		PrimitiveWrapper<R> wrapper = response.getEntity();
		// Same unwrapping as invokeGetPrimitive, for a PUT that carries the entity.
		return new GenericResponse<>(wrapper != null ? wrapper.getPrimitive() : null, response.getResponseStatus(), response.getMessages());
	}

	public static <R, E> GenericResponse<R> invokePost(SyncInvoker invoker, E entity, Class<R> responseClass) {
		return invoke(HttpMethod.POST, invoker, entity, responseClass, null);
	}

	public static <R, E> GenericResponse<R> invokePost(SyncInvoker invoker, E entity, GenericType<R> genericType) {
		return invoke(HttpMethod.POST, invoker, entity, null, genericType);
	}

	public static <R> GenericResponse<R> invokeDelete(SyncInvoker invoker, Class<R> responseClass) {
		return invoke(HttpMethod.DELETE, invoker, null, responseClass, null);
	}

	public static <R> GenericResponse<R> invokeDelete(SyncInvoker invoker, GenericType<R> genericType) {
		return invoke(HttpMethod.DELETE, invoker, null, null, genericType);
	}

	/**
	 * Logs at debug level, through the location-aware API when the logger supports it.
	 */
	private static void debug(String format, Object... args) {
		// Passes this class's logger name as the caller boundary, so the location-aware logger
		// reports the first line outside this class.
		if (logger instanceof LocationAwareLogger) {
			LocationAwareLogger locationAwareLogger = (LocationAwareLogger) logger;
			locationAwareLogger.log(null, logger.getName(), LocationAwareLogger.DEBUG_INT, format, args, null);
		} else {
			logger.debug(format, args);
		}
	}

	/**
	 * Logs at warn level, through the location-aware API when the logger supports it.
	 */
	private static void warn(String format, Object... args) {
		if (logger instanceof LocationAwareLogger) {
			LocationAwareLogger locationAwareLogger = (LocationAwareLogger) logger;
			// Uses the same caller boundary as debug, so warnings point at the code that called
			// into this class rather than at this helper.
			locationAwareLogger.log(null, logger.getName(), LocationAwareLogger.WARN_INT, format, args, null);
		} else {
			logger.warn(format, args);
		}
	}
}

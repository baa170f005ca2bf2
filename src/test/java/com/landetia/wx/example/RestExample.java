/*
 * Runs one pass against a store server at the URL in args[0]. It stores text under items/greeting
 * and reads it back, posts a JSON map holding a LocalDate, and round-trips an integer through the
 * primitive calls. Then it deletes the greeting and reads it again to show a non-OK answer. Every
 * call shares one Client, which is closed in finally, and print writes each GenericResponse to
 * standard output.
 */
package com.landetia.wx.example;

import java.time.LocalDate;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.landetia.wx.rest.GenericResponse;
import com.landetia.wx.rest.PrimitiveWrapper;
import com.landetia.wx.rest.RestUtilsClient;
import com.landetia.wx.rest.WxJacksonObjectMapperFactory;

/**
 * Calls a store server through RestUtilsClient and prints each response. Argument: the server's
 * base URL, for example http://127.0.0.1:8080.
 */
public final class RestExample {
	private RestExample() {
	}

	public static void main(String[] args) {
		// Registering the project's ObjectMapper makes JSON bodies, such as the LocalDate below,
		// go through its configuration.
		Client client = ClientBuilder.newClient().register(new JacksonJsonProvider(WxJacksonObjectMapperFactory.getObjectMapper()));
		try {
			// With no arguments this throws ArrayIndexOutOfBoundsException before any request, and
			// finally still closes the client.
			WebTarget items = client.target(args[0]).path("items");
			print("PUT text", RestUtilsClient.invokePut(items.path("greeting").request(), "Hello, world", String.class));
			print("GET text", RestUtilsClient.invokeGet(items.path("greeting").request(), String.class));

			Map<String, Object> event = Map.of("name", "release", "date", LocalDate.of(2026, 12, 12));
			print("POST json", RestUtilsClient.invokePost(items.path("event").request(), event, new GenericType<Map<String, Object>>() {
			}));

			// Built from getParameterizedType because a class literal cannot name
			// PrimitiveWrapper<Integer>.
			GenericType<PrimitiveWrapper<Integer>> integerType = new GenericType<>(PrimitiveWrapper.getParameterizedType(Integer.class));
			print("PUT primitive", RestUtilsClient.invokePutPrimitive(items.path("count").request(), new PrimitiveWrapper<>(42), integerType));
			print("GET primitive", RestUtilsClient.invokeGetPrimitive(items.path("count").request(), integerType));

			print("DELETE text", RestUtilsClient.invokeDelete(items.path("greeting").request(), String.class));
			// The entry is gone, so this prints a non-OK response rather than throwing.
			print("GET deleted", RestUtilsClient.invokeGet(items.path("greeting").request(), String.class));
		} finally {
			client.close();
		}
	}

	private static void print(String call, GenericResponse<?> response) {
		System.out.println(call + ": " + response + ", Entity=" + response.getEntity());
	}
}

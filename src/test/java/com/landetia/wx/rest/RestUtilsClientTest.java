/*
 * Drives RestUtilsClient against a StoreServer started once on a free loopback port, with one
 * Jackson-configured Client shared by all tests. Each test uses its own paths, so the server's
 * per-path store keeps the tests independent of their order. The checks cover each HTTP verb, ISO
 * dates, unwrapping of PrimitiveWrapper bodies, and how a 404 or a refused connection becomes a
 * non-OK GenericResponse instead of an exception.
 */
package com.landetia.wx.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.SyncInvoker;
import javax.ws.rs.core.GenericType;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import stub.StoreServer;

class RestUtilsClientTest {
	/**
	 * A class literal cannot name PrimitiveWrapper<Integer>, so the type is built from
	 * getParameterizedType.
	 */
	private static final GenericType<PrimitiveWrapper<Integer>> INTEGER_TYPE = new GenericType<>(PrimitiveWrapper.getParameterizedType(Integer.class));

	private static StoreServer server;
	private static Client client;

	@BeforeAll
	static void start() throws IOException {
		// Port 0 lets the system pick a free port, which at(path) reads back through getPort.
		server = new StoreServer(0);
		server.start();
		client = ClientBuilder.newClient().register(new JacksonJsonProvider(WxJacksonObjectMapperFactory.getObjectMapper()));
	}

	@AfterAll
	static void stop() {
		client.close();
		server.stop();
	}

	private static SyncInvoker at(String path) {
		return at(server.getPort(), path);
	}

	/**
	 * Taking the port as a parameter lets a test aim at a port with nothing listening.
	 */
	private static SyncInvoker at(int port, String path) {
		return client.target("http://127.0.0.1:" + port).path(path).request();
	}

	@Test
	void putSendsStringAsTextAndAnswersIt() {
		GenericResponse<String> response = RestUtilsClient.invokePut(at("put/text"), "Hello", String.class);

		assertEquals(GenericResponse.ok("Hello"), response);
		assertEquals("Hello", RestUtilsClient.invokeGet(at("put/text"), String.class).getEntity());
	}

	@Test
	void getReadsGenericResponseBackWhole() {
		GenericResponse<LocalDate> sent = GenericResponse.ok(LocalDate.of(2026, 12, 12));
		GenericType<GenericResponse<LocalDate>> type = new GenericType<GenericResponse<LocalDate>>() {
		};
		RestUtilsClient.invokePut(at("get/response"), sent, type);

		// The expected entity is the whole sent GenericResponse, so the answer must decode into a
		// response nested inside the outer one.
		assertEquals(GenericResponse.ok(sent), RestUtilsClient.invokeGet(at("get/response"), type));
	}

	@Test
	void postSendsJsonWithIsoDate() {
		GenericResponse<Map<String, String>> response = RestUtilsClient.invokePost(at("post/event"), Map.of("date", LocalDate.of(2026, 1, 2)), new GenericType<Map<String, String>>() {
		});

		// The LocalDate goes out as ISO text, so reading it as Map<String, String> yields that
		// text.
		assertEquals(GenericResponse.ok(Map.of("date", "2026-01-02")), response);
	}

	@Test
	void deleteAnswersRemovedItem() {
		RestUtilsClient.invokePut(at("delete/text"), "gone soon", String.class);

		assertEquals(GenericResponse.ok("gone soon"), RestUtilsClient.invokeDelete(at("delete/text"), new GenericType<String>() {
		}));
		// The first DELETE removed the entry, so a second one gets 404.
		assertEquals(ResponseStatus.NOT_FOUND, RestUtilsClient.invokeDelete(at("delete/text"), String.class).getResponseStatus());
	}

	@Test
	void primitiveIsUnwrapped() {
		assertEquals(GenericResponse.ok(42), RestUtilsClient.invokePutPrimitive(at("primitive/count"), new PrimitiveWrapper<>(42), INTEGER_TYPE));
		assertEquals(GenericResponse.ok(42), RestUtilsClient.invokeGetPrimitive(at("primitive/count"), INTEGER_TYPE));

		GenericResponse<Integer> missing = RestUtilsClient.invokeGetPrimitive(at("primitive/missing"), INTEGER_TYPE);
		assertNull(missing.getEntity());
		assertEquals(ResponseStatus.NOT_FOUND, missing.getResponseStatus());
	}

	@Test
	void failuresBecomeNonOkResponses() throws IOException {
		assertEquals(GenericResponse.notFound("Nothing stored at /failure/missing"), RestUtilsClient.invokeGet(at("failure/missing"), String.class));

		int closedPort;
		// Closing the socket when the block ends frees the port, leaving one with no listener.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		GenericResponse<String> refused = RestUtilsClient.invokeGet(at(closedPort, "anything"), String.class);
		List<String> messages = refused.getMessages();
		assertEquals(ResponseStatus.SERVER_ERROR, refused.getResponseStatus());
		assertEquals(2, messages.size());
		// The expected messages are the exception's simple class name, then its message text.
		assertEquals("ProcessingException", messages.get(0));
		assertTrue(messages.get(1).contains("Connection refused"), messages.get(1));
	}
}

/*
 * Checks GenericResponse and ResponseStatus without any network: the static factories and their
 * status flags, copying of the message list, the fields that equals and hashCode compare, and how
 * codes map back to statuses.
 */
package com.landetia.wx.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GenericResponseTest {
	@Test
	void factoriesSetStatusAndFlags() {
		assertTrue(GenericResponse.ok().isOk());
		// A null entity does not stop the response from being OK.
		GenericResponse<String> ok = GenericResponse.ok(null);
		assertTrue(ok.isOk());
		assertNull(ok.getEntity());

		GenericResponse<String> notFound = GenericResponse.notFound("gone");
		assertTrue(notFound.isNotFound());
		assertFalse(notFound.isOk());
		assertEquals(List.of("gone"), notFound.getMessages());
		// Without a message argument the list is empty, not null.
		assertEquals(List.of(), GenericResponse.notFound().getMessages());

		GenericResponse<String> unauthorized = GenericResponse.unauthorized();
		assertTrue(unauthorized.isUnauthorized());
		assertFalse(unauthorized.isNotFound());
	}

	@Test
	void messagesAreCopiedInAndOut() {
		List<String> messages = new ArrayList<>(List.of("first"));
		GenericResponse<String> response = new GenericResponse<>(ResponseStatus.CLIENT_ERROR, messages);
		// Both edits happen after construction or on the getter's result, so an unchanged list
		// shows that the constructor and getMessages each copy.
		messages.add("added by caller");
		response.getMessages().add("added to a copy");
		assertEquals(List.of("first"), response.getMessages());

		response.setMessages(messages);
		// Both entries survive the caller's clear, so setMessages copies as well.
		messages.clear();
		assertEquals(List.of("first", "added by caller"), response.getMessages());
	}

	@Test
	void equalsAndHashCodeUseEntityStatusAndMessages() {
		GenericResponse<String> response = new GenericResponse<>("x", ResponseStatus.OK, List.of());
		assertEquals(GenericResponse.ok("x"), response);
		assertEquals(GenericResponse.ok("x").hashCode(), response.hashCode());
		assertNotEquals(GenericResponse.ok("y"), response);
		assertNotEquals(new GenericResponse<>("x", ResponseStatus.SERVER_ERROR, List.of()), response);
		assertNotEquals(new GenericResponse<>("x", ResponseStatus.OK, List.of("m")), response);
		// An anonymous subclass built from the same entity must not equal it.
		assertNotEquals(new GenericResponse<String>("x") {
		}, response);
	}

	@Test
	void fromCodeMapsListedCodesAndOthersToServerError() {
		for (ResponseStatus status : ResponseStatus.values()) {
			assertEquals(status, ResponseStatus.fromCode(status.getCode()));
		}
		// 403 is not a listed status, so it falls back to SERVER_ERROR.
		assertEquals(ResponseStatus.SERVER_ERROR, ResponseStatus.fromCode(403));
	}
}

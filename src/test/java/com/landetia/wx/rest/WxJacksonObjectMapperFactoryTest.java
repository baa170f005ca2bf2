/*
 * Checks the shared ObjectMapper's JSON for GenericResponse: dates as ISO text, a null entity or
 * empty message list left out, and the derived flags written as properties. It also checks that
 * both shapes read back into equal objects.
 */
package com.landetia.wx.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

class WxJacksonObjectMapperFactoryTest {
	private static final ObjectMapper MAPPER = WxJacksonObjectMapperFactory.getObjectMapper();

	@Test
	void writesIsoDatesAndLeavesOutNullsAndEmptyMessages() throws JsonProcessingException {
		// The LocalDateTime is written as ISO text, and messages is absent because the list is
		// empty.
		assertJson("{\"entity\":\"2026-01-02T03:04:00\",\"responseStatus\":\"OK\",\"notFound\":false,\"ok\":true,\"unauthorized\":false}",
				MAPPER.writeValueAsString(GenericResponse.ok(LocalDateTime.of(2026, 1, 2, 3, 4))));
		// The null entity is left out, but the one message is kept.
		assertJson("{\"responseStatus\":\"NOT_FOUND\",\"messages\":[\"gone\"],\"notFound\":true,\"ok\":false,\"unauthorized\":false}",
				MAPPER.writeValueAsString(GenericResponse.notFound("gone")));
	}

	/**
	 * Compares as trees: the order of the properties is not fixed.
	 */
	private static void assertJson(String expected, String actual) throws JsonProcessingException {
		assertEquals(MAPPER.readTree(expected), MAPPER.readTree(actual), actual);
	}

	@Test
	void genericResponseReadsBackEqual() throws JsonProcessingException {
		// The anonymous TypeReference keeps LocalDateTime as the entity type, so the ISO text
		// reads back as a date rather than a string.
		TypeReference<GenericResponse<LocalDateTime>> type = new TypeReference<GenericResponse<LocalDateTime>>() {
		};
		GenericResponse<LocalDateTime> ok = GenericResponse.ok(LocalDateTime.of(2026, 1, 2, 3, 4));
		GenericResponse<LocalDateTime> notFound = GenericResponse.notFound("gone");

		assertEquals(ok, MAPPER.readValue(MAPPER.writeValueAsString(ok), type));
		assertEquals(notFound, MAPPER.readValue(MAPPER.writeValueAsString(notFound), type));
	}
}

package com.landetia.wx.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

/**
 * Factory for {@link ObjectMapper}. The same shared mapper is returned every time
 * {@link #getObjectMapper()} is called.
 *
 */
public class WxJacksonObjectMapperFactory {
	/**
	 * Returns a singleton instance of a default object mapper.
	 *
	 * @return a singleton instance of a default object mapper
	 */
	public static ObjectMapper getObjectMapper() {
		return SingletonHolder.INSTANCE;
	}

	private WxJacksonObjectMapperFactory() {
	}

	/**
	 * Maintains the singleton instance of the default objectmapper. Thread-safe.
	 */
	private static final class SingletonHolder {
		/**
		 * Lazy holder: the class loader builds the mapper once on first access, with no explicit
		 * locking.
		 */
		public static final ObjectMapper INSTANCE = createDefaultObjectMapper();

		private static ObjectMapper createDefaultObjectMapper() {
			final ObjectMapper jsonMapper = new ObjectMapper();

			// Wrapper annotation names become property names for wrapped collections.
			jsonMapper.configure(MapperFeature.USE_WRAPPER_NAME_AS_PROPERTY_NAME, true);

			jsonMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, false);
			// Empty arrays are left out of output, so readers must treat a missing array as empty.
			jsonMapper.configure(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS, false);
			jsonMapper.configure(SerializationFeature.INDENT_OUTPUT, false);
			// Null fields are left out of output as well.
			jsonMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

			jsonMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);
			// Deserialization errors surface as thrown, not wrapped in a Jackson exception.
			jsonMapper.configure(DeserializationFeature.WRAP_EXCEPTIONS, false);

			// java.time values are written as ISO strings; this needs the JavaTimeModule
			// registered below.
			jsonMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

			jsonMapper.registerModule(new JavaTimeModule());

			return jsonMapper;
		}
	}
}

/*
 * Wraps a payload of type T with a ResponseStatus and a list of message strings. Static factories
 * build the common cases, and ok() with no argument returns one shared Void instance. Jackson
 * writes the derived ok, notFound and unauthorized flags but ignores them on input, because they
 * are computed from the status. Messages are copied on the way in and on the way out, so a
 * caller's list and this list never share changes.
 */
package com.landetia.wx.rest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Wrapper.
 * <P>
 * All JAX-RS method data are sent through the wire within this POJO.
 *
 * @param <T> entity to send through the wire
 */
@JsonIgnoreProperties(value = {"ok", "notFound", "unauthorized"}, allowGetters = true)
public class GenericResponse<T> implements Serializable {
    private static final long serialVersionUID = 3834813324569426920L;

    // Returned by every call to ok(); it has OK status, a null entity and an empty message list.
    private static final GenericResponse<Void> VOID_OK = new GenericResponse<>(ResponseStatus.OK);

    private T entity;
    private ResponseStatus responseStatus;

    public static GenericResponse<Void> ok() {
        return VOID_OK;
    }

    public static <P> GenericResponse<P> ok(P object) {
        return new GenericResponse<>(object);
    }

    public static <P> GenericResponse<P> notFound() {
        return new GenericResponse<>(ResponseStatus.NOT_FOUND);
    }

    public static <P> GenericResponse<P> notFound(String message) {
        return new GenericResponse<>(ResponseStatus.NOT_FOUND, message);
    }

    public static <P> GenericResponse<P> unauthorized() {
        return new GenericResponse<>(ResponseStatus.UNAUTHORIZED);
    }

    // The empty initial list means the no-argument and entity-only constructors give an empty
    // list, not null; the list constructors and setMessages still store null when given null.
    private ArrayList<String> messages = new ArrayList<>();

    // The status stays null, so isOk, isNotFound and isUnauthorized all return false until it is
    // set.
    public GenericResponse() {
    }

    public GenericResponse(T entity) {
        this.entity = entity;
        this.responseStatus = ResponseStatus.OK;
    }

    public GenericResponse(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
        this.messages = new ArrayList<>();
    }

    public GenericResponse(ResponseStatus responseStatus, String message) {
        // A one-element list that the delegate copies into an ArrayList; a null message gives a
        // list holding one null.
        this(responseStatus, Collections.singletonList(message));
    }

    public GenericResponse(ResponseStatus responseStatus, List<String> messages) {
        this.responseStatus = responseStatus;
        // Copies the list so that later edits to the caller's list do not show here; null stays
        // null rather than becoming empty.
        this.messages = messages != null ? new ArrayList<>(messages) : null;
    }

    public GenericResponse(T entity, ResponseStatus responseStatus, List<String> messages) {
        this.entity = entity;
        this.responseStatus = responseStatus;
        this.messages = messages != null ? new ArrayList<>(messages) : null;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }

    public boolean isOk() {
        return responseStatus == ResponseStatus.OK;
    }

    public boolean isNotFound() {
        return responseStatus == ResponseStatus.NOT_FOUND;
    }

    public boolean isUnauthorized() {
        return responseStatus == ResponseStatus.UNAUTHORIZED;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<String> getMessages() {
        return messages == null ? null : new ArrayList<>(messages);
    }

    public void setMessages(List<String> messages) {
        this.messages = messages != null ? new ArrayList<>(messages) : null;
    }

    @Override
    public String toString() {
        return "Status=" + responseStatus + ", Messages=" + messages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so an instance never equals a subclass instance, even
        // with equal fields.
        if (o == null || getClass() != o.getClass()) return false;
        GenericResponse<?> that = (GenericResponse<?>) o;
        return Objects.equals(entity, that.entity) &&
                Objects.equals(responseStatus, that.responseStatus) &&
                Objects.equals(messages, that.messages);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, with null counting as 0, so equal responses
        // always have equal hashes.
        int result = entity != null ? entity.hashCode() : 0;
        result = 31 * result + (responseStatus != null ? responseStatus.hashCode() : 0);
        result = 31 * result + (messages != null ? messages.hashCode() : 0);
        return result;
    }
}

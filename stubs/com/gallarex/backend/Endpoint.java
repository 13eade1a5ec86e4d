// Stand-in for the app's backend server: one interface of it, answered from the in-memory state.
package com.gallarex.backend;

/**
 * Answers one path. The result is an envelope map (see {@link Envelope}), serialised as JSON, or
 * a String sent as plain text. Throw {@link BackendError} for a non-zero code.
 */
public interface Endpoint {
    Object answer(BackendRequest request, BackendState state);
}

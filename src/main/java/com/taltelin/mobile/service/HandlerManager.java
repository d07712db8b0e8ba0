package com.taltelin.mobile.service;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives a screen the handlers its background services reply to. A reply that arrives after the
 * screen is gone, or after the screen asked again under the same tag, is dropped.
 */
public class HandlerManager {

    private final WeakReference<Object> host;
    private final Map<String, ServiceHandler> handlers = new HashMap<>();

    public HandlerManager(Object host) {
        this.host = new WeakReference<>(host);
    }

    /**
     * A handler that hands replies to {@code listener} with the host screen, replacing any earlier
     * handler under {@code tag}.
     */
    public <T> ServiceHandler getServiceHandler(String tag, ServiceHandlerListener<T> listener) {
        ServiceHandler handler = new ListenerHandler<>(tag, listener);
        handlers.put(tag, handler);
        return handler;
    }

    /**
     * Drops every handler, so no reply reaches the screen any more.
     */
    public void release() {
        handlers.clear();
    }

    private final class ListenerHandler<T> extends ServiceHandler {
        private final String tag;
        private final ServiceHandlerListener<T> listener;

        ListenerHandler(String tag, ServiceHandlerListener<T> listener) {
            this.tag = tag;
            this.listener = listener;
        }

        /** The host while this handler is still the one registered under its tag, else null. */
        @SuppressWarnings("unchecked")
        private T currentHost() {
            return handlers.get(tag) == this ? (T) host.get() : null;
        }

        @Override
        public void onSuccess(Bundle data) {
            T current = currentHost();
            if (current != null) {
                listener.onSuccess(current, data);
            }
        }

        @Override
        public void onError(String errorMessage) {
            T current = currentHost();
            if (current != null) {
                listener.onError(current, errorMessage);
            }
        }

        @Override
        public void onAfterHandleMessage(Bundle data) {
            T current = currentHost();
            if (current != null) {
                listener.onAfterHandleMessage(current, data);
            }
        }
    }
}

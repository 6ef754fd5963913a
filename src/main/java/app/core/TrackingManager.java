package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;

public class TrackingManager {
    public static final String configKeyPrimary = HashKeys.KEY_A;
    public static final String configKeySecondary = HashKeys.KEY_B;

    public static TrackingManager instance;
    public static LinkedList<EventBundle> pendingEvents;

    public int pendingRequests;
    public int state;

    public Context context;

    public RequestBundle config;
    public Dispatcher.ActionCallback completionListener;

    public Dispatcher loader;
    public ConfigStorage storage;
    public SessionProvider sessionProvider;

    public static void start(
            @NonNull Context context,
            @NonNull RequestBundle config,
            @NonNull DownloadInfo downloadInfo,
            @NonNull NetInfo netInfo) throws TrackingException {
        if (isRunning()) {
            return;
        }
        instance = new TrackingManager(context, config, downloadInfo, netInfo);

        try {
            if (instance.state == iUninitialized) {
                instance.state = iCanLoad;
                instance.pendingRequests = 0;
                instance.loader.start();
            }
        } catch (Exception e) {
            instance.state = iUninitialized;
            throw new TrackingException(e);
        }

        // flush events queued before start
        if (pendingEvents != null) {
            for (EventBundle event : pendingEvents) {
                instance.dispatchEvent(event);
            }
            clearPendingEvents();
        }
    }

    public static void enqueueEvent(@Nullable TrackingEvent event) {
        if (event == null) {
            return;
        }
        EventBundle bundle = new EventBundle(System.currentTimeMillis(), event.toJsonString(), event.getEventType());

        if (isRunning()) {
            instance.dispatchEvent(bundle);
        } else {
            if (pendingEvents == null) {
                pendingEvents = new LinkedList<>();
            }
            pendingEvents.add(bundle);
        }
    }

    public static boolean isRunning() {
        return (instance != null && instance.state == iCanLoad);
    }

    public static boolean isIdle() {
        return (instance == null || instance.state == iUninitialized);
    }

    public final void finishLoading() {
        if (pendingRequests > 0 && state != iMustStopLoading) {
            state = iMustStopLoading;
            return;
        }
        loader.stop(false, new Dispatcher.ActionCallback() {
            @Override
            public void onDone() {
                state = iUninitialized;
                if (completionListener != null) {
                    completionListener.onDone();
                }
            }
        });
    }

    public void dispatchEvent(@NonNull final EventBundle event) {
        if (state == iMustStopLoading || state == iUninitialized) {
            return;
        }
        final int eventType = event.type;
        ListenerInfo listener = null;
        for (ListenerInfo l : config.listeners) {
            if (l.eventType == eventType) {
                listener = l;
                break;
            }
        }
        if (listener == null) {
            // no listener found for event
            return;
        }
        pendingRequests++;
        try {
            final ListenerInfo listenerInfo = listener;
            new EventRequest(context,
                    event,
                    new EventRequest.Callback() {
                        @Override
                        public void onResponse(@Nullable Payload payload, @NonNull byte[] receivedData) {
                            try {
                                if (listenerInfo.kind == 1) {
                                    sessionProvider.update(receivedData, new SessionUpdateHandler(TrackingManager.this));
                                } else if (listenerInfo.kind == 0) {
                                    // configure loader
                                    loader.configure(receivedData, new DispatcherUpdateHandler(TrackingManager.this));
                                }
                            } catch (Exception e) {
                                Logger.logError(e, 0);
                                onRequestDone();
                            }
                        }
                    }).execute(config.request, false);
        } catch (ProcessException e) {
            if (--pendingRequests == 0 && state == iMustStopLoading) {
                finishLoading();
            }
            Logger.logError(e, 0);
        }
    }

    public TrackingManager(@NonNull Context context,
                            @NonNull RequestBundle config,
                            @NonNull DownloadInfo downloadInfo,
                            @NonNull NetInfo netInfo) throws TrackingException {
        if (config.getRequest() == null) {
            throw new TrackingException();
        }
        if (config.getListeners() == null) {
            throw new TrackingException();
        }
        this.context = context;
        try {
            this.config = config;

            storage = new ConfigStorage(context,
                    configKeyPrimary,
                    configKeySecondary,
                    0);

            sessionProvider = new DefaultSessionProvider(context, netInfo);

            loader = new StorageDispatcher(this.context,
                    downloadInfo,
                    storage,
                    sessionProvider);
        } catch (Exception ex) {
            throw new TrackingException(ex);
        }
    }

    static final int iCanLoad = 1;
    private static final int iMustStopLoading = 2;
    static final int iUninitialized = 0;

    public static void clearPendingEvents() {
        if (pendingEvents != null) {
            pendingEvents.clear();
        }
    }

    public final void onRequestDone() {
        if (--pendingRequests == 0) {
            if (state == iMustStopLoading) {
                finishLoading();
            }
        }
    }
}

// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus): one MutableLiveData-backed event channel per key.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps one observable per key; each post carries a rising version, so observers skip events
 * posted before they subscribed.
 */
public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();
    private final Map<String, BusObservable<Object>> bus = new HashMap<>();

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        BusObservable<Object> observable = bus.get(key);
        if (observable == null) {
            observable = new BusObservable<>();
            bus.put(key, observable);
        }
        return (Observable<T>) observable;
    }

    public interface Observable<T> {
        /** Receives only values posted after this call, while owner is at least STARTED. */
        void observe(LifecycleOwner owner, Observer<T> observer);

        /** Callable from any thread. */
        void post(T value);
    }

    private static final class Event<T> {
        final int version;
        final T value;

        Event(int version, T value) {
            this.version = version;
            this.value = value;
        }
    }

    private static final class BusObservable<T> implements Observable<T> {
        private final MutableLiveData<Event<T>> liveData = new MutableLiveData<>();
        private final AtomicInteger version = new AtomicInteger();

        @Override
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int startVersion = version.get();
            liveData.observe(owner, event -> {
                if (event != null && event.version > startVersion) observer.onChanged(event.value);
            });
        }

        @Override
        public void post(T value) {
            Event<T> event = new Event<>(version.incrementAndGet(), value);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.setValue(event);
            } else {
                // postValue keeps only the latest pending value, so background posts in quick
                // succession may deliver just the last; LiveEventBus hands each post to the main
                // thread separately.
                liveData.postValue(event);
            }
        }
    }
}

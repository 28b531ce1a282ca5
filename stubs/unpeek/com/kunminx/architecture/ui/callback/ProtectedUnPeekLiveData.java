// Stand-in for UnPeek-LiveData's ProtectedUnPeekLiveData: an observer added later does not receive the value set before it.
package com.kunminx.architecture.ui.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicInteger;

public class ProtectedUnPeekLiveData<T> extends LiveData<T> {
    private final AtomicInteger version = new AtomicInteger(-1);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    /**
     * Each call builds a new wrapper and keeps no map to it. So removeObserver with the original
     * observer finds nothing here, while the library removes its wrapper.
     */
    private Observer<T> wrap(Observer<? super T> observer) {
        final int seenVersion = version.get();
        return new Observer<T>() {
            private int lastVersion = seenVersion;

            @Override
            public void onChanged(T value) {
                if (version.get() > lastVersion) {
                    lastVersion = version.get();
                    observer.onChanged(value);
                }
            }
        };
    }

    @Override
    protected void setValue(T value) {
        version.incrementAndGet();
        super.setValue(value);
    }
}

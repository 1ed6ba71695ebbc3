/*
 * Records every observer passed to observeForever so that clearObservers can remove them all in
 * one call. Observers registered with a lifecycle owner are not recorded.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import java.util.ArrayList;
import java.util.List;

/**
 * MutableLiveData，另记下 observeForever 注册的观察者，clearObservers() 一并移除。
 */
public class LiveDataCompat<T> extends MutableLiveData<T> {
    private final List<Observer<? super T>> foreverObservers = new ArrayList<>();

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        foreverObservers.add(observer);
        super.observeForever(observer);
    }

    public void clearObservers() {
        // Loops over a copy so that removing observers cannot disturb the recorded list
        // mid-iteration; the list is emptied afterwards.
        for (Observer<? super T> observer : new ArrayList<>(foreverObservers)) {
            removeObserver(observer);
        }
        foreverObservers.clear();
    }
}

package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Shared instance for calls whose success needs no handling.
 */
public final class NoOpSuccessListener<TResult> implements OnSuccessListener<m.e.c.m.g> {
    public static final NoOpSuccessListener INSTANCE = new NoOpSuccessListener<>();

    @Override
    public void onSuccess(m.e.c.m.g result) {
        // Nothing to do on success
    }
}

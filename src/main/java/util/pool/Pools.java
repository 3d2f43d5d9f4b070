package util.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import com.bumptech.glide.util.pool.StateVerifier;

/**
 * Helpers that build object pools from a Factory, a Resetter and a wrapped pool.
 */
public final class Pools {
    /**
     * A shared resetter that leaves objects untouched. It reads nothing from the object, so it can
     * be cast to any Resetter type.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /**
     * Creates a pool of the given size that creates missing objects with the provided factory.
     *
     * <p>This pool will not implement any reset logic on the returned Poolable objects.
     */
    public static <T extends Poolable> Pool<T> createPool(int size, Factory<T> factory) {
        // Objects from this pool are not reset on release, so they keep whatever state they held.
        return new FactoryPool<T>(
                new SynchronizedPool<T>(size), factory, (Resetter) NO_OP_RESETTER);
    }

    /** An interface to reset internal state on an object before it is re-used. */
    public interface Resetter<T> {
        void reset(T object);
    }

    /** An interface to allow an object to return the internal state of how it is being pooled. */
    public interface Poolable {

        StateVerifier getPoolState();
    }

    /**
     * Wraps another pool. It creates objects on demand and resets them on release.
     */
    public static final class FactoryPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        // Resets the object and hands it back to the wrapped pool.
        @Override
        public boolean release(T object) {
            resetter.reset(object);
            return pool.release(object);
        }

        // Takes an object from the wrapped pool, creating a new one when the pool is empty.
        @Override
        public T acquire() {
            T result = this.pool.acquire();
            if (result == null) {
                result = factory.create();
                // A newly created object is logged only when the FactoryPools tag is loggable at
                // VERBOSE.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            return result;
        }

        public FactoryPool(
                Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public interface Factory<T> {
        T create();
    }


}

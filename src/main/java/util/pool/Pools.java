package util.pool;

import android.util.Log;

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
    public static <T extends Poolable> l.i.k.c<T> createPool(int size, Factory<T> factory) {
        // Objects from this pool are not reset on release, so they keep whatever state they held.
        return new FactoryPool<T>(
                new l.i.k.e<T>(size), factory, (Resetter) NO_OP_RESETTER);
    }

    /** An interface to reset internal state on an object before it is re-used. */
    public interface Resetter<T> {
        void reset(T object);
    }

    /** An interface to allow an object to return the internal state of how it is being pooled. */
    public interface Poolable {

        m.b.a.s.k.d getPoolState();
    }

    /**
     * Wraps another pool. It creates objects on demand, resets them on release, and keeps each
     * Poolable's state flag in step.
     */
    public static final class FactoryPool<T> implements l.i.k.c<T> {
        public final l.i.k.c<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        // Marks the object as released, resets it and hands it back to the wrapped pool.
        @Override
        public boolean a(T object) {
            // The flag is set before reset runs, so the object already counts as released while it
            // is being reset.
            if (object instanceof Poolable) {
                ((m.b.a.s.k.d.b) ((Poolable) object).getPoolState()).a = true;
            }
            resetter.reset(object);
            return pool.a(object);
        }

        // Takes an object from the wrapped pool, creating a new one when the pool is empty.
        @Override
        public T b() {
            T result = this.pool.b();
            if (result == null) {
                result = factory.create();
                // A newly created object is logged only when the FactoryPools tag is loggable at
                // VERBOSE.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Pooled and newly created objects alike are flagged as in use before being returned.
            if (result instanceof Poolable) {
                ((m.b.a.s.k.d.b) ((Poolable) result).getPoolState()).a = false;
            }
            return result;
        }

        public FactoryPool(
                l.i.k.c<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public interface Factory<T> {
        T create();
    }


}

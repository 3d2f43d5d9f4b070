/*
 * Pool factory that supplies a new empty ArrayList when the pool has none.
 */
package util.pool;

import java.util.ArrayList;

public class ListFactory implements Pools.Factory {

    @Override
    public Object create() {
        return new ArrayList<>();
    }
}

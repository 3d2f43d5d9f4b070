/*
 * Pool resetter that clears a released List so it is reused empty.
 */
package util.pool;

import java.util.List;

public class ListResetter implements Pools.Resetter {

    @Override
    public void reset(Object object) {
        ((List) object).clear();
    }
}

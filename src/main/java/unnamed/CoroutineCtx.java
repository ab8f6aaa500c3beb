/*
 * The elements a database scope runs with: a dispatcher and a job, one of each key.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CoroutineCtx {
    public final LinkedHashMap elements = new LinkedHashMap();

    public final Object get(Object key) {
        return elements.get(key);
    }

    /** A copy with the element added, replacing any element under the same key. */
    public final CoroutineCtx plus(Object element) {
        CoroutineCtx context = new CoroutineCtx();
        context.elements.putAll(elements);
        context.elements.put(element instanceof JobHandle ? HelperFactory.jobKey : element.getClass(), element);
        return context;
    }
}

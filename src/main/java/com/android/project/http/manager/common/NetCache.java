/*
 * Tracks requests grouped by tag so that a whole group can be cancelled at once. addRequest files
 * a request under its tag. removeRequest drops a request without cancelling it, cancelRequest
 * cancels and drops one request, and cancelRequests cancels every unfinished request with a tag
 * and forgets the group. Each method ignores null requests and requests without a tag.
 */
package com.android.project.http.manager.common;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class NetCache {

    /**
     * Weak keys let a tag be garbage collected, and its set goes with it.
     */
    private Map<Object, Set<BaseRequest>> CACHE_POOL = new WeakHashMap<>();


    public void addRequest(BaseRequest request) {
        if (request == null) {
            return;
        }

        if (request.getTag() == null) {
            return;
        }

        // The set uses the request's equals and hashCode, so adding the same request twice keeps
        // one entry.
        Set<BaseRequest> requestSet = CACHE_POOL.get(request.getTag());

        if (requestSet == null) {
            requestSet = new HashSet<>();
            CACHE_POOL.put(request.getTag(), requestSet);
        }

        requestSet.add(request);
    }

    public void cancelRequests(Object tag) {
        if (tag == null) {
            return;
        }
        Set<BaseRequest> requestSet = CACHE_POOL.remove(tag);
        if (requestSet != null) {
            for (BaseRequest request : requestSet) {
                // Only requests that are neither cancelled nor finished get cancel(); the set has
                // already been taken out of the pool above.
                if (request == null || request.isCanceled() || request.isFinished()) {
                    continue;
                }
                request.cancel();
            }
        }
    }

    public void removeRequest(BaseRequest baseRequest) {
        if (baseRequest == null) {
            return;
        }

        if (baseRequest.getTag() == null) {
            return;
        }

        Set<BaseRequest> requestSet = CACHE_POOL.get(baseRequest.getTag());
        if (requestSet != null) {
            requestSet.remove(baseRequest);
            if (requestSet.size() == 0)
                CACHE_POOL.remove(baseRequest.getTag());
        }

    }

    public void cancelRequest(BaseRequest baseRequest) {
        if (baseRequest == null) {
            return;
        }

        if (baseRequest.getTag() == null) {
            return;
        }

        // Cancels without checking state, even if the request was never added.
        baseRequest.cancel();

        Set<BaseRequest> requestSet = CACHE_POOL.get(baseRequest.getTag());
        if (requestSet != null) {
            requestSet.remove(baseRequest);
            if (requestSet.size() == 0)
                CACHE_POOL.remove(baseRequest.getTag());
        }

    }
}

// Stand-in for MobAPI's APICallback: a query's answer, or its failure, for an action code.
package com.mob.mobapi;

import java.util.Map;

public interface APICallback {

    void onSuccess(API api, int action, Map<String, Object> result);

    void onError(API api, int action, Throwable details);
}

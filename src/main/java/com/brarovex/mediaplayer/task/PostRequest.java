/*
 * Carries a request type code and the form parameters for one POST. The map is changed during
 * execution, since nickname and verify_code are removed from it.
 */
package com.brarovex.mediaplayer.task;

import java.util.Map;

/*
 * Container for request data.
 */
public class PostRequest {

    public int type;
    public Map<?, ?> params;

}

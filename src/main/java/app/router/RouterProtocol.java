/*
 * Handler for non-Activity routes, created anew for each dispatch.
 */
package app.router;

import android.content.Context;

public interface RouterProtocol {

    /**
     * 处理uri
     */
    void handle(Context context, RouterRequest request);
}

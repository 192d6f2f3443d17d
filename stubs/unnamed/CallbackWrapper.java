// Part of the in-app update stand-in (see AdhanObserver): settles the JavaScript promise with what
// the update client reports.
package unnamed;

import java.util.Map;

import expo.modules.kotlin.Promise;

public final class CallbackWrapper {
    public final Promise promise;
    /** 2: check, which resolves with the state; 0: start and 1: complete, which resolve false. */
    public final int kind;

    public CallbackWrapper(Promise promise, int kind) {
        this.promise = promise;
        this.kind = kind;
    }

    public final void invoke(Map state) {
        promise.resolve(kind == 2 ? state : Boolean.FALSE);
    }
}

// Stand-in for Google Play services' callbacks binder (IGmsCallbacks.Stub) that GmsServiceBrokerProxy hands to the broker.
package unnamed;

import android.os.Binder;

public class ServiceCallbacks extends Binder {
}

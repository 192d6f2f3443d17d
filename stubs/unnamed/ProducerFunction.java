// Stand-in for a bundled library's producer function, invoked by NotificationHelper2.invokeBlock.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ProducerFunction extends Function0<Object> {
}

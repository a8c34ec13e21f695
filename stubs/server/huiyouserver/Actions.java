package huiyouserver;

import java.util.HashMap;
import java.util.Map;

/** The one table of the server replacement's actions: api.php actions by name, forms by file name (x.php). */
final class Actions {
	private static final Map<String, Action> TABLE = new HashMap<>();

	static {
		// each area's actions, one line an area: XxxActions.register(TABLE);
	}

	static Action get(String name) {
		return name == null ? null : TABLE.get(name);
	}
}

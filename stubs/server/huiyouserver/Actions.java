package huiyouserver;

import java.util.HashMap;
import java.util.Map;

/** The one table of the server replacement's actions: api.php actions by name, forms by file name (x.php). */
final class Actions {
	private static final Map<String, Action> TABLE = new HashMap<>();

	static {
		// each area's actions, one line an area: XxxActions.register(TABLE);
		AccountActions.register(TABLE);
		HomeActions.register(TABLE);
		TabMyActions.register(TABLE);
		PersonalActions.register(TABLE);
		MediaActions.register(TABLE); // after HomeActions: wraps its getversion
		ExploreBActions.register(TABLE); // after HomeActions: wraps its praise (answerid)
		ExploreAActions.register(TABLE); // after HomeActions: its getActivities (players, events of both lists), wraps praise (blogcardid)
	}

	static Action get(String name) {
		return name == null ? null : TABLE.get(name);
	}
}

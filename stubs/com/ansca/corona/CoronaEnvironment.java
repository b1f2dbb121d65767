// Stand-in for the Corona engine's CoronaEnvironment: where plug-ins find the engine's activity.
package com.ansca.corona;

public final class CoronaEnvironment {
	static CoronaActivity activity;

	public static CoronaActivity getCoronaActivity() {
		return activity;
	}
}

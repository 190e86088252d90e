/*
 * Stand-in for the robot, a device that is not rebuilt here: it connects to nothing, names the host
 * on standard error and keeps the dashboard table in memory.
 */
package edu.wpi.first.smartdashboard.robot;

import edu.wpi.first.wpilibj.tables.ITable;
import edu.wpi.first.wpilibj.tables.ITableListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Robot {
	private static final ITable table = new MemoryTable();

	public static void setHost(String host) {
		System.err.println("host " + host + ": no robot is connected, the table is kept in memory");
	}

	public static ITable getTable() {
		return table;
	}

	// Each put that changes the table is handed to every listener, on the caller's thread.
	private static class MemoryTable implements ITable {
		private final Map<String, String> values = new HashMap<>();
		private final List<ITableListener> listeners = new ArrayList<>();

		public boolean containsKey(String key) {
			return values.containsKey(key);
		}

		public String getString(String key) {
			return values.get(key);
		}

		public void putString(String key, String value) {
			boolean isNew = !values.containsKey(key);
			if (isNew || !value.equals(values.get(key))) {
				values.put(key, value);
				for (ITableListener listener : listeners)
					listener.valueChanged(this, key, value, isNew);
			}
		}

		public void addTableListener(ITableListener listener) {
			listeners.add(listener);
		}

		public void removeTableListener(ITableListener listener) {
			listeners.remove(listener);
		}
	}
}

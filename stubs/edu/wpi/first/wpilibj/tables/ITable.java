/*
 * Stand-in for the dashboard library's table, which no registry here serves.
 */
package edu.wpi.first.wpilibj.tables;

public interface ITable {
	boolean containsKey(String key);

	String getString(String key);

	void putString(String key, String value);

	void addTableListener(ITableListener listener);

	void removeTableListener(ITableListener listener);
}

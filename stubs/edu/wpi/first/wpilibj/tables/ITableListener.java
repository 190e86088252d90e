/*
 * Stand-in for the dashboard library's table listener, which no registry here serves.
 */
package edu.wpi.first.wpilibj.tables;

public interface ITableListener {
	void valueChanged(ITable source, String key, Object value, boolean isNew);
}

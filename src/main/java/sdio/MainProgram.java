/*
 * Bridges standard input and output to a SmartDashboard network table. The program picks the robot
 * host from a team number and controller type, then reads commands line by line (set, get, is,
 * exit) and writes replies to stdout. A table listener echoes every changed entry as a
 * "key"/"value" pair of lines. All output goes through the shared locker so that the two-line
 * records from the command loop and from the listener callback never interleave.
 */
package sdio;

import edu.wpi.first.smartdashboard.robot.Robot;
import edu.wpi.first.wpilibj.tables.ITable;
import edu.wpi.first.wpilibj.tables.ITableListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainProgram implements ITableListener {
	static final Object locker = new Object();
	static ITable dashboard;

	public static void main(String[] args) throws IOException {
		int team = 2630;
		boolean isRoborio = true;
		boolean exit = false;

		// cmd args!
		if (args.length > 0) {
			try {
				// A non-numeric first argument falls back to the default team 2630.
				team = Integer.parseInt(args[0]);
			} catch (NumberFormatException ex) {
				team = 2630;
			}
		}
		isRoborio = !(args.length > 1 && args[1].toLowerCase().equals("crio"));
		if (isRoborio)
			Robot.setHost("roboRIO-" + team + "-frc.local");
		else
			Robot.setHost("10." + (team / 100) + "." + (team % 100) + ".2");

		// initialize stdin
		BufferedReader con = new BufferedReader(new InputStreamReader(System.in));
		MainProgram listener = new MainProgram();
		String line = "", command = "", value = "", key = "";
		dashboard = Robot.getTable();
		// listen to all changes in all values in the table
		dashboard.addTableListener(listener);

		while (!exit) {
			line = con.readLine();
			// End of input stops the loop as exit does.
			if (line == null)
				line = "exit";

			// split input into command and arguments
			int index = line.indexOf(' ');
			// "get foo" gives command "get" and key "foo"; a line with no space is all command
			// with an empty key.
			if (index >= 0 && index != line.length()) {
				command = line.substring(0, index).toLowerCase();
				key = line.substring(index + 1);
			} else {
				command = line.toLowerCase();
				key = "";
			}

			// execute command
			if (command.equals("set")) {
				// A set command takes its value from the next input line; end of input there
				// becomes exit.
				value = con.readLine();
				if (value == null)
					command = "exit";
			}

			switch (command) {
			case "set":
				dashboard.putString(key, value);
				break;

			case "get":
				writeGet(key);
				break;

			case "is":
				writeExists(key);
				break;

			case "exit":
				exit = true;
				break;

			default:
				synchronized (locker) {
					System.out.println("error");
				}
			}
		}

		// cleanup
		con.close();
		dashboard.removeTableListener(listener);

		synchronized (locker) {
			System.out.println("exit");
			System.out.println("exit");
		}

		System.exit(0);
	}

	public static void writePair(String key, String value) {
		synchronized (locker) {
			System.out.println("key " + key);
			System.out.println("value " + value);
		}
	}

	/**
	 * The reply is "key k" then "get value v" or "no value", so it differs from the listener's
	 * "value" lines.
	 */
	public static void writeGet(String key) {
		if (dashboard.containsKey(key)) {
			String value = dashboard.getString(key);
			synchronized (locker) {
				System.out.println("key " + key);
				System.out.println("get value " + value);
			}
		} else {
			synchronized (locker) {
				System.out.println("key " + key);
				System.out.println("no value");
			}
		}
	}

	public static void writeExists(String key) {
		if (dashboard.containsKey(key)) {
			synchronized (locker) {
				System.out.println("key " + key);
				System.out.println("exists 1");
			}
		} else {
			synchronized (locker) {
				System.out.println("key " + key);
				System.out.println("exists 0");
			}
		}
	}

	@Override
	public void valueChanged(ITable table, String key, Object value, boolean isNew) {
		// Each change, new or updated, is written as "key k" then "value v".
		writePair(key, value.toString());
	}
}

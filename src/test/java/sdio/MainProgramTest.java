/*
 * Tests the command program end to end by starting it in a separate JVM from target/classes,
 * writing commands to its standard input and checking everything it prints. run starts the program
 * with any arguments, waits for exit code 0 and returns the output; replies drops the first line,
 * the host line written to standard error. Each test then checks how arguments pick the host, or
 * how set, get, is, exit and unknown commands are answered.
 */
package sdio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

/**
 * Runs the program as a child process; the stand-in's host line comes first.
 */
public class MainProgramTest {
	static String run(String input, String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "sdio.MainProgram"));
		command.addAll(Arrays.asList(args));
		// Standard error is merged into the output stream, so the host line appears in the text
		// the tests read.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		OutputStream in = process.getOutputStream();
		in.write(input.getBytes());
		// Closing standard input gives the program end of input, which the tests expect it to
		// handle like exit.
		in.close();
		// The "\A" delimiter makes the whole stream one token, so next() returns all output at
		// once.
		String output = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
		// The output is the assertion message, so a failing exit code shows what was printed.
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	static String replies(String input) throws Exception {
		String output = run(input);
		// With no newline, indexOf gives -1, so the whole output is returned.
		return output.substring(output.indexOf('\n') + 1);
	}

	@Test
	public void hostFromArguments() throws Exception {
		assertTrue(run("exit\n", "254", "CRIO").startsWith("host 10.2.54.2:"));
		assertTrue(run("exit\n", "254", "rio").startsWith("host roboRIO-254-frc.local:"));
		assertTrue(run("exit\n", "team").startsWith("host roboRIO-2630-frc.local:"));
	}

	@Test
	public void setEchoesChange() throws Exception {
		assertEquals("key Name\nvalue hello world\nexit\nexit\n", replies("set Name\nhello world\nexit\n"));
	}

	@Test
	public void get() throws Exception {
		assertEquals("key k\nno value\nkey k\nvalue v\nkey k\nget value v\nexit\nexit\n",
				replies("get k\nset k\nv\nget k\nexit\n"));
	}

	@Test
	public void is() throws Exception {
		assertEquals("key k\nexists 0\nkey k\nvalue v\nkey k\nexists 1\nexit\nexit\n",
				replies("is k\nset k\nv\nis k\nexit\n"));
	}

	@Test
	public void exitStopsReading() throws Exception {
		assertEquals("exit\nexit\n", replies("exit\nget k\n"));
		// end of input, also where a set waits for its value
		assertEquals("key k\nno value\nexit\nexit\n", replies("get k\n"));
		assertEquals("exit\nexit\n", replies("set k\n"));
	}

	@Test
	public void otherCommandIsError() throws Exception {
		assertEquals("error\nkey k\nno value\nexit\nexit\n", replies("bogus\nget k\nexit\n"));
	}

	@Test
	public void commandWordInAnyCase() throws Exception {
		assertEquals("key Key\nvalue v\nkey Key\nget value v\nexit\nexit\n", replies("SET Key\nv\nGet Key\nEXIT\n"));
	}
}

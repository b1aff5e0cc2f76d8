/*
 * Runs App.main in-process with System.out captured and System.err discarded, then checks what it
 * prints for a missing argument and for a file that fails to read.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import ellaRo.RefinementGraph;

class AppTest {

	/** Runs App.main, the only caller of it, on a fresh graph, since App keeps its graph in a static field. */
	private static String run(String... args) {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		// Error output goes to a throwaway buffer, so it neither shows nor counts in the result.
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		App.graph = new RefinementGraph();
		try {
			App.main(args);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		// Carriage returns are removed so that expectations written with \n also hold where the
		// line separator is \r\n.
		return printed.toString().replace("\r", "");
	}

	@Test
	void missingFileArgumentIsReportedAndTheRunEndsWithEmptyConclusions() {
		String printed = run();
		// With no file argument, the run still prints an empty conclusions section and a parsing
		// time of zero.
		assertTrue(printed.endsWith("\nIn Conclusions\n\nParsing refinement graph time = 0ms\n"), printed);
	}

	@Test
	void graphThatFailsToReadEndsTheRunAfterItsError() {
		// The output is only the error message, so nothing is printed before or after a failed
		// read.
		assertEquals("PROBLEM: WRONG ATTACK TYPE tooHard\n", run("src/test/resources/bad-defect.pl", "minimal"));
	}
}

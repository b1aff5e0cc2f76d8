package main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class AppTest {

	/** The only test that calls App.main, since App keeps its graph in a static field. */
	@Test
	void missingFileArgumentIsReportedAndTheRunEndsWithEmptyConclusions() {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			App.main(new String[0]);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(printed.toString().replace("\r", "")
				.endsWith("\nIn Conclusions\n\nParsing refinement graph time = 0ms\n"), printed.toString());
	}
}

package com.fenretro.stub;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;

/** The stand-in controller of the tests, over a copy of stubs/data: no test changes the committed tree. */
public class StandIn
{
	/** The copy of stubs/data that the running stand-in serves. */
	public static File data;

	public static StubController start() throws IOException
	{
		Path from = Path.of("stubs/data"), to = Files.createTempDirectory("stand-in");
		try (Stream<Path> all = Files.walk(from))
		{
			for (Path p : (Iterable<Path>) all::iterator)
				if (!p.equals(from))
					Files.copy(p, to.resolve(from.relativize(p).toString()));
		}
		data = to.toFile();
		StubController stub = new StubController(Store.load(data));
		stub.start(Controller.CEDP_PORT);
		return stub;
	}

	/** Runs on the event thread, where the pendant builds its pages, and returns what it gives. */
	public static <T> T onEdt(Callable<T> call) throws Exception
	{
		if (SwingUtilities.isEventDispatchThread())
			return call.call();
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.set(call.call());
			}
			catch (Exception e)
			{
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/**
	 * The pendant's connection is complete: both sessions open and all its steps done (the
	 * connection's timer is reset at their end), so no failed step can still drop it.
	 */
	public static boolean connected()
	{
		try
		{
			Field start = MainCEDPHandler.class.getDeclaredField("startConnectionTime");
			start.setAccessible(true);
			return MainCEDPHandler.isTPConnected() && start.getLong(null) == 0;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Reads an input stream on its own thread into a list of trimmed, non-blank lines, storing any
 * IOException for later instead of throwing it. The caller starts the thread and waits for it to
 * end (for example with join) before calling getOutputLines and getException. Until run has made
 * the list, getOutputLines returns null.
 */
package any.utils.DB2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

//***************************************************************************
/**
 * This class performs a read on an inputstream and convert it to an
 * ArrayList object.This is typically used to read command line outputs
 */
//***************************************************************************

public class StreamManager extends Thread
{
	private InputStream inputStream;
	private String encoding;
	@SuppressWarnings("unused")
	private String type;
	private ArrayList outlines = null;
	private IOException ioe = null;

	public StreamManager(InputStream inputStream, String type)
	{
		this( inputStream, null, type );
	}

	public StreamManager(InputStream inputStream, String encoding, String type)
	{
		this.inputStream = inputStream;
		this.encoding = encoding;
		this.type = type;
	}

	public ArrayList getOutputLines()
	{
		return this.outlines;
	}

	public IOException getException()
	{
		return this.ioe;
	}

	public void run()
	{
		try
		{
			BufferedReader bufferedReader = null;
			String line = null;
			// A null encoding uses the platform default charset. An unknown encoding name throws
			// UnsupportedEncodingException, an IOException caught below, so outlines then stays
			// null.
			if (encoding == null)
				bufferedReader = new BufferedReader( new InputStreamReader( this.inputStream ) );
			else
				bufferedReader = new BufferedReader( new InputStreamReader( this.inputStream, encoding ) );
			if(bufferedReader != null)
				outlines = new ArrayList();
			while( (line = bufferedReader.readLine()) != null )
			{
				// Lines are trimmed before the empty check, so whitespace-only lines are dropped
				// too: "  " becomes "" and is skipped.
				line = line.trim();
				if(line.equalsIgnoreCase(""))
					continue;
				outlines.add(line);
			}
		}
		catch (IOException e)
		{
			// run cannot throw checked exceptions, so the error is kept for getException. Lines
			// read before the failure stay in outlines.
			ioe = e;
		}
	}
}

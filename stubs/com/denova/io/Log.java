/*
 * Opens name.log for append on the first write and flushes each line. setLogging(false) drops
 * writes, and stopLogging also closes the file.
 */
package com.denova.io;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the JExpress installer's log: lines written to name.log in the working directory.
 */
public class Log
{
    private String fileName;
    private PrintWriter writer = null;
    private boolean logging = true;

    public Log(String name)
    {
        fileName = name + ".log";
    }

    public synchronized void write(String message)
    {
        if (!logging)
            return;
        try
        {
            if (writer == null)
                writer = new PrintWriter(new FileWriter(fileName, true), true);
            writer.println(message);
        }
        catch (IOException e)
        {
            System.err.println(fileName + ": " + e);
        }
    }

    public void write(Exception e)
    {
        write(e.toString());
    }

    public void write(Exception e, String message)
    {
        write(message + ": " + e);
    }

    public synchronized void flush()
    {
        if (writer != null)
            writer.flush();
    }

    public synchronized void setLogging(boolean on)
    {
        logging = on;
    }

    public synchronized void stopLogging()
    {
        logging = false;
        if (writer != null)
            writer.close();
        writer = null;
    }
}

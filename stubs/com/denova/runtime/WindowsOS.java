package com.denova.runtime;

/**
 * Stand-in for the JExpress installer's Windows helpers. There is no registry here, so every query
 * answers null.
 */
public class WindowsOS
{
    public static void clearError()
    {
    }

    public boolean windowsNT()
    {
        return System.getProperty("os.name").startsWith("Windows");
    }

    public String queryWindowsRegistry(String key, String name)
    {
        return null;
    }
}

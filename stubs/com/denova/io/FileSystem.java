/*
 * Both overloads copy through Files.copy, replacing any existing target.
 */
package com.denova.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the JExpress installer's file helpers: copyFile only.
 */
public class FileSystem
{
    public static void copyFile(File from, File to) throws IOException
    {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void copyFile(String from, String to) throws IOException
    {
        copyFile(new File(from), new File(to));
    }
}

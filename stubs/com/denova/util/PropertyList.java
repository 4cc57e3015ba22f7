package com.denova.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Stand-in for the JExpress installer's property list: a Properties whose nested lists are kept as
 * text in the properties file format.
 */
public class PropertyList extends Properties
{
    public PropertyList getPropertyListProperty(String name)
    {
        PropertyList list = new PropertyList();
        String text = getProperty(name);
        if (text != null)
            list.fromString(text);
        return list;
    }

    public void fromString(String text)
    {
        try
        {
            load(new StringReader(text));
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException(e.toString());
        }
    }
}

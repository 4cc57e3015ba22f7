package com.denova.JExpress.Installer;

/**
 * Stand-in for the JExpress installer: the names of the install properties. The panels use none of
 * its constants.
 */
public interface InstallPropertyNames
{
}

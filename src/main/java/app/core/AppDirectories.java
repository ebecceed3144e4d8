/*
 * Plain mutable holder for an app's base, cache and temp directories, index and lock files, and a
 * service tag.
 */
package app.core;

import java.io.File;

public final class AppDirectories {
    public File baseDir;
    public File cacheDir;
    public ServiceTag config;
    public File indexFile;
    public File lockFile;
    public File tempDir;



}

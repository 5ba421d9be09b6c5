/*
 * Stand-in for the collector framework (package com.ibm.jac), which can't be had here: only what
 * the collector and its host use.
 */
package com.ibm.jac.client;

/**
 * The ClassLoader the framework loads a collector with in server mode.
 */
public class CollectorClassLoader extends ClassLoader {

    private String collectorClassName = null;

    public CollectorClassLoader(String collectorClassName, ClassLoader parent) {
        super(parent);
        this.collectorClassName = collectorClassName;
    }

    /**
     * Names the collector class this loader loaded.
     */
    public String getCollectorClassName() {
        return collectorClassName;
    }
}

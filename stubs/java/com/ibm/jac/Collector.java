/*
 * Stand-in for the collector framework (package com.ibm.jac), which can't be had here: only what
 * the collector and its host use.
 */
package com.ibm.jac;

/**
 * The type the framework loads; CollectorV2 is one.
 */
public interface Collector {
}

/*
 * Stand-in for the screen-adaptation library's marker (me.jessyan.autosize), which no registry
 * here serves: a screen that implements it keeps the system's density. Nothing here rescales
 * screens, so it only marks.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
